/*
 * The three 80 colours feed Theme.kt's dark scheme and the three 40 colours its light scheme.
 */
package com.alrovo.thepinnacle.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)

val gray200 = Color(0xFFEEEEEE)
val grey2 = Color(0xFF757575)
val grey3 = Color(0xFF9E9E9E)
