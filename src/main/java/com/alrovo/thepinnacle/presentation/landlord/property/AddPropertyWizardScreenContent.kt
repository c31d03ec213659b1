/*
 * Draws the four-step property creation wizard from state holders that the caller supplies, and
 * sends every edit back to PropertyWizardViewModel through callbacks. invoke places a progress bar
 * above a weighted content area. The content area picks one step screen by the current step number
 * and can draw a loading card or an image-upload card on top of it, depending on uiState. An Error
 * state adds a dialog whose two buttons both call resetState. The step screens get plain values
 * and lambdas, so a change shows up only after the view model updates the State objects this class
 * holds.
 */
package com.alrovo.thepinnacle.presentation.landlord.property

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alrovo.thepinnacle.domain.model.PropertyWizardState
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.presentation.landlord.property.wizard.Step1PropertyBasicsScreen
import com.alrovo.thepinnacle.presentation.landlord.property.wizard.Step2PropertyStructureScreen
import com.alrovo.thepinnacle.presentation.landlord.property.wizard.Step3UnitCategoriesScreen
import com.alrovo.thepinnacle.presentation.landlord.property.wizard.Step4ReviewSubmitScreen

/**
 * Body of Add Property Wizard Screen.
 */
class AddPropertyWizardScreenContent(
    private val viewModel: PropertyWizardViewModel,
    private val currentStep: State<Int>,
    private val propertyName: State<String>,
    private val location: State<String>,
    private val description: State<String>,
    private val selectedPropertyImages: State<List<Uri>>,
    private val selectedAmenities: State<List<String>>,
    private val wizardState: State<PropertyWizardState>,
    private val hasBlocks: State<Boolean>,
    private val blocks: State<List<String>>,
    private val unitCategories: State<List<UnitCategory>>,
    private val uiState: State<PropertyWizardViewModel.UiState>
) {
    /**
     * Composes the wizard inside the caller's scaffold padding, so one instance can be built once
     * and then called as a function from a content slot.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading every State value at the top subscribes this composition to all of them, so a
        // change to any field recomposes the whole wizard body, including steps that do not use
        // that field.
        val step = currentStep.value
        val name = propertyName.value
        val loc = location.value
        val desc = description.value
        val images = selectedPropertyImages.value
        val amen = selectedAmenities.value
        val ws = wizardState.value
        val blocksFlag = hasBlocks.value
        val blocksList = blocks.value
        val categories = unitCategories.value
        val ui = uiState.value

        // Only the top and bottom insets from the scaffold are applied and the horizontal insets
        // are forced to zero, so the progress bar and step screens span the full width.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 0.dp, top = padding.calculateTopPadding(), end = 0.dp, bottom = padding.calculateBottomPadding()),
            contentAlignment = Alignment.TopStart
        ) {
            // Progress bar and current step
            Column(modifier = Modifier.fillMaxSize()) {
                // Progress indicator
                LinearProgressIndicator(progress = { currentStep.value.toFloat() / 4f }, modifier = Modifier.fillMaxWidth())

                // Steps
                Box(modifier = Modifier.fillMaxSize().weight(weight = 1f)) {
                    // Progress is the step divided by four, so step 2 fills half the bar. This
                    // when has no else branch, so a step number outside 1 to 4 shows no step
                    // screen, although the progress bar and any overlay still appear.
                    when (step) {
                        1 -> {
                            // Text fields, the photo list and the amenity list each have a
                            // matching view model method, and the validation errors come from the
                            // shared wizard state rather than from this step.
                            Step1PropertyBasicsScreen(
                                propertyName = name, onPropertyNameChange = { viewModel.setPropertyName(it) },
                                location = loc, onLocationChange = { viewModel.setLocation(it) },
                                description = desc, onDescriptionChange = { viewModel.setDescription(it) },
                                selectedPropertyImages = images, onPropertyImagesAdded = { viewModel.addPropertyImages(it) },
                                onAmenityToggled = { viewModel.toggleAmenity(it) },
                                selectedAmenities = amen, onAmenityAdded = { viewModel.addCustomAmenity(it) },
                                onAmenityRemoved = { viewModel.removeAmenity(it) },
                                onRemovePhoto = { viewModel.removePropertyImage(it) },
                                validationErrors = ws.validationErrors
                            )
                        }

                        // A rename passes both the old and the new block name, so the view model
                        // can find the existing entry by its old name.
                        2 -> {
                            Step2PropertyStructureScreen(
                                hasBlocks = blocksFlag, onHasBlocksChange = { viewModel.setHasBlocks(it) },
                                blocks = blocksList, onBlockAdded = { viewModel.addBlock(it) },
                                onBlockRemoved = { viewModel.removeBlock(it) },
                                onBlockRenamed = { oldName, newName -> viewModel.updateBlock(oldName, newName) },
                                validationErrors = ws.validationErrors
                            )
                        }

                        // Step 3 gets the block list and the hasBlocks flag from step 2's state
                        // along with its own categories, so choices made on step 2 reach this
                        // step.
                        3 -> {
                            Step3UnitCategoriesScreen(
                                categories = categories, blocks = blocksList, hasBlocks = blocksFlag,
                                onCategoryAdded = { viewModel.addUnitCategory(it) },
                                onCategoryUpdated = { viewModel.updateUnitCategory(it) },
                                onCategoryRemoved = { viewModel.removeUnitCategory(it) },
                                onCategoryDuplicated = { viewModel.duplicateUnitCategory(it) },
                                validationErrors = ws.validationErrors
                            )
                        }

                        // The review step gets only read-only copies of the collected values plus
                        // a submit callback that calls createProperty. It receives no validation
                        // errors.
                        4 -> {
                            Step4ReviewSubmitScreen(
                                name = name, location = loc, description = desc,
                                images = images, amenities = amen,
                                hasBlocks = blocksFlag, blocks = blocksList,
                                categories = categories, onSubmit = { viewModel.createProperty() }
                            )
                        }
                    }
                    // Declared after the step screen in the same Box, so the card is drawn centred
                    // on top of the step content while uiState is Loading.
                    if (ui is PropertyWizardViewModel.UiState.Loading) {
                        Box(
                            modifier = Modifier.fillMaxSize().padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Card {
                                Column(
                                    modifier = Modifier.padding(24.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.spacedBy(16.dp)
                                ) {
                                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                                    Text("Creating your property...")
                                }
                            }
                        }
                    }
                    // Checked separately from the Loading case, with the same card layout and a
                    // different message while images are uploading.
                    if (ui is PropertyWizardViewModel.UiState.UploadingImages) {
                        Box(
                            modifier = Modifier.fillMaxSize().padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Card {
                                Column(
                                    modifier = Modifier.padding(24.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalArrangement = Arrangement.spacedBy(16.dp)
                                ) {
                                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                                    Text("Uploading property images...")
                                }
                            }
                        }
                    }
                }
            }
        }
        // Placed outside the padded Box, so the dialog depends only on uiState and does not depend
        // on which step is showing.
        if (ui is PropertyWizardViewModel.UiState.Error) {
            LaunchedEffect(key1 = ui.message) {
            }
            // Dismissing the dialog and pressing OK both call resetState, so the dialog stays open
            // until uiState stops being Error.
            AlertDialog(
                onDismissRequest = { viewModel.resetState() },
                confirmButton = { TextButton(onClick = { viewModel.resetState() }) { Text("OK") } },
                icon = { Icon(Icons.Default.Warning, contentDescription = null) },
                title = { Text("Error") },
                text = { Text(ui.message) }
            )
        }
    }
}
