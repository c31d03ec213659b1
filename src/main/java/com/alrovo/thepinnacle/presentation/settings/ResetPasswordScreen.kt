package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alrovo.thepinnacle.util.Resource

// Accessors of the reset-password screen's delegated states, shared by its field and button pieces.

internal fun getCurrentPasswordVisible(currentPasswordVisible: MutableState<Boolean>): Boolean =
    currentPasswordVisible.value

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

internal fun getResetPasswordState(resetPasswordState: State<Resource<Unit>?>): Resource<Unit>? =
    resetPasswordState.value
