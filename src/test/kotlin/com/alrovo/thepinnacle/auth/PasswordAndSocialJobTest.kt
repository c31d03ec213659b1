/*
 * Password and social sign-in flows against the stub server. A password reset uses the emailed
 * link, opened as a deep link that the manifest routes to the activity. Other tests cover an
 * unknown reset token, a password change while signed in where the current password must match,
 * and Google and Facebook sign-in. In the social tests, each test waits for the sign-in request
 * the app launches, then has StubAccountPicker answer it. Results are read from the screen and
 * from the stub's user records.
 */
package com.alrovo.thepinnacle.auth

import android.os.Looper
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.StubAccountPicker
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.userByEmail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordAndSocialJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    /** Opens [link] as a browser or mail app would: the system picks the activity from the manifest. */
    private fun openLink(link: String): ActivityScenario<MainActivity> {
        // The intent is resolved through the package manager, so the manifest's intent filter is
        // what gets tested. The assertion fails if the link reaches any other activity or none.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = ApplicationProvider.getApplicationContext<Context>().packageManager.resolveActivity(intent, 0)
        assertEquals(MainActivity::class.java.name, target?.activityInfo?.name)
        // setClassName makes the intent explicit for the resolved activity before it is launched.
        return ActivityScenario.launch(intent.setClassName(target!!.activityInfo.packageName, target.activityInfo.name))
    }

    private fun login(email: String, password: String) {
        // Text is replaced, so a second attempt does not append to the first one's input.
        compose.onNodeWithText("Email").performTextReplacement(email)
        compose.onNodeWithText("Password").performTextReplacement(password)
        compose.tap("Login")
    }

    @Test fun forgottenPasswordIsResetThroughTheEmailedLink() {
        server.createUser("rose@example.com", "oldpass1", "tenant")
        TestApp.signedOut()
        val first = TestApp.launch()
        compose.tap("Forgot Password?")
        compose.type("Email", "rose@example.com")
        compose.tap("Send Reset Link")
        compose.waitForText("A reset link has been sent to your email")
        // The first activity is closed and the looper idled before the link opens a new activity.
        first.close()
        shadowOf(Looper.getMainLooper()).idle()

        // The link is everything after "Reset your password: " in the newest email to this
        // address.
        openLink(server.outbox["rose@example.com"]!!.last().substringAfter("Reset your password: "))
        compose.waitForText("New Password")
        compose.type("New Password", "newpass1")
        compose.type("Confirm Password", "newpass1")
        compose.tap("Reset Password")
        compose.waitForText("Go to Login")
        compose.tap("Go to Login")
        compose.waitForText("Welcome Back")
        // After the reset the old password must be refused and the new one accepted.
        login("rose@example.com", "oldpass1")
        compose.waitForText("Invalid email or password")
        login("rose@example.com", "newpass1")
        compose.waitForText("Profile")
    }

    @Test fun invalidResetTokenIsRefused() {
        TestApp.signedOut()
        openLink("thepinnacle://reset-password?token=not-a-token")
        compose.waitForText("This reset link is invalid or has expired")
    }

    @Test fun signedInUserChangesPasswordAndWrongCurrentOneIsRefused() {
        val user = server.createUser("carl@example.com", "secret1", "tenant")
        TestApp.signedIn(server, user)
        TestApp.launch()
        compose.waitForText("Profile")
        compose.tap("Profile")
        compose.waitForText("carl") // the profile has loaded, so its rows no longer move
        compose.waitForText("Notifications, language and account")
        compose.tap("Notifications, language and account")
        compose.waitForText("Change Password")
        compose.tap("Change Password")
        compose.type("Current Password", "not-mine")
        compose.type("New Password", "secret2")
        compose.type("Confirm Password", "secret2")
        compose.tap("Reset Password")
        compose.waitForText("Failed to reset password")
        // The stub's user object still holds the old password after the refusal, and it holds the
        // new one only after success.
        assertEquals("secret1", user.password)
        compose.onNodeWithText("Current Password").performTextReplacement("secret1")
        compose.tap("Reset Password")
        compose.waitForText("Password changed successfully")
        assertEquals("secret2", user.password)
    }

    @Test fun newGoogleUserCompletesDetailsAndRoleAndReachesMainShell() {
        TestApp.signedOut()
        val scenario = TestApp.launch()
        compose.tap("Don't have an account? Register")
        compose.tap("Sign up with Google")
        // Google sign-in counts as launched once the activity has an IntentSender request
        // recorded. Until then the account picker would have nothing to answer.
        compose.waitUntil(20000) {
            var launched = false
            scenario.onActivity { launched = shadowOf(it).lastIntentSenderRequest != null }
            launched
        }
        scenario.onActivity { StubAccountPicker.chooseGoogleAccount(it, "gina@example.com", "Gina Otieno") }
        compose.waitForText("Complete Your Profile")
        // The account's display name must appear filled in on the profile form.
        compose.waitForText("Gina Otieno")
        compose.type("Phone Number", "712345678")
        compose.type("Date of Birth", "1992-03-04")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.tap("Continue")
        compose.waitForText("Choose Your Role")
        compose.tap("Tenant")
        compose.tap("Continue")
        compose.waitForText("Welcome to The Pinnacle")
        compose.tap("Get Started")
        compose.waitForText("Profile")
        assertEquals("tenant", server.userByEmail("gina@example.com")!!.role)
    }

    @Test fun existingFacebookUserSignsInStraightToMainShell() {
        server.createUser("finn@example.com", "secret1", "tenant")
        TestApp.signedOut()
        val scenario = TestApp.launch()
        compose.tap("Continue with Facebook")
        compose.waitUntil(20000) {
            var launched = false
            // peek checks for the started activity without taking it off the queue.
            scenario.onActivity { launched = shadowOf(it).peekNextStartedActivityForResult() != null }
            launched
        }
        scenario.onActivity { StubAccountPicker.chooseFacebookAccount(it, "finn@example.com", "Finn Kamau") }
        // An existing account goes straight to the main shell, with no profile or role step.
        compose.waitForText("Profile")
    }
}
