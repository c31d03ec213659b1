/*
 * Runs a four-step wizard for creating a property, driven entirely by StateFlows on
 * PropertyWizardViewModel. The screen collects those flows, and the bottom bar decides from the
 * current step's values whether Next is enabled. On the last step Next calls createProperty
 * instead of nextStep, and a Success uiState hands the new id to onPropertyCreated. The top-bar
 * back arrow opens a confirmation dialog rather than leaving directly, and the Exit button calls
 * resetWizard before navigating back.
 */
package com.alrovo.thepinnacle.presentation.landlord.property

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.ui.theme.gray200

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPropertyWizardScreen(
    onNavigateBack: () -> Unit,
    onPropertyCreated: (propertyId: Int) -> Unit,
    viewModel: PropertyWizardViewModel = hiltViewModel()
) {
    // These collected values feed the top bar and bottom bar. The content lambda receives its own
    // State objects from separate collectAsState calls, so it reads the flows independently of
    // these values.
    val currentStep by viewModel.currentStep.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val wizardState by viewModel.wizardState.collectAsState()
    val propertyName by viewModel.propertyName.collectAsState()
    val location by viewModel.location.collectAsState()
    val description by viewModel.description.collectAsState()
    val selectedPropertyImages by viewModel.selectedPropertyImages.collectAsState()
    val selectedAmenities by viewModel.selectedAmenities.collectAsState()
    val hasBlocks by viewModel.hasBlocks.collectAsState()
    val blocks by viewModel.blocks.collectAsState()
    val unitCategories by viewModel.unitCategories.collectAsState()
    
    // This uses plain remember, so the dialog flag survives recomposition but not a configuration
    // change or process recreation.
    val showExitDialog = remember { mutableStateOf(false) }

    // Handle success state
    LaunchedEffect(uiState) {
        // The effect restarts whenever uiState changes. It acts only on Success, and resetState is
        // called after the callback has received the id.
        if (uiState is PropertyWizardViewModel.UiState.Success) {
            // An explicit cast is needed because uiState is a delegated property, which Kotlin
            // cannot smart-cast after the is check.
            onPropertyCreated((uiState as PropertyWizardViewModel.UiState.Success).propertyId)
            viewModel.resetState()
        }
    }

    // The content function returns a lambda that is invoked immediately with the Scaffold's
    // padding so the bars do not overlap the step content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopBarTitle(currentStep) },
                navigationIcon = { TopBarNavigationIcon(showExitDialog) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        },
        bottomBar = {
            AddPropertyWizardBottomBar(
                currentStep, 
                viewModel, 
                uiState, 
                propertyName, 
                location, 
                selectedPropertyImages, 
                hasBlocks, 
                blocks, 
                unitCategories
            )
        }
    ) { paddingValues ->
        AddPropertyWizardScreenContent(
            viewModel, 
            viewModel.currentStep.collectAsState(), 
            viewModel.propertyName.collectAsState(), 
            viewModel.location.collectAsState(), 
            viewModel.description.collectAsState(), 
            viewModel.selectedPropertyImages.collectAsState(), 
            viewModel.selectedAmenities.collectAsState(), 
            viewModel.wizardState.collectAsState(), 
            viewModel.hasBlocks.collectAsState(), 
            viewModel.blocks.collectAsState(), 
            viewModel.unitCategories.collectAsState(), 
            viewModel.uiState.collectAsState()
        ).invoke(paddingValues)
    }

    // The flag is cleared by outside dismissal and by Continue Editing, but not by Exit, which
    // leaves the screen instead.
    if (showExitDialog.value) {
        AlertDialog(
            onDismissRequest = { showExitDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.resetWizard()
                    onNavigateBack()
                }) {
                    ExitDialogConfirmLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = { showExitDialog.value = false }) {
                    ExitDialogDismissLabel()
                }
            },
            icon = { ExitDialogIcon() },
            title = { ExitDialogTitle() },
            text = { ExitDialogText() }
        )
    }
}

/**
 * Lays out Back and Next as equal-weight halves separated by a 16dp gap. It is purely
 * presentational, and the step logic comes in through the flags and callbacks.
 */
