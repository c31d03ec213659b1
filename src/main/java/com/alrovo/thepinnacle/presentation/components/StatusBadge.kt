/*
 * Renders verification and payment states as small rounded pill labels. Each composable maps its
 * enum value through a `when` to a translucent background tint, a solid text color and a fixed
 * English label, then draws a single Text with that background, padding and the theme's labelSmall
 * style. Both use the same hues for matching meanings: amber for pending, green for success and
 * red for failure. A change to one mapping should be mirrored in the other to keep them visually
 * consistent.
 */
package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.alrovo.thepinnacle.domain.model.PaymentState
import com.alrovo.thepinnacle.domain.model.VerificationState

@Composable
fun VerificationStatusBadge(
    status: VerificationState,
    modifier: Modifier = Modifier
) {
    // The background is the text color at 20% alpha, so the pill reads as a light tint of the same
    // hue behind solid text. The `when` has no else branch, so a new enum value stops compilation
    // until it is mapped here.
    val (backgroundColor, textColor, text) = when (status) {
        VerificationState.PENDING -> Triple(
            Color(0xFFFFA726).copy(alpha = 0.2f),
            Color(0xFFFFA726),
            "Pending Review"
        )
        VerificationState.APPROVED -> Triple(
            Color(0xFF66BB6A).copy(alpha = 0.2f),
            Color(0xFF66BB6A),
            "Verified"
        )
        VerificationState.REJECTED -> Triple(
            Color(0xFFEF5350).copy(alpha = 0.2f),
            Color(0xFFEF5350),
            "Rejected"
        )
    }

    // Background comes before padding in the modifier chain, so the tinted shape spans the 12 by 6
    // dp padding around the text; reversing them would shrink the tint to the bare text bounds.
    Text(
        text = text,
        modifier = modifier
            .background(backgroundColor, shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = textColor,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
fun PaymentStatusBadge(
    status: PaymentState,
    modifier: Modifier = Modifier
) {
    val (backgroundColor, textColor, text) = when (status) {
        PaymentState.PENDING -> Triple(
            Color(0xFFFFA726).copy(alpha = 0.2f),
            Color(0xFFFFA726),
            "Pending"
        )
        PaymentState.COMPLETED -> Triple(
            Color(0xFF66BB6A).copy(alpha = 0.2f),
            Color(0xFF66BB6A),
            "Completed"
        )
        PaymentState.FAILED -> Triple(
            Color(0xFFEF5350).copy(alpha = 0.2f),
            Color(0xFFEF5350),
            "Failed"
        )
        // Grey is used only here, for the one payment state that has no counterpart in the
        // verification badge.
        PaymentState.CANCELLED -> Triple(
            Color(0xFF757575).copy(alpha = 0.2f),
            Color(0xFF757575),
            "Cancelled"
        )
    }

    Text(
        text = text,
        modifier = modifier
            .background(backgroundColor, shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = textColor,
        style = MaterialTheme.typography.labelSmall
    )
}
