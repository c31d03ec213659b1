package com.alrovo.thepinnacle.presentation.landlord.property.edit

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Editor of one V2 property on the section named by editMode ("overview", "basic", "images",
 * "pricing", "vacant"). The API has no single-property V2 endpoint, so the property is picked by
 * id from the V2 listing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropertyEditScreen(
    navController: NavController,
    propertyId: Int,
    editMode: String,
    categoryId: Int?,
    viewModel: PropertyListViewModel = hiltViewModel()
) {
    val properties by viewModel.propertiesV2.collectAsState()
    val property = properties.firstOrNull { it.id == propertyId }
    val showDeleteDialog = remember { mutableStateOf(false) }

    LaunchedEffect(propertyId) {
        viewModel.loadAllPropertiesV2()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        when (editMode) {
                            "basic" -> "Edit Basic Info"
                            "images" -> "Edit Images"
                            "pricing" -> "Edit Pricing"
                            "vacant" -> "Edit Vacant Units"
                            else -> "Edit Property"
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (editMode == "overview") {
                        IconButton(onClick = { showDeleteDialog.value = true }) {
                            Icon(Icons.Default.Delete, contentDescription = "Delete property")
                        }
                    }
                }
            )
        }
    ) { padding ->
        PropertyEditScreenContent(
            property = property,
            uiState = viewModel.uiState.collectAsState(),
            editMode = editMode,
            navController = navController,
            propertyId = propertyId,
            viewModel = viewModel,
            categoryId = categoryId
        ).invoke(padding)
    }

    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = { Text("Delete Property?") },
            text = { Text("This property and its unit categories will be removed.") },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    viewModel.deletePropertyV2(propertyId) {
                        // Leaves the editor and the deleted property's detail screen, if open.
                        if (!navController.popBackStack(Screen.PropertyDetail.route, inclusive = true)) {
                            navController.popBackStack()
                        }
                    }
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = false }) { Text("Cancel") }
            }
        )
    }
}
