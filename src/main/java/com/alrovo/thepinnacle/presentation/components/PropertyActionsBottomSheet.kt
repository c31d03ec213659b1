/*
 * Shows a modal bottom sheet of actions for one property, picking an owner list or a visitor list
 * from isOwner. The header, the branch and every row only pass the caller's callbacks through; no
 * state is kept here. Every row is drawn by ActionItem, and both lists wire a Share row to the
 * same onShare. Tapping a row only calls its callback, so closing the sheet is left to the caller,
 * as is dismissal through onDismiss.
 */
package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.BookOnline
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MeetingRoom
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Property Actions Bottom Sheet
 *
 * Dual-mode menu:
 *  - Owner   → Edit · Add Images · Delete · Share · VACATE · Update Rent · Update Deposit · Update Vacant Units
 *  - Other   → Book Now · Contact Owner · Report · Save · Share
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropertyActionsBottomSheet(
    propertyName: String,
    ownerName: String,
    ownerId: Int,
    isOwner: Boolean,
    hasImages: Boolean,
    isSaved: Boolean = false,
    onDismiss: () -> Unit,
    onContactOwner: () -> Unit,
    onEdit: () -> Unit,
    onAddImages: () -> Unit,
    onDelete: () -> Unit,
    onReport: () -> Unit,
    onSave: () -> Unit,
    onShare: () -> Unit,
    onBookNow: () -> Unit = {},
    onVacateTenant: () -> Unit,
    onUpdateRent: () -> Unit,
    onUpdateDeposit: () -> Unit,
    onUpdateVacantUnits: () -> Unit
) {
    // The sheet stays on screen while the caller keeps composing it, and onDismissRequest fires on
    // a swipe-down or an outside tap so the caller can stop composing it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // The 32dp bottom padding keeps the last row clear of the sheet's bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
        ) {
            // ── Header ──────────────────────────────────────────────────────
            Text(
                text = propertyName,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge
            )

            // This divider separates the property name from the action rows in both modes.
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

            // Only isOwner picks the branch: hasImages is read only for owners, and isSaved and
            // ownerName only for everyone else.
            if (isOwner) {
                // ── Owner Actions ────────────────────────────────────────────
                OwnerActions(
                    hasImages = hasImages,
                    onEdit = onEdit,
                    onAddImages = onAddImages,
                    onDelete = onDelete,
                    onShare = onShare,
                    onVacateTenant = onVacateTenant,
                    onUpdateRent = onUpdateRent,
                    onUpdateDeposit = onUpdateDeposit,
                    onUpdateVacantUnits = onUpdateVacantUnits
                )
            } else {
                // ── Non-Owner Actions ───────────────────────────────────────
                NonOwnerActions(
                    ownerName = ownerName,
                    isSaved = isSaved,
                    onContactOwner = onContactOwner,
                    onReport = onReport,
                    onSave = onSave,
                    onShare = onShare,
                    onBookNow = onBookNow
                )
            }
        }
    }
}

// ─── Owner Actions ────────────────────────────────────────────────────────────

@Composable
private fun OwnerActions(
    hasImages: Boolean,
    onEdit: () -> Unit,
    onAddImages: () -> Unit,
    onDelete: () -> Unit,
    onShare: () -> Unit,
    onVacateTenant: () -> Unit,
    onUpdateRent: () -> Unit,
    onUpdateDeposit: () -> Unit,
    onUpdateVacantUnits: () -> Unit
) {
    // Core management
    ActionItem(Icons.Default.Edit, "Edit Property", onClick = onEdit,
        iconTint = MaterialTheme.colorScheme.primary)

    // The Add Images row appears only while hasImages is false; once the property has images, this
    // menu offers no row for adding more.
    if (!hasImages) {
        ActionItem(
            Icons.Default.AddPhotoAlternate, "Add Images", "No images added yet",
            onClick = onAddImages, iconTint = MaterialTheme.colorScheme.primary
        )
    }

    // The two dividers split the owner list into three groups: core edits, tenant and pricing
    // updates, then delete with share.
    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

    // Tenant / pricing management
    ActionItem(Icons.Default.PersonRemove, "Vacate Tenant", onClick = onVacateTenant,
        iconTint = MaterialTheme.colorScheme.secondary)
    // The tenant and pricing rows share the secondary tint, which sets them apart from the
    // primary-tinted core actions above.
    ActionItem(Icons.Default.AttachMoney, "Update Rent", onClick = onUpdateRent,
        iconTint = MaterialTheme.colorScheme.secondary)
    ActionItem(Icons.Default.AccountBalance, "Update Deposit", onClick = onUpdateDeposit,
        iconTint = MaterialTheme.colorScheme.secondary)
    ActionItem(Icons.Default.MeetingRoom, "Update Vacant Units", onClick = onUpdateVacantUnits,
        iconTint = MaterialTheme.colorScheme.secondary)

    // Delete uses the error color on both icon and label, and Share follows it in the same group
    // with no divider between them.
    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

    // Destructive
    ActionItem(Icons.Default.Delete, "Delete Property", onClick = onDelete,
        iconTint = MaterialTheme.colorScheme.error,
        textColor = MaterialTheme.colorScheme.error)

    // This row matches the visitor Share row and calls the same onShare, so sharing works in
    // either mode.
    ActionItem(Icons.Default.Share, "Share Property", onClick = onShare,
        iconTint = MaterialTheme.colorScheme.onSurfaceVariant)
}

