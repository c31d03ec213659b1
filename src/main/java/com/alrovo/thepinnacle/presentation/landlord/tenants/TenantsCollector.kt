/*
 * Writes successful tenant results into shared state and ignores every other emission.
 */
package com.alrovo.thepinnacle.presentation.landlord.tenants

import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class TenantsCollector(private val tenants: MutableState<List<TenantOwnership>>) : FlowCollector<Resource<List<TenantOwnership>>> {
    override suspend fun emit(resource: Resource<List<TenantOwnership>>) {
        if (resource is Resource.Success) {
            // Null data becomes an empty list. Loading and Error keep the stale list and record no
            // error here.
            tenants.value = resource.data ?: emptyList()
        }
    }
}
