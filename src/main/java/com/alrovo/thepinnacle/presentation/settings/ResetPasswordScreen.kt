/*
 * Lets a signed-in user change the password by typing the current one and the new one twice, then
 * sending them to SettingsViewModel.resetPassword. The field texts and the mismatch and success
 * flags live in remembered local state, while the request's progress comes from the view model's
 * resetPasswordState flow. A LaunchedEffect turns a Success into the local changed flag and then
 * clears the view model state, so the success message outlasts the consumed result. Three
 * visibility flags go to the toggle pieces, and the helpers at the end read and write such states
 * through their value.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.auth.register.RegisterBackButton
import com.alrovo.thepinnacle.util.Resource

/**
 * A signed-in user changes the password with the current one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordScreen(
    navController: NavController,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // The field texts start empty and use remember, not rememberSaveable, so they reset if the
    // screen is recreated.
    var currentPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // mismatch is recomputed only when the button is pressed, and changed is never set back to
    // false here, so its message stays until the screen leaves composition.
    var mismatch by remember { mutableStateOf(false) }
    var changed by remember { mutableStateOf(false) }
    // These are kept as MutableState objects rather than delegated vars, so the toggle pieces can
    // flip them and the fields see the change.
    val currentPasswordVisible = remember { mutableStateOf(false) }
    val newPasswordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    val resetPasswordState = viewModel.resetPasswordState.collectAsState()

    // Keyed to the state value, so it reruns on each change; clearing the view model state after a
    // Success makes that Success a one-shot event, while changed keeps the result on screen.
    LaunchedEffect(resetPasswordState.value) {
        if (resetPasswordState.value is Resource.Success) {
            changed = true
            viewModel.resetResetPasswordState()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Change Password") },
                navigationIcon = { RegisterBackButton(navController) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp)
        ) {
            // Each Triple holds a label, the text read in this composition and its visibility
            // flag; forEachIndexed supplies the index that onValueChange and trailingIcon use to
            // reach the matching var and toggle, so the list must stay in the order current, new,
            // confirm.
            listOf(
                Triple("Current Password", currentPassword, currentPasswordVisible),
                Triple("New Password", newPassword, newPasswordVisible),
                Triple("Confirm Password", confirmPassword, confirmPasswordVisible)
            ).forEachIndexed { index, (label, value, visible) ->
                OutlinedTextField(
                    value = value,
                    onValueChange = {
                        when (index) {
                            // Index 0 writes currentPassword and 1 writes newPassword; the third
                            // field, with index 2, falls to the else branch and writes
                            // confirmPassword.
                            0 -> currentPassword = it
                            1 -> newPassword = it
                            else -> confirmPassword = it
                        }
                    },
                    label = { Text(label) },
                    visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        when (index) {
                            // Each toggle piece gets the same flag that the field's
                            // visualTransformation reads, so flipping it switches that field
                            // between masked and plain text.
                            0 -> CurrentPasswordToggle(visible)()
                            1 -> NewPasswordToggle(visible)()
                            else -> ConfirmPasswordToggle(visible)()
                        }
                    },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(12.dp))
            }
            // Both messages can show at once, because changed stays true if a later attempt finds
            // a mismatch.
            if (mismatch) Text("Passwords do not match", color = MaterialTheme.colorScheme.error)
            if (changed) Text("Password changed successfully", color = MaterialTheme.colorScheme.primary)
            (resetPasswordState.value as? Resource.Error)?.message?.let {
                // Only an Error that carries a non-null message adds a line; an Error without one
                // shows nothing.
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            Spacer(Modifier.height(16.dp))
            // Disabled while the request is Loading, so a second tap cannot start another request.
            // On click the new and confirm texts are compared exactly: "abc1" against "abc2" sets
            // mismatch and sends nothing, while two empty fields count as matching and the request
            // goes out.
            Button(
                onClick = {
                    mismatch = newPassword != confirmPassword
                    if (!mismatch) viewModel.resetPassword(currentPassword = currentPassword, newPassword = newPassword)
                },
                enabled = resetPasswordState.value !is Resource.Loading,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The content piece gets the State object rather than its value and is invoked
                // with the Button's RowScope, so it reads the current state itself.
                ResetPasswordButtonContent(resetPasswordState)(this)
            }
        }
    }
}

// Accessors of the reset-password screen's delegated states, shared by its field and button pieces.

internal fun getCurrentPasswordVisible(currentPasswordVisible: MutableState<Boolean>): Boolean =
    currentPasswordVisible.value

/**
 * These accessors only read or write .value of the state passed in and keep no state of their own.
 */
internal fun setCurrentPasswordVisible(currentPasswordVisible: MutableState<Boolean>, value: Boolean) {
    currentPasswordVisible.value = value
}

internal fun getNewPasswordVisible(newPasswordVisible: MutableState<Boolean>): Boolean =
    newPasswordVisible.value

internal fun setNewPasswordVisible(newPasswordVisible: MutableState<Boolean>, value: Boolean) {
    newPasswordVisible.value = value
}

internal fun getConfirmPasswordVisible(confirmPasswordVisible: MutableState<Boolean>): Boolean =
    confirmPasswordVisible.value

internal fun setConfirmPasswordVisible(confirmPasswordVisible: MutableState<Boolean>, value: Boolean) {
    confirmPasswordVisible.value = value
}

/**
 * Returns the reset request's current Resource, which may be null.
 */
internal fun getResetPasswordState(resetPasswordState: State<Resource<Unit>?>): Resource<Unit>? =
    resetPasswordState.value