@Composable
private fun WizardNavigationBar(
    currentStep: Int,
    isFirstStep: Boolean,
    isLastStep: Boolean,
    isLoading: Boolean,
    canProceed: Boolean,
    onBack: () -> Unit,
    onNext: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = gray200,
                shape = RectangleShape
            ),
        tonalElevation = 3.dp
    ) {
        // The 50dp bottom padding keeps the buttons clear of the bottom edge, while the top
        // padding is zero.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 50.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // On step 1 the Back button is replaced by an equally weighted Spacer, so Next keeps
            // its position in the right half instead of stretching across the row.
            if (!isFirstStep) {
                OutlinedButton(
                    onClick = onBack,
                    modifier = Modifier.weight(1f),
                    enabled = !isLoading
                ) {
                    BackButtonLabel()
                }
            } else {
                Spacer(Modifier.weight(1f))
            }
            
            Spacer(Modifier.width(16.dp))
            
            // Next is disabled while loading even when the step is complete. For example, step 4
            // has canProceed true but is disabled during UploadingImages.
            Button(
                onClick = onNext,
                modifier = Modifier.weight(1f),
                enabled = canProceed && !isLoading
            ) {
                NextButtonLabel(isLoading, isLastStep)
            }
        }
    }
}

@Composable
private fun AddPropertyWizardBottomBar(
    currentStep: Int,
    viewModel: PropertyWizardViewModel,
    uiState: PropertyWizardViewModel.UiState,
    propertyName: String,
    location: String,
    selectedPropertyImages: List<Uri>,
    hasBlocks: Boolean,
    blocks: List<String>,
    unitCategories: List<UnitCategory>
) {
    // These are the per-step completion rules. Step 1 needs a non-blank name and location plus at
    // least one image, so whitespace-only text keeps Next disabled. Step 2 passes when blocks are
    // turned off, or when hasBlocks is true and at least one block exists. Step 3 needs at least
    // one unit category, and step 4 or any other value always passes.
    val canProceed = when (currentStep) {
        1 -> propertyName.isNotBlank() && location.isNotBlank() && selectedPropertyImages.isNotEmpty()
        2 -> !hasBlocks || blocks.isNotEmpty()
        3 -> unitCategories.isNotEmpty()
        else -> true
    }
    // The number 4 marks the final step here and must stay in step with the "of 4" in TopBarTitle.
    // Pressing Next on step 4 calls createProperty, while earlier steps call nextStep.
    WizardNavigationBar(
        currentStep = currentStep,
        isFirstStep = currentStep == 1,
        isLastStep = currentStep == 4,
        isLoading = uiState is PropertyWizardViewModel.UiState.Loading ||
                uiState is PropertyWizardViewModel.UiState.UploadingImages,
        canProceed = canProceed,
        onBack = { viewModel.previousStep() },
        onNext = {
            if (currentStep == 4) viewModel.createProperty() else viewModel.nextStep()
        }
    )
}

@Composable
private fun TopBarTitle(currentStep: Int) {
    // The step count is a literal here, matching the isLastStep check in
    // AddPropertyWizardBottomBar.
    Text("Add Property (Step $currentStep of 4)")
}

@Composable
private fun TopBarNavigationIcon(showExitDialog: MutableState<Boolean>) {
    // The back arrow only raises the dialog flag. Leaving the screen happens solely through the
    // dialog's Exit button.
    IconButton(onClick = { showExitDialog.value = true }) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }
}

@Composable
private fun ExitDialogConfirmLabel() {
    Text("Exit")
}

@Composable
private fun ExitDialogDismissLabel() {
    Text("Continue Editing")
}

@Composable
private fun ExitDialogIcon() {
    // The content description is null because the title text beside the icon already conveys the
    // warning.
    Icon(Icons.Default.Warning, contentDescription = null)
}

@Composable
private fun ExitDialogTitle() {
    Text("Exit Wizard?")
}

@Composable
private fun ExitDialogText() {
    Text("Your progress will be lost. Are you sure you want to exit?")
}

@Composable
private fun BackButtonLabel() {
    Text("Back")
}

@Composable
private fun NextButtonLabel(isLoading: Boolean, isLastStep: Boolean) {
    // While loading, a 20dp spinner replaces the label so the button keeps roughly its height and
    // shows progress. Otherwise the label reads "Create Property" on the last step and "Next"
    // before it.
    if (isLoading) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
    } else {
        Text(if (isLastStep) "Create Property" else "Next")
    }
}
