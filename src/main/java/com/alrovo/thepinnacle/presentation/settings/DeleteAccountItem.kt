/*
 * Renders a settings row that, when clicked, opens the delete-account screen by passing a fixed
 * icon, texts and a navigation callback to ClickableListItem.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.navigation.Screen

internal class DeleteAccountItem(
    private val navController: NavController
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val icon = Icons.Default.DeleteForever
        val title = "Delete Account"
        val subtitle = "Permanently delete your account"
        // Keyed on navController, so the same callback is reused across recompositions and rebuilt
        // only for a different controller.
        val action = remember(navController) {
            {
                navController.navigate(Screen.DeleteAccount.route)
            }
        }
        ClickableListItem(icon, title, subtitle, action)
    }
}
