/*
 * A list row labelled Language that opens a drop-down of the fixed languages. Choosing one closes
 * the menu and passes the chosen name to onLanguageSelected. The caller supplies selectedLanguage
 * back as the row's subtitle. Whether the menu is open is kept locally.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * onLanguageSelected receives exactly one of these two strings.
 */
private val languages = listOf("English", "Swahili")

@Composable
fun LanguageSelector(
    selectedLanguage: String,
    onLanguageSelected: (String) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    // The Box lets the DropdownMenu anchor to the list row.
    Box {
        ListItem(
            headlineContent = { Text("Language") },
            supportingContent = { Text(selectedLanguage) },
            leadingContent = { Icon(Icons.Default.Language, contentDescription = null) },
            modifier = Modifier.clickable { expanded = true }
        )
        // Tapping outside the menu or pressing Back closes it without a selection.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            languages.forEach { language ->
                DropdownMenuItem(
                    text = { Text(language) },
                    onClick = {
                        expanded = false
                        onLanguageSelected(language)
                    }
                )
            }
        }
    }
}
