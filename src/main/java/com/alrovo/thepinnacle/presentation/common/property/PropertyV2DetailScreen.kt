package com.alrovo.thepinnacle.presentation.common.property

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Top bar action that opens the property editor on its "overview" section.
 * Shown only when the current user is the property's landlord.
 */
@Composable
private fun RowScope.PropertyV2EditAction(
    currentUserId: Int?,
    property: PropertyV2?,
    navController: NavController,
    propertyId: Int
)
{
    // The landlord check reads landlordId through a safe call because property may still be null.
    if(currentUserId == property?.landlordId)
    // The click lambda is remembered per navController and propertyId, so recompositions reuse it
    // and a new route is built only when either key changes.
    IconButton(onClick = remember(navController, propertyId) {
        { navController.navigate(Screen.PropertyEditMode.createRoute(propertyId, "overview")) }
    }) {
        Icon(Icons.Default.Edit, contentDescription = "Edit")
    }
    }
