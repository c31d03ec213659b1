/*
 * A search text field bound both ways to SearchViewModel: typing goes to updateSearchQuery, and
 * the field displays the model's searchQuery flow, so the model's value is always what is shown.
 * The leading back arrow ends the search session. The trailing clear button exists only while the
 * query is non-empty and calls clearSearch.
 */
package com.alrovo.thepinnacle.presentation.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

/**
 * The search field shown in the top bar while no custom search UI is installed.
 */
@Composable
fun DefaultUI(searchViewModel: SearchViewModel) {
    val query by searchViewModel.searchQuery.collectAsState()
    // singleLine keeps Enter from putting a newline into the query.
    TextField(
        value = query,
        onValueChange = { searchViewModel.updateSearchQuery(it) },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Search...") },
        singleLine = true,
        leadingIcon = {
            IconButton(onClick = { searchViewModel.endSearchSession() }) {
                Icon(Icons.Default.ArrowBack, contentDescription = "Close search")
            }
        },
        trailingIcon = {
            if (query.isNotEmpty()) {
                IconButton(onClick = { searchViewModel.clearSearch() }) {
                    Icon(Icons.Default.Close, contentDescription = "Clear")
                }
            }
        }
    )
}
