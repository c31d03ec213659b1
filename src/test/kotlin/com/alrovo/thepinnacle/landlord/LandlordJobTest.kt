/*
 * Drives the landlord dashboard through the whole app UI under Robolectric, against ApiStubServer.
 * Each test creates a landlord on the server, hands the session to TestApp and launches
 * MainActivity. It then opens the Dashboard tab and uses Compose finders to fill forms. Picker
 * results are delivered by hand through the activity's Robolectric shadow. Server-side changes the
 * screen waits on, such as verification approval or a paid payment, are made by POSTing to
 * stub-only paths. Payment polling is advanced by moving the main looper's clock rather than by
 * waiting.
 */
package com.alrovo.thepinnacle.landlord

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.verifications
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandlordJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() {
        TestApp.closeAll()
        server.stop()
    }

    private fun waitFor(text: String) {
        // waitUntil polls for up to 20,000 ms for any node with the text and throws if none
        // appears. The idle wait after it lets recomposition settle before the next step.
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    /** The test's own call to a stub-only endpoint. */
    private fun stubPost(path: String) {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Reading responseCode sends the request. Asserting 200 fails the test at once if the stub
        // refused the change, rather than later during a UI wait.
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /** Answers the photo picker the screen just opened with a small image file. */
    private fun pickImage(scenario: ActivityScenario<MainActivity>, name: String) {
        compose.waitForIdle()
        // A file with the given name is written fresh into the app's cache directory and returned
        // as a file Uri. The same name overwrites the earlier file.
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, name)
        file.writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 4))
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // nextStartedActivityForResult takes the next launch the screen made for a result.
            // receiveResult then delivers RESULT_OK with the file Uri as data against that
            // request's intent.
            val request = shadow.nextStartedActivityForResult
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        compose.waitForIdle()
    }

    /** Lets the view model's polling delay pass on the main looper's clock. */
    private fun passSeconds(seconds: Long) {
        // idleFor moves Robolectric's main-looper clock forward by the duration and runs every
        // task due within it, so delay-based work fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    private fun back(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    private fun tapDashboardTab() {
        // More than one node can carry "Dashboard". Requiring a click action narrows the match to
        // the tab, and onNode then needs exactly one such node.
        compose.waitUntil(20000) { compose.onAllNodes(hasText("Dashboard") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Dashboard") and hasClickAction()).performClick()
    }

    private fun openDashboard(): Pair<com.alrovo.thepinnacle.stubs.StubUser, ActivityScenario<MainActivity>> {
        // Ends only once "Pay Registration Fee" is on screen, which every test takes as the sign
        // the dashboard has loaded.
        val user = server.createUser("l@example.com", "secret1", "landlord", fullname = "Lara Landlord")
        TestApp.signedIn(server, user)
        val scenario = TestApp.launch()
        tapDashboardTab()
        waitFor("Pay Registration Fee")
        return user to scenario
    }

    @Test fun newLandlordSubmitsVerificationSeesPendingThenVerifiedAfterApproval() {
        val (user, scenario) = openDashboard()
        waitFor("Verify Account")
        compose.onNodeWithText("Verify Account").performClick()
        waitFor("Verify Your Account")
        compose.onNodeWithText("ID Number").performTextInput("12345678")
        compose.onNodeWithText("Upload ID Document").performScrollTo().performClick()
        pickImage(scenario, "id.jpg")
        compose.onNodeWithText("Upload Supporting Document").performScrollTo().performClick()
        pickImage(scenario, "lease.jpg")
        waitFor("lease.jpg")
        compose.onNodeWithText("Submit for Verification").performScrollTo().performClick()
        // Compose is idled on each poll so pending UI work runs between checks. The wait ends when
        // the stub holds a verification record for this user.
        compose.waitUntil(20000) { compose.waitForIdle(); server.verifications[user.id] != null }
        val record = server.verifications.getValue(user.id)
        assertEquals("12345678", record.idNumber)
        assertTrue(record.supportingDocumentUrl != null)

        waitFor("Your landlord account is ready. List and manage your properties.")
        compose.onNodeWithText("Get Started").performClick()
        tapDashboardTab()
        waitFor("View Verification Status")
        compose.onNodeWithText("View Verification Status").performClick()
        waitFor("Your documents are under review")
        compose.onNodeWithText("Pending Review").assertExists()

        // Approval changes only the server. The status screen and, after going back, the dashboard
        // are each refreshed by hand before their new text is expected.
        stubPost("stub/verification/${user.id}/approve")
        compose.onNodeWithText("Refresh").performClick()
        waitFor("Your account is verified")
        back(scenario)
        compose.onNodeWithText("Refresh").performClick()
        waitFor("Your account carries the verified badge.")
        compose.onNodeWithText("Verified").assertExists()
    }

    @Test fun submissionWithoutIdNumberIsRefusedByTheScreen() {
        val (user, scenario) = openDashboard()
        waitFor("Verify Account")
        compose.onNodeWithText("Verify Account").performClick()
        waitFor("Verify Your Account")
        compose.onNodeWithText("Upload ID Document").performScrollTo().performClick()
        pickImage(scenario, "id.jpg")
        compose.onNodeWithText("Submit for Verification").performScrollTo().performClick()
        // The error must appear while the server still holds no record for this user.
        waitFor("ID number is required")
        assertTrue(server.verifications[user.id] == null)
    }

    @Test fun registrationPaymentStaysPendingUntilTheTestMarksItPaid() {
        openDashboard()
        compose.onNodeWithText("Pay Registration Fee").performScrollTo().performClick()
        waitFor("Pay Now")
        compose.onNodeWithText("M-Pesa Phone Number").performTextInput("254712345678")
        compose.onNodeWithText("Pay Now").performClick()
        waitFor("Pending")
        // single() fails unless Pay Now started exactly one payment on the server.
        val payment = server.payments.values.single()
        assertEquals("registration", payment.type)

        // After five seconds of looper time the screen must still read Pending, because the server
        // has not been told the payment is paid.
        passSeconds(5)
        compose.waitUntil(20000) { compose.onAllNodesWithText("Waiting for confirmation...").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pending").assertExists()
        compose.onNodeWithText("Payment Successful").assertDoesNotExist()

        // The stub path is keyed by checkoutRequestId. The receipt expected afterwards is "STUB"
        // followed by the payment id; for example, id 3 gives "Receipt: STUB3".
        stubPost("stub/payments/${payment.checkoutRequestId}/paid")
        passSeconds(5)
        waitFor("Payment Successful")
        compose.onNodeWithText("Receipt: STUB${payment.id}").assertExists()
    }

    @Test fun shortPhoneNumberIsRefusedWithoutStartingAPayment() {
        openDashboard()
        compose.onNodeWithText("Pay Registration Fee").performScrollTo().performClick()
        waitFor("Pay Now")
        compose.onNodeWithText("M-Pesa Phone Number").performTextInput("0712")
        compose.onNodeWithText("Pay Now").performClick()
        // A four-digit number is refused on screen, and the empty payments map shows no payment
        // reached the server.
        waitFor("Invalid phone number")
        assertTrue(server.payments.isEmpty())
    }
}
