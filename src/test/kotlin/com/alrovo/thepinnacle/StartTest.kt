package com.alrovo.thepinnacle

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.alrovo.thepinnacle.stubs.ApiStubServer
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
        compose.waitUntil(5000) { compose.onAllNodesWithText("Welcome Back").fetchSemanticsNodes().isNotEmpty() }
        first.close()
        shadowOf(Looper.getMainLooper()).idle()

        TestApp.launch()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Welcome Back").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("The Pinnacle").fetchSemanticsNodes().isEmpty())
    }
}
