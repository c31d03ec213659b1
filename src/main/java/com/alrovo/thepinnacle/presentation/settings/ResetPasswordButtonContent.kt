/*
 * Supplies the children of the reset-password button as a RowScope composable. On each
 * recomposition it reads a shared State holding a nullable Resource and, from that value, draws
 * either a progress spinner or an icon with a label.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrovo.thepinnacle.util.Resource

// ================================================================
// Inner content of the Reset Password button.
//
// Shows a spinner while the operation is in-flight, otherwise
// an icon + label.
// ================================================================
internal class ResetPasswordButtonContent(
    private val resetPasswordState: State<Resource<Unit>?>
) : @Composable (RowScope) -> Unit {
    /**
     * The RowScope parameter lets this class fill a (RowScope) -> Unit content slot, such as the
     * content of a Material Button.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        // Only Resource.Loading shows the spinner. Any other value, including null, falls through
        // to the icon and label, so the button looks idle before the first request.
        if (getResetPasswordState(resetPasswordState) is Resource.Loading) {
            // The spinner is 24dp square and white, slightly larger than the 20dp icon it
            // replaces.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = Color.White
            )
        } else {
            // The contentDescription is null because the "Reset Password" text beside the icon
            // already labels the button.
            Icon(Icons.Default.LockReset, contentDescription = null, modifier = Modifier.size(20.dp))
            // An 8dp horizontal gap keeps the icon and the label apart inside the row.
            Spacer(Modifier.width(8.dp))
            Text("Reset Password", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
