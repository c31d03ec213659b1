/*
 * Renders a settings row that opens the terms and privacy page outside the app by starting an
 * ACTION_VIEW intent for a fixed web address.
 */
package com.alrovo.thepinnacle.presentation.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Policy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class TermsPolicyItem(
    private val context: Context
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val icon = Icons.Default.Policy
        val title = "Terms & Privacy Policy"
        val subtitle = "View our legal documents"
        // Keyed on context, so the click handler is rebuilt only when a different Context is
        // supplied; a new intent is created on every click.
        val action = remember(context) {
            {
                val intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://app-host.example/legal/terms")
                    )
                context.startActivity(intent)
            }
        }
        ClickableListItem(icon, title, subtitle, action)
    }
}
