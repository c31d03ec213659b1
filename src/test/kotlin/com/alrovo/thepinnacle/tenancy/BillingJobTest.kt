/*
 * Checks the tenant's bill and M-Pesa payment flow against ApiStubServer: from the rent bill that
 * a tenancy brings, through a pending and then a paid state, into the payment history, and it also
 * reads the billing repository directly. The landlord, the tenant and a property with rent 15000
 * and deposit 0 are created in field initializers in that order, after the server starts. A bill
 * becomes paid only when the test itself posts to the server's stub payment route. Stopping the
 * server mid-test makes the still-bound port answer 503, which the payment test uses to check the
 * saved, offline history.
 */
package com.alrovo.thepinnacle.tenancy

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.ThePinnacleApplication
import com.alrovo.thepinnacle.domain.repository.BillingRepository
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.addTenancy
import com.alrovo.thepinnacle.stubs.bills
import com.alrovo.thepinnacle.stubs.createProperty
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.util.Resource
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    private val landlord = server.createUser("l@example.com", "secret1", "landlord")
    private val tenant = server.createUser("t@example.com", "secret1", "tenant")
    private val sunset = server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0, deposit = 0.0)

    private fun waitFor(text: String) {
        try {
            // This is a substring match, so a text counts when it is part of a longer line. On
            // timeout the helper prints the first root's semantics tree to stdout before
            // rethrowing, to show what was on screen.
            compose.waitUntil(20000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: Throwable) {
            println(compose.onAllNodes(androidx.compose.ui.test.isRoot()).onFirst().printToString())
            throw e
        }
        compose.waitForIdle()
    }

    private fun stubPost(path: String) {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Fails the test unless the server answers 200, for example on a path with no route (404)
        // or after the server was stopped (503).
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /** Signs the tenant in and opens the payment screen of the tenancy's rent bill. */
    private fun openRentBill() {
        // The tenancy is written straight into server state before launch, so the app sees it on
        // its first load.
        server.addTenancy(sunset, sunset.categories.first(), tenant, "2030-01-01")
        TestApp.signedIn(server, tenant)
        TestApp.launch()
        compose.onNodeWithText("Dashboard").performClick()
        waitFor("My Rentals")
        compose.onNodeWithText("My Rentals").performScrollTo().performClick()
        waitFor("Sunset Flats")
        compose.onNodeWithText("View Bills").performClick()
        waitFor("Rent · KES 15000.0")
        // With deposit 0.0, the screens are expected to list one pending bill: the rent of KES
        // 15000.0.
        waitFor("Pending: 1 (KES 15000.0)")
        compose.onNodeWithText("Pay Now").performScrollTo().performClick()
        waitFor("Pay with M-Pesa")
    }

    @Test fun tenantPaysBillSeesItPendingThenPaidAndInHistoryAlsoOffline() {
        openRentBill()
        compose.onNodeWithText("M-Pesa phone number").performTextInput("0712345678")
        compose.onNodeWithText("Pay with M-Pesa").performClick()
        waitFor("Success. Request accepted for processing")
        val bill = server.bills().values.single()
        // Exactly one checkout id must be recorded on the bill: one payment request per Pay click.
        assertEquals(1, bill.checkoutIds.size)
        compose.onNodeWithText("Check Status").performScrollTo().performClick()
        // The bill stays pending here; only the test's own post below can mark it paid.
        waitFor("Bill status: Pending")

        // Marks the payment behind that checkout id as paid on the server, so the next status
        // check must show Paid.
        stubPost("stub/payments/${bill.checkoutIds.single()}/paid")
        compose.onNodeWithText("Check Status").performScrollTo().performClick()
        waitFor("Bill status: Paid")
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Status: Paid")
        compose.onNodeWithContentDescription("Refresh").performClick()
        // The refresh reloads the list, so the summary moves from "Pending: 1" to "Paid: 1".
        waitFor("Paid: 1 (KES 15000.0)")

        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Payment History")
        compose.onNodeWithText("Payment History").performClick()
        waitFor("Rent · KES 15000.0")
        compose.onNodeWithText("Status: Completed").assertExists()

        // From here every request answers 503. The history screen is expected to show "Showing
        // saved payments" with the same entry.
        server.stop()
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("My Dashboard")
        compose.onNodeWithText("Payment History").performClick()
        waitFor("Showing saved payments")
        compose.onAllNodesWithText("Rent · KES 15000.0").onFirst().assertExists()
    }

    @Test fun billsReadUpToTheFirstResultEndCleanly() {
        server.addTenancy(sunset, sunset.categories.first(), tenant, "2030-01-01")
        TestApp.signedIn(server, tenant)
        val component = ApplicationProvider.getApplicationContext<ThePinnacleApplication>().generatedComponent()
        // Reads the generated component's private provider field by reflection. If no field has
        // this name, getDeclaredField throws NoSuchFieldException.
        val field = component.javaClass.getDeclaredField("bindBillingRepositoryProvider").apply { isAccessible = true }
        val repository = (field.get(component) as Provider<*>).get() as BillingRepository
        // first with a predicate collects until the first emission that is not Loading, then
        // cancels the flow. An Error result fails at the cast below, and the Success result must
        // hold exactly one bill.
        val first = runBlocking { repository.getTenantBills().first { it !is Resource.Loading } }
        assertEquals(1, (first as Resource.Success).data!!.size)
    }

    @Test fun emptyPhoneNumberIsRefused() {
        openRentBill()
        // Pays with the phone field left empty.
        compose.onNodeWithText("Pay with M-Pesa").performClick()
        waitFor("Failed to initiate payment")
        assertTrue(server.bills().values.single().checkoutIds.isEmpty())
        // The bill still exists but has no checkout id, and the server holds no payment.
        assertTrue(server.payments.isEmpty())
    }
}
