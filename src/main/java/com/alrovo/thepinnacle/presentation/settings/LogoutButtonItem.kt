/*
 * Draws a full-width, error-coloured Log out button. It does not log out by itself; it only sets a
 * shared MutableState flag to true, the same flag the logout dialog's buttons set back to false.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LogoutButtonItem(
    private val showLogoutDialog: MutableState<Boolean>
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // There is no key because the lambda only captures this instance's showLogoutDialog
        // holder, which is fixed at construction, so remembering it once is enough.
        val action = remember {
            { showLogoutDialog.value = true }
        }
        Button(
            onClick = action,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error
            )
        ) { Text("Log out") }
    }
}
