/*
 * The states of a profile save: Idle, Loading, Success, and Error, which carries the message shown
 * in the snackbar.
 */
package com.alrovo.thepinnacle.presentation.profile

sealed class UpdateProfileState {
    data object Idle : UpdateProfileState()
    data object Loading : UpdateProfileState()
    data object Success : UpdateProfileState()
    data class Error(val message: String) : UpdateProfileState()
}
