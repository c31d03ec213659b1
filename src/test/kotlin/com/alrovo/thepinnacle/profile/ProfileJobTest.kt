/*
 * Runs the profile and settings screens end to end under Robolectric against an in-process stub
 * API server. It then checks what the screen shows, what the server recorded, and what the local
 * Room cache and stored preferences still hold. Each test creates a user on the stub server, signs
 * that user in through TestApp, launches the app and moves through the screens with Compose test
 * actions. The helpers waitFor, tapSetting and openSettings hold the shared navigation and
 * polling. Server-side checks read the stub's users, settingsOf and userByEmail, so a change
 * counts only once it reached the backend, not just the screen.
 */
package com.alrovo.thepinnacle.profile

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.data.local.database.AppDatabase
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.settingsOf
import com.alrovo.thepinnacle.stubs.userByEmail
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    /**
     * The empty rule launches nothing itself; TestApp.launch supplies the activity, and the rule
     * only finds and drives the Compose content on screen.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Started during construction, and JUnit builds a fresh instance for every test method, so
     * each test gets its own server with its own users.
     */
    private val server = ApiStubServer().start()
    @After fun stop() {
        TestApp.closeAll()
        server.stop()
    }

    /**
     * Polls the semantics tree for up to 20000 ms until some node shows the text, failing the test
     * on timeout. It then idles so that pending recomposition settles before the next action.
     */
    private fun waitFor(text: String) {
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    /** Taps a row of the settings list, scrolled into view first. */
    private fun tapSetting(text: String) {
        // onNode needs exactly one match, so this expects a single scrollable container on the
        // settings screen.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
    }

    /**
     * Opens a second Room instance on the database named thepinnacle_database and reads the first
     * value of the user flow. It closes the database once the value is read. A null result means
     * no user row is cached.
     */
    private fun cachedUser() = runBlocking {
        val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java, "thepinnacle_database").build()
        db.userDao().getUser().first().also { db.close() }
    }

    /**
     * The user's name confirms the profile has loaded before Settings is scrolled to and opened;
     * "Notifications" confirms the settings screen is up.
     */
    private fun openSettings(name: String) {
        compose.onNodeWithText("Profile").performClick()
        waitFor(name)
        compose.onNodeWithText("Settings").performScrollTo().performClick()
        waitFor("Notifications")
        // The switches show the server's values once the settings have loaded (the progress bar goes).
        compose.waitUntil(20000) { compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The profile shows the stored number behind a +254 prefix, while the edit form holds the bare
     * number. For example, stored "712345678" appears as "+254 712345678" on the profile and as
     * "712345678" in the form.
     */
    @Test fun userEditsNameAndPhoneAndSeesThemAfterRestart() {
        val user = server.createUser("t@example.com", "secret1", "tenant", fullname = "Tina Tenant")
        TestApp.signedIn(server, user)
        val first = TestApp.launch()
        compose.onNodeWithText("Profile").performClick()
        waitFor("+254 712345678")
        compose.onNodeWithText("Edit Profile").performClick()
        // The form's fields are filled together once the profile has loaded.
        waitFor("712345678")
        // Each field is found by its current text, and the replacement overwrites the whole value
        // instead of appending.
        compose.onNodeWithText("Tina Tenant").performTextReplacement("Tina Wanjiru")
        compose.onNodeWithText("712345678").performTextReplacement("798765432")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitFor("Profile updated")
        // The first scenario is closed so that the second launch starts the app again with the
        // saved name and number.
        first.close()

        TestApp.launch()
        compose.onNodeWithText("Profile").performClick()
        waitFor("Tina Wanjiru")
        compose.onNodeWithText("+254 798765432").assertExists()
        assertEquals("798765432", server.users[user.id]!!.phoneNumber)
    }

    /**
     * Four digits ("7123") must be refused on the client, and the server's number must stay as it
     * was.
     */
    @Test fun shortPhoneNumberIsRefused() {
        val user = server.createUser("t@example.com", "secret1", "tenant", fullname = "Tina Tenant")
        TestApp.signedIn(server, user)
        TestApp.launch()
        compose.onNodeWithText("Profile").performClick()
        waitFor("Tina Tenant")
        compose.onNodeWithText("Edit Profile").performClick()
        waitFor("712345678")
        compose.onNodeWithText("712345678").performTextReplacement("7123")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitFor("Invalid phone number")
        assertEquals("712345678", server.users[user.id]!!.phoneNumber)
    }

    /**
     * Clicking Notifications flips the switch to off. The waitUntil block idles Compose on each
     * pass so that the requests from the UI can run, and it ends only when the server holds both
     * new values.
     */
    @Test fun languageAndNotificationsAreKeptByTheServer() {
        val user = server.createUser("l@example.com", "secret1", "landlord", fullname = "Larry Landlord")
        TestApp.signedIn(server, user)
        TestApp.launch()
        openSettings("Larry Landlord")
        compose.onNodeWithText("Notifications").performClick()
        compose.onNodeWithText("Language").performClick()
        compose.onNodeWithText("Swahili").performClick()
        compose.waitUntil(20000) {
            compose.waitForIdle()
            server.settingsOf(user)["language"] == "Swahili" && server.settingsOf(user)["notifications_enabled"] == false
        }
        // Leaving and reopening Settings checks that "Swahili" and the off switch still show on a
        // newly opened settings screen.
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Larry Landlord")
        compose.onNodeWithText("Settings").performScrollTo().performClick()
        waitFor("Swahili")
        compose.onNodeWithText("Notifications").assertIsOff()
    }

    @Test fun logoutLandsOnLoginWithTheCacheCleared() {
        val user = server.createUser("t@example.com", "secret1", "tenant", fullname = "Tina Tenant")
        TestApp.signedIn(server, user)
        TestApp.launch()
        openSettings("Tina Tenant")
        assertNotNull(cachedUser())
        // Reads the field on the stub's user object directly. Waiting for registration first means
        // the later null check proves that logout cleared the token, rather than passing because
        // the token was never set.
        compose.waitUntil(20000) { user.fcmToken != null } // registered for pushes after sign-in
        tapSetting("Log out")
        // "Log out" opens a confirmation, and "Logout" confirms it; "Forgot Password?" then marks
        // the login screen.
        compose.onNodeWithText("Logout").performClick()
        waitFor("Forgot Password?")
        assertNull(user.fcmToken)
        assertNull(cachedUser())
        assertNull(runBlocking { TestApp.prefs.getAuthToken() })
    }

    /**
     * Continue leads to a password check. Once the account is deleted, logging in with the same
     * credentials must fail.
     */
    @Test fun accountIsDeletedAfterThePasswordCheckAndCannotLogIn() {
        val user = server.createUser("t@example.com", "secret1", "tenant", fullname = "Tina Tenant")
        TestApp.signedIn(server, user)
        TestApp.launch()
        openSettings("Tina Tenant")
        tapSetting("Delete Account")
        compose.onNodeWithText("Continue").performClick()
        waitFor("Delete My Account")
        compose.onNodeWithText("Password").performTextInput("secret1")
        compose.onNodeWithText("Delete My Account").performClick()
        waitFor("Forgot Password?")
        assertNull(server.userByEmail("t@example.com"))
        compose.onNodeWithText("Email").performTextInput("t@example.com")
        compose.onNodeWithText("Password").performTextInput("secret1")
        compose.onNodeWithText("Login").performClick()
        waitFor("Invalid email or password")
    }

    /**
     * A wrong password shows an error and leaves the user on the server.
     */
    @Test fun wrongPasswordStopsTheDeletion() {
        val user = server.createUser("t@example.com", "secret1", "tenant", fullname = "Tina Tenant")
        TestApp.signedIn(server, user)
        TestApp.launch()
        openSettings("Tina Tenant")
        tapSetting("Delete Account")
        compose.onNodeWithText("Continue").performClick()
        waitFor("Delete My Account")
        compose.onNodeWithText("Password").performTextInput("wrong-one")
        compose.onNodeWithText("Delete My Account").performClick()
        waitFor("Incorrect password")
        assertNotNull(server.userByEmail("t@example.com"))
    }
}
