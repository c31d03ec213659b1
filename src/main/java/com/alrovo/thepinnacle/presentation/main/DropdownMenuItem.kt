/*
 * Pairs a menu entry's label with the action run when it is chosen.
 */
package com.alrovo.thepinnacle.presentation.main

data class DropdownMenuItem(
    val text: String,
    val onClick: () -> Unit
)
