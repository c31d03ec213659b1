/*
 * Bundles two navigation controllers so callers can pass both as one value.
 */
package com.alrovo.thepinnacle.presentation.main

import androidx.navigation.NavHostController

data class MainScreenController(
    val nav: NavHostController,
    val root: NavHostController
)
