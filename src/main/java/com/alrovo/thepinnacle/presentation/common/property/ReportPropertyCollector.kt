package com.alrovo.thepinnacle.presentation.common.property

import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pure callback bridge: reporting changes no view-model state, only notifies the caller.
 */
private class ReportPropertyCollector(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) : FlowCollector<Resource<String>> {
    /**
     * Loading is ignored; a null error message falls back to a fixed text.
     */
    override suspend fun emit(value: Resource<String>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> onSuccess()
            is Resource.Error -> onError(value.message ?: "Failed to report property")
        }
    }
}
