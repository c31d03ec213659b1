/*
 * Builds the add-tenant form screen. It creates the form's state holders, asks the property view
 * model to load properties, and renders a scaffold whose body is AddTenantScreenContent. The
 * property list from propertiesV2 feeds both the auto-selection effect and the content. The
 * content receives the MutableState holders and can read and write them, but it gets the tenant id
 * and name only as plain values.
 */
package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel

/**
 * Each optional argument defaults to null. The form shows empty text when tenantName or
 * tenantEmail is null, and Hilt supplies propertyViewModel unless a caller passes one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddTenantScreen(
    navController: NavController,
    tenantId: Int? = null,
    tenantName: String? = null,
    tenantEmail: String? = null,
    propertyId: Int? = null,
    requestId: Int? = null,
    propertyViewModel: PropertyListViewModel = hiltViewModel()
) {
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    
    // Collected as state, so the screen recomposes and the auto-select effect restarts on each new
    // list emission.
    val propertiesV2 by propertyViewModel.propertiesV2.collectAsState()
    
    // State holders are handed to the form content so it can update them
    val selectedProperty = remember { mutableStateOf<PropertyV2?>(null) }
    val selectedUnitCategory = remember { mutableStateOf<UnitCategory?>(null) }
    val showPropertySelector = remember { mutableStateOf(false) }
    val showUnitCategorySelector = remember { mutableStateOf(false) }
    
    // remember has no keys, so these initial values are read once; later changes to the tenantId
    // or tenantName arguments do not reset them.
    var currentTenantId by remember { mutableStateOf(tenantId) }
    var currentTenantName by remember { mutableStateOf(tenantName ?: "") }
    val currentTenantEmail = remember { mutableStateOf(tenantEmail ?: "") }
    val currentTenantPhone = remember { mutableStateOf("") }
    
    // True only when both requestId and tenantId are given; for example, requestId=3 with
    // tenantId=null gives false.
    val isFromBookingRequest = remember { requestId != null && tenantId != null }
    
    val unitNumber = remember { mutableStateOf("") }
    val startDate = remember { mutableStateOf("") }
    val endDate = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }

    // Load properties on first composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once when the screen enters composition, not on each
        // recomposition.
        propertyViewModel.loadMyProperties()
    }

    // Auto-select property if propertyId is provided
    LaunchedEffect(propertyId, propertiesV2) {
        // Nothing happens while the list is empty, so an early empty emission leaves the selection
        // as it was.
        if (propertyId != null && propertiesV2.isNotEmpty()) {
            // If no property has a matching id, find yields null and selectedProperty becomes
            // null.
            val property = propertiesV2.find { it.id == propertyId }
            selectedProperty.value = property
            // Auto-select first unit category if available
            if (property != null && property.unitCategories.isNotEmpty()) {
                // Example: propertyId=7 matches a property with categories [A, B], so A is chosen;
                // a property with no categories leaves selectedUnitCategory unchanged.
                selectedUnitCategory.value = property.unitCategories.first()
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { AddTenantTopBarTitle(isFromBookingRequest) },
                navigationIcon = { AddTenantTopBarNavIcon(navController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                )
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        AddTenantScreenContent(
            innerPadding = innerPadding,
            scope = scope,
            propertyViewModel = propertyViewModel,
            requestId = requestId,
            navController = navController,
            isFromBookingRequest = isFromBookingRequest,
            showPropertySelector = showPropertySelector,
            selectedProperty = selectedProperty,
            showUnitCategorySelector = showUnitCategorySelector,
            selectedUnitCategory = selectedUnitCategory,
            currentTenantName = currentTenantName,
            currentTenantEmail = currentTenantEmail,
            currentTenantPhone = currentTenantPhone,
            unitNumber = unitNumber,
            startDate = startDate,
            endDate = endDate,
            notes = notes,
            snackbarHostState = snackbarHostState,
            isLoading = isLoading,
            currentTenantId = currentTenantId,
            propertiesV2 = propertiesV2
        )
    }
}
