package com.alrovo.thepinnacle.presentation.landlord.tenants

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.launch

/**
 * The landlord's properties with their tenant counts; picking one lists its tenants, who can be
 * messaged or removed. The top bar's action adds a tenant directly, by e-mail or phone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LandlordTenantsScreen(
    navController: NavController,
    viewModel: PropertyListViewModel = hiltViewModel()
) {
    val scope = rememberCoroutineScope()
    val tabs = listOf("All", "Active", "Pending", "Expired")

    val selectedProperty = remember { mutableStateOf<PropertyWithTenantCount?>(null) }
    val properties = remember { mutableStateOf<List<PropertyWithTenantCount>>(emptyList()) }
    val isLoadingProperties = remember { mutableStateOf(true) }
    val propertiesError = remember { mutableStateOf<String?>(null) }
    val tenants = remember { mutableStateOf<List<TenantOwnership>>(emptyList()) }
    val isLoadingTenants = remember { mutableStateOf(false) }
    val tenantsError = remember { mutableStateOf<String?>(null) }
    val selectedTabIndex = remember { mutableStateOf(0) }
    val selectedTenant = remember { mutableStateOf<TenantOwnership?>(null) }
    val showRemoveDialog = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        viewModel.repository.getLandlordPropertiesWithTenantCounts().collect { resource ->
            if (resource is Resource.Error) propertiesError.value = resource.message
            PropertiesCollector(properties).emit(resource)
            isLoadingProperties.value = resource is Resource.Loading
        }
    }

    LaunchedEffect(selectedProperty.value) {
        val property = selectedProperty.value ?: return@LaunchedEffect
        tenants.value = emptyList()
        tenantsError.value = null
        viewModel.repository.getTenantsForProperty(property.propertyId).collect { resource ->
            if (resource is Resource.Error) tenantsError.value = resource.message
            TenantsCollector(tenants).emit(resource)
            isLoadingTenants.value = resource is Resource.Loading
        }
    }

    BackHandler(enabled = selectedProperty.value != null) { selectedProperty.value = null }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(selectedProperty.value?.propertyName ?: "My Tenants", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = {
                        if (selectedProperty.value != null) selectedProperty.value = null else navController.popBackStack()
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { navController.navigate(Screen.AddTenant.createRoute()) }) {
                        Icon(Icons.Default.PersonAdd, contentDescription = "Add Tenant")
                    }
                }
            )
        }
    ) { paddingValues ->
        LandlordTenantsScreenContent(
            tabs = tabs,
            navController = navController,
            selectedProperty = selectedProperty,
            properties = properties,
            isLoadingProperties = isLoadingProperties,
            propertiesError = propertiesError,
            tenants = tenants,
            isLoadingTenants = isLoadingTenants,
            tenantsError = tenantsError,
            selectedTabIndex = selectedTabIndex,
            selectedTenant = selectedTenant,
            showRemoveDialog = showRemoveDialog
        ).invoke(paddingValues)
    }

    if (showRemoveDialog.value && selectedTenant.value != null) {
        val reason = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showRemoveDialog.value = false },
            title = { Text("Remove Tenant") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Remove ${selectedTenant.value?.tenantName ?: "this tenant"} from the property?")
                    tenantsError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    OutlinedTextField(
                        value = reason.value,
                        onValueChange = { reason.value = it },
                        label = { Text("Reason") }
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    val tenant = selectedTenant.value ?: return@TextButton
                    scope.launch {
                        viewModel.repository.removeTenantFromProperty(tenant.id, reason.value).collect(
                            TenantReloadCollector(
                                viewModel, selectedProperty, tenants, properties, showRemoveDialog, selectedTenant, tenantsError
                            )
                        )
                    }
                }) {
                    Text("Remove", color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { showRemoveDialog.value = false }) {
                    Text("Cancel")
                }
            }
        )
    }
}
