/*
 * Writes successful property results into shared state, sorted so properties with the most tenants
 * come first.
 */
package com.alrovo.thepinnacle.presentation.landlord.tenants

import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class PropertiesCollector(private val properties: MutableState<List<PropertyWithTenantCount>>) : FlowCollector<Resource<List<PropertyWithTenantCount>>> {
    override suspend fun emit(resource: Resource<List<PropertyWithTenantCount>>) {
        if (resource is Resource.Success) {
            // Null data becomes an empty list. Loading and Error emissions leave the previous list
            // untouched. For example, counts 2, 5, 0 are stored as 5, 2, 0.
            properties.value = (resource.data ?: emptyList()).sortedByDescending { it.tenantCount }
        }
    }
}
