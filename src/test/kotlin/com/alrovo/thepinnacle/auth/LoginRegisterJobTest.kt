/*
 * Registration and login through the screens, against the stub server. Registration covers the
 * form, the emailed code read from the stub's outbox, the role choice, and where each role lands.
 * The other tests cover form checks, a wrong code, a wrong password and empty fields. Results are
 * checked on the stub's user record and on the role the app stored.
 */
package com.alrovo.thepinnacle.auth

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.userByEmail
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginRegisterJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    /**
     * Leaves the app on the code screen, after the stub has sent the code to the given address.
     */
    private fun fillRegisterForm(email: String) {
        TestApp.signedOut()
        TestApp.launch()
        compose.tap("Don't have an account? Register")
        compose.type("Full Name", "Nina Mwangi")
        compose.type("Email", email)
        compose.type("Phone Number", "712345678")
        compose.type("Date of Birth", "1990-05-01")
        compose.type("Password", "secret1")
        compose.type("Confirm Password", "secret1")
        // onNode needs exactly one toggleable node. Clicking it accepts the terms, as the
        // form-check test shows.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.tap("Register")
        compose.waitForText("Verification Code")
    }

    private fun registerAs(email: String, role: String) {
        fillRegisterForm(email)
        // The code is the last six characters of the newest message sent to this address.
        val code = server.outbox[email]!!.last().takeLast(6)
        compose.type("Verification Code", code)
        compose.tap("Verify")
        compose.waitForText("Choose Your Role")
        // role is the button label, such as "Tenant"; the stub and the preferences store it in
        // lower case.
        compose.tap(role)
        compose.tap("Continue")
    }

    @Test fun newTenantRegistersWithEmailCodeAndReachesMainShell() {
        registerAs("nina@example.com", "Tenant")
        compose.waitForText("Welcome to The Pinnacle")
        compose.tap("Get Started")
        compose.waitForText("Profile")
        assertEquals("tenant", server.userByEmail("nina@example.com")!!.role)
        assertEquals("tenant", runBlocking { TestApp.prefs.getUserRole().first() })
    }

    @Test fun newLandlordRegistersAndIsSentToVerification() {
        registerAs("lara@example.com", "Landlord")
        compose.waitForText("Verify Your Account")
        assertEquals("landlord", server.userByEmail("lara@example.com")!!.role)
        assertEquals("landlord", runBlocking { TestApp.prefs.getUserRole().first() })
    }

    @Test fun wrongEmailCodeIsRefused() {
        fillRegisterForm("otto@example.com")
        val code = server.outbox["otto@example.com"]!!.last().takeLast(6)
        // The code typed never equals the real one: if the real code is "123456", "654321" is used
        // instead.
        compose.type("Verification Code", if (code == "123456") "654321" else "123456")
        compose.tap("Verify")
        compose.waitForText("Invalid OTP code")
        // A refused code leaves no user on the stub.
        assertNull(server.userByEmail("otto@example.com"))
    }

    /**
     * The checks fire in order. "abcde" has 5 characters and fails the length check first.
     * "abcdef" passes that check but meets the terms check. With the terms accepted, "abcdeg"
     * fails the match check.
     */
    @Test fun registerFormChecksRunBeforeTheCodeIsSent() {
        TestApp.signedOut()
        TestApp.launch()
        compose.tap("Don't have an account? Register")
        compose.type("Full Name", "Nina Mwangi")
        compose.type("Email", "nina@example.com")
        compose.type("Phone Number", "712345678")
        compose.type("Date of Birth", "1990-05-01")
        compose.type("Password", "abcde")
        compose.type("Confirm Password", "abcde")
        compose.tap("Register")
        compose.waitForText("Password must be at least 6 characters")
        // performTextReplacement replaces the field's text rather than appending to it.
        compose.onNodeWithText("Password").performTextReplacement("abcdef")
        compose.onNodeWithText("Confirm Password").performTextReplacement("abcdef")
        compose.tap("Register")
        compose.waitForText("You must agree to the terms and conditions")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNodeWithText("Confirm Password").performTextReplacement("abcdeg")
        compose.tap("Register")
        compose.waitForText("Passwords do not match")
        // A null outbox entry shows that no attempt sent a code.
        assertNull(server.outbox["nina@example.com"])
    }

    @Test fun existingUserLogsInToMainShell() {
        server.createUser("tess@example.com", "secret1", "tenant")
        TestApp.signedOut()
        TestApp.launch()
        compose.type("Email", "tess@example.com")
        compose.type("Password", "secret1")
        compose.tap("Login")
        compose.waitForText("Profile")
    }

    @Test fun wrongPasswordShowsServerMessage() {
        server.createUser("tess@example.com", "secret1", "tenant")
        TestApp.signedOut()
        TestApp.launch()
        compose.type("Email", "tess@example.com")
        compose.type("Password", "wrong-one")
        compose.tap("Login")
        compose.waitForText("Invalid email or password")
    }

    @Test fun emptyFieldsShowTheScreensCheck() {
        TestApp.signedOut()
        TestApp.launch()
        // Login is clicked with every field empty, so the screen's own check answers before any
        // request.
        compose.onNodeWithText("Login").performClick()
        compose.waitForText("Email is required")
    }
}
