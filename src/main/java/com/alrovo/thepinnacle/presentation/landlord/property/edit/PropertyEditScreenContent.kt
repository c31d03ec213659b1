/*
 * Renders the property-editing area as a composable content function that takes scaffold padding.
 * It shows a spinner or an error message from the list view model's UI state, and otherwise picks
 * one editor by the editMode string. Each editor's save callback forwards the edited values,
 * together with the fixed propertyId, to the view model. It also hands the view model a callback
 * that pops the navigation back stack. The overview mode instead navigates to routes of the form
 * property_edit/{id}/{mode}, so each sub-editor opens as its own destination and popping returns
 * to the screen before it.
 */
package com.alrovo.thepinnacle.presentation.landlord.property.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel

/**
 * Implementing the function type lets an instance be passed wherever a (PaddingValues) -> Unit
 * content lambda is expected, such as a Scaffold content slot. All inputs are fixed at
 * construction, and only uiState is a Compose State that is read reactively.
 */
class PropertyEditScreenContent(
    private val property: PropertyV2?,
    private val uiState: State<PropertyListViewModel.UiState>,
    private val editMode: String,
    private val navController: NavController,
    private val propertyId: Int,
    private val viewModel: PropertyListViewModel,
    private val categoryId: Int?
) : @Composable (PaddingValues) -> Unit {

    /**
     * Runs when the instance is called as content; because uiState.value is read during
     * composition, a change to that state recomposes this content.
     */
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Padding is applied after fillMaxSize, so the box fills the available area while its
        // children stay clear of the insets supplied by the caller.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Loading and Error take priority over the property: even when a property is present,
            // no editor is shown while either state holds. Any other state falls through to the
            // editors.
            when (val state = uiState.value) {
                is PropertyListViewModel.UiState.Loading -> {
                    // Centred inside the full-size box, so the spinner sits in the middle of the
                    // padded area.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }

                is PropertyListViewModel.UiState.Error -> {
                    // The message is shown in the theme's error colour, centred, with 16dp of
                    // padding around it.
                    Text(
                        text = state.message,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                else -> {
                    // A null property leaves the box empty. An editMode other than the five
                    // handled strings also shows nothing, because this when has no else branch.
                    property?.let { prop ->
                        when (editMode) {
                            "images" -> {
                                // The editor reports new images and images to delete. The view
                                // model receives the constructor's propertyId rather than an id
                                // taken from prop.
                                EditImagesScreen(
                                    property = prop,
                                    onSave = { newImages, imagesToDelete ->
                                        viewModel.updatePropertyImages(
                                            propertyId = propertyId,
                                            newImages = newImages,
                                            imagesToDelete = imagesToDelete,
                                            onSuccess = {
                                                navController.popBackStack()
                                            }
                                        )
                                    }
                                )
                            }

                            "basic" -> {
                                // Name, location and description are forwarded unchanged; after
                                // the view model calls onSuccess, popBackStack returns to the
                                // previous destination.
                                EditBasicInfoScreen(
                                    property = prop,
                                    onSave = { name, location, description ->
                                        viewModel.updatePropertyBasicInfo(
                                            propertyId = propertyId,
                                            propertyName = name,
                                            location = location,
                                            description = description,
                                            onSuccess = {
                                                navController.popBackStack()
                                            }
                                        )
                                    }
                                )
                            }

                            "pricing" -> {
                                // The editor receives the optional categoryId but reports its own
                                // catId in onSave, and that catId is what the view model uses.
                                // onBack pops without calling the view model.
                                EditPricingScreen(
                                    property = prop,
                                    categoryId = categoryId,
                                    onSave = { catId, rent, deposit ->
                                        viewModel.updateCategoryPricing(
                                            propertyId = propertyId,
                                            categoryId = catId,
                                            rentAmount = rent,
                                            depositAmount = deposit,
                                            onSuccess = {
                                                navController.popBackStack()
                                            }
                                        )
                                    },
                                    onBack = { navController.popBackStack() }
                                )
                            }

                            "vacant" -> {
                                // Follows the same pattern as pricing, but the vacancy arguments
                                // are passed by position, so their order must match the parameter
                                // order of updateCategoryVacancy.
                                EditVacantUnitsScreen(
                                    property = prop,
                                    categoryId = categoryId,
                                    onSave = { catId, newVacant ->
                                        viewModel.updateCategoryVacancy(
                                            propertyId,
                                            catId,
                                            newVacant,
                                            onSuccess = {
                                                navController.popBackStack()
                                            }
                                        )
                                    },
                                    onBack = {
                                        navController.popBackStack()
                                    }
                                )
                            }

                            "overview" -> {
                                // Each route ends in the mode segment, so propertyId 7 with
                                // pricing gives property_edit/7/pricing. These segments must match
                                // the editMode strings handled above, and none of these routes
                                // carries a category id.
                                EditPropertyOverviewScreen(
                                    property = prop,
                                    onEditImages = {
                                        navController.navigate("property_edit/$propertyId/images")
                                    },
                                    onEditBasicInfo = {
                                        navController.navigate("property_edit/$propertyId/basic")
                                    },
                                    onEditPricing = {
                                        navController.navigate("property_edit/$propertyId/pricing")
                                    },
                                    onEditVacant = {
                                        navController.navigate("property_edit/$propertyId/vacant")
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