// ─── Non-Owner Actions ────────────────────────────────────────────────────────

@Composable
private fun NonOwnerActions(
    ownerName: String,
    isSaved: Boolean,
    onContactOwner: () -> Unit,
    onReport: () -> Unit,
    onSave: () -> Unit,
    onShare: () -> Unit,
    onBookNow: () -> Unit
) {
    // Book Now comes first, and because onBookNow defaults to an empty lambda, the row still shows
    // and takes taps when the caller passes nothing.
    ActionItem(
        Icons.Default.BookOnline, "Book Now",
        subtitle = "Request to book a unit",
        onClick = onBookNow,
        iconTint = MaterialTheme.colorScheme.primary
    )
    // The owner name is the subtitle; only null hides a subtitle, so an empty name still adds a
    // blank second line.
    ActionItem(Icons.Default.Chat, "Contact Owner", subtitle = ownerName,
        onClick = onContactOwner, iconTint = MaterialTheme.colorScheme.primary)
    // Report takes the error color on both icon and label, the same treatment as the owner's
    // delete row.
    ActionItem(Icons.Default.Warning, "Report Property", onClick = onReport,
        iconTint = MaterialTheme.colorScheme.error,
        textColor = MaterialTheme.colorScheme.error)
    // isSaved switches the icon, label, subtitle and tint together but keeps the same onSave, so
    // the caller must flip the state; for example, false gives an outlined heart, "Save Property"
    // and no subtitle.
    ActionItem(
        icon = if (isSaved) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
        text = if (isSaved) "Saved" else "Save Property",
        subtitle = if (isSaved) "Remove from saved" else null,
        onClick = onSave,
        iconTint = if (isSaved) MaterialTheme.colorScheme.primary
                   else MaterialTheme.colorScheme.onSurfaceVariant
    )
    ActionItem(Icons.Default.Share, "Share Property", onClick = onShare,
        iconTint = MaterialTheme.colorScheme.onSurfaceVariant)
}

// ─── Reusable Action Row ──────────────────────────────────────────────────────

@Composable
private fun ActionItem(
    icon: ImageVector,
    text: String,
    subtitle: String? = null,
    iconTint: Color,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit
) {
    // Passing onClick to Surface makes the whole row one tap target, and the transparent color
    // lets the sheet's surface show through.
    Surface(
        onClick = onClick,
        color = Color.Transparent
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description repeats the label, so a screen reader announces the action's
            // name for the icon.
            Icon(
                imageVector = icon,
                contentDescription = text,
                modifier = Modifier.size(22.dp),
                tint = iconTint
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Only a null subtitle gives the one-line layout; textColor colors the main label
            // only, and the subtitle always uses onSurfaceVariant.
            if (subtitle != null) {
                Column {
                    Text(text, color = textColor, fontSize = 15.sp,
                        fontWeight = FontWeight.Medium)
                    Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp, fontWeight = FontWeight.Normal)
                }
            } else {
                // The label style here matches the two-line branch, so rows with and without a
                // subtitle line up the same way.
                Text(text, color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
