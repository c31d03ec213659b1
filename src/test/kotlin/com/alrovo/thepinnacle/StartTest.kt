/*
 * Checks where the app goes on start, against the stub server. A fresh install shows onboarding,
 * and once onboarding is walked through, a later launch goes straight to login. A stored session
 * for each role opens the main shell, and its Dashboard tab shows that role's own content. Each
 * test gets its own server, which is stopped after it.
 */
package com.alrovo.thepinnacle

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createUser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    @Test fun firstRunShowsOnboardingThenLoginAndSecondRunSkipsIt() {
        TestApp.freshInstall()
        val first = TestApp.launch()
        compose.onNodeWithText("The Pinnacle").assertIsDisplayed()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Get Started").performClick()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Welcome Back").fetchSemanticsNodes().isNotEmpty() }
        // Closing the first activity and idling the main looper lets its teardown finish, so the
        // second launch starts only from what the first run left stored.
        first.close()
        shadowOf(Looper.getMainLooper()).idle()

        TestApp.launch()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Welcome Back").fetchSemanticsNodes().isNotEmpty() }
        // The onboarding title is checked only after the login text has appeared, so an empty,
        // still-loading screen cannot pass this check.
        assertTrue(compose.onAllNodesWithText("The Pinnacle").fetchSemanticsNodes().isEmpty())
    }

    @Test fun storedSessionShowsTheMainShellWithTheRolesTabs() {
        // Each pair maps a stored role to a text only that role's dashboard shows. For example,
        // "tenant" expects "Property Summary".
        for ((role, dashboardText) in listOf("landlord" to "Booking Requests", "tenant" to "Property Summary")) {
            TestApp.signedIn(server, server.createUser("$role@x.com", "secret12", role))
            val scenario = TestApp.launch()
            compose.waitUntil(20000) { compose.onAllNodesWithText("Messages").fetchSemanticsNodes().isNotEmpty() }
            // onFirst is used because a label can match more than one node, and assertIsDisplayed
            // needs exactly one.
            listOf("Home", "Market", "Profile").forEach { compose.onAllNodesWithText(it).onFirst().assertIsDisplayed() }
            compose.onAllNodesWithText("Dashboard").onFirst().performClick()
            compose.waitUntil(20000) { compose.onAllNodesWithText(dashboardText).fetchSemanticsNodes().isNotEmpty() }
            // The scenario is closed and the looper idled before the next role, so the next
            // sign-in does not land in a running activity.
            scenario.close()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
