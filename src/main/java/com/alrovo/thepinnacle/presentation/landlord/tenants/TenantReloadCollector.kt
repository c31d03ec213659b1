/*
 * Reacts to the Resource<String> outcome of a tenant removal. It refreshes the shared tenant and
 * property state through the view model's repository, then resets the removal dialog state.
 */
package com.alrovo.thepinnacle.presentation.landlord.tenants

import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

// On success, reloads the tenants and properties and closes the remove dialog.
internal class TenantReloadCollector(
    private val viewModel: PropertyListViewModel,
    private val selectedProperty: MutableState<PropertyWithTenantCount?>,
    private val tenants: MutableState<List<TenantOwnership>>,
    private val properties: MutableState<List<PropertyWithTenantCount>>,
    private val showRemoveDialog: MutableState<Boolean>,
    private val selectedTenant: MutableState<TenantOwnership?>,
    private val tenantsError: MutableState<String?>
) : FlowCollector<Resource<String>> {
    /**
     * The steps run in order: reload tenants, reload properties, then close the dialog. Each
     * collect suspends this call until its flow completes, so the dialog stays open while the
     * reloads run.
     */
    override suspend fun emit(resource: Resource<String>) {
        when (resource) {
            is Resource.Success -> {
                // With no property selected, the tenant reload is skipped, but the properties
                // still reload and the dialog still closes.
                selectedProperty.value?.let { property ->
                    viewModel.repository.getTenantsForProperty(property.propertyId).collect(
                        TenantsCollector(tenants)
                    )
                }
            }
            is Resource.Error -> {
                // On error, the dialog stays open and the selected tenant is kept. Only the
                // message is exposed through tenantsError.
                tenantsError.value = resource.message
                return
            }
            is Resource.Loading -> return
        }
        viewModel.repository.getLandlordPropertiesWithTenantCounts().collect(
            PropertiesCollector(properties)
        )
        showRemoveDialog.value = false
        selectedTenant.value = null
    }
}
