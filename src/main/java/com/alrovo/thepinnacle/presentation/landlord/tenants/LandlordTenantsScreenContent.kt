/*
 * Renders the body of the landlord tenants screen for the given padding. It shows the landlord's
 * properties until one is picked, then that property's tenants with tabs. Every value it reads or
 * writes lives in MutableState holders passed in from outside. Clicks here only write those
 * holders or navigate, and Compose recomposes to switch views. The lists, loading flags and errors
 * are read here but filled by other code.
 */
package com.alrovo.thepinnacle.presentation.landlord.tenants

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Implementing the composable function type lets an instance be passed wherever a (PaddingValues)
 * -> Unit content lambda is expected.
 */
internal class LandlordTenantsScreenContent(
    private val tabs: List<String>,
    private val navController: NavController,
    private val selectedProperty: MutableState<PropertyWithTenantCount?>,
    private val properties: MutableState<List<PropertyWithTenantCount>>,
    private val isLoadingProperties: MutableState<Boolean>,
    private val propertiesError: MutableState<String?>,
    private val tenants: MutableState<List<TenantOwnership>>,
    private val isLoadingTenants: MutableState<Boolean>,
    private val tenantsError: MutableState<String?>,
    private val selectedTabIndex: MutableState<Int>,
    private val selectedTenant: MutableState<TenantOwnership?>,
    private val showRemoveDialog: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // A null selection means no property is chosen. Clicking a property sets it, and the next
        // recomposition takes the else branch. Setting it back to null returns to the property
        // list.
        if (selectedProperty.value == null) {
            PropertiesListView(
                paddingValues = paddingValues,
                properties = properties.value,
                isLoading = isLoadingProperties.value,
                errorMessage = propertiesError.value,
                onPropertyClick = { property -> selectedProperty.value = property })
        } else {
            // Chat opens with the tenant's name, or "Tenant" when the name is null. Remove does no
            // removal here: it only stores the tenant and raises the dialog flag for other code to
            // act on.
            TenantsListView(
                paddingValues = paddingValues,
                tenants = tenants.value,
                isLoading = isLoadingTenants.value,
                errorMessage = tenantsError.value,
                tabIndex = selectedTabIndex.value,
                tabs = tabs,
                onTabChange = { selectedTabIndex.value = it },
                onChatClick = { tenant ->
                    navController.navigate(
                        Screen.Chat.createRoute(
                            tenant.tenantId,
                            tenant.tenantName ?: "Tenant"
                        )
                    )
                },
                onRemoveClick = { tenant ->
                    selectedTenant.value = tenant
                    showRemoveDialog.value = true
                })
        }
    }
}
