/*
 * Compose test steps that scroll a node into view only when it sits inside a scrollable container,
 * then type into it or tap it. waitForText polls for a text, by default for up to 20 seconds.
 */
package com.alrovo.thepinnacle.auth

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput

/** Steps the sign-in tests share: typing into a labelled field, tapping, waiting for a text. */
private fun ComposeTestRule.shown(text: String): SemanticsNodeInteraction {
    // performScrollTo fails on a node with no scrollable ancestor, so this check decides whether
    // to scroll at all.
    val inScroll = onAllNodes(hasText(text) and hasAnyAncestor(hasScrollAction())).fetchSemanticsNodes().isNotEmpty()
    // onNodeWithText needs exactly one match, so a text shown twice fails here.
    return onNodeWithText(text).also { if (inScroll) it.performScrollTo() }
}

fun ComposeTestRule.type(label: String, text: String) {
    shown(label).performTextInput(text)
}

fun ComposeTestRule.tap(text: String) {
    shown(text).performClick()
}

fun ComposeTestRule.waitForText(text: String, timeout: Long = 20000) {
    waitUntil(timeout) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
