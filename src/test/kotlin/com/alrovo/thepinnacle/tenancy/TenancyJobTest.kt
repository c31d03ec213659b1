/*
 * Covers bookings and tenancies from both sides: the landlord approving, rejecting and directly
 * adding tenants or removing one, and the tenant seeing rentals, bookings and the feed. Tests set
 * up server state directly, with bookings put straight into the bookings map and tenancies added
 * through addTenancy. They then launch the app signed in as one user, and some relaunch as the
 * other user to see the same state from that side. Assertions read both the screens and the
 * server's objects; the server checks poll with waitForIdle so the app's pending calls land first.
 * The form helpers scroll a lazy form until a field exists before acting on it.
 */
package com.alrovo.thepinnacle.tenancy

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.test.core.app.ActivityScenario
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.StubBooking
import com.alrovo.thepinnacle.stubs.StubUser
import com.alrovo.thepinnacle.stubs.addTenancy
import com.alrovo.thepinnacle.stubs.bookings
import com.alrovo.thepinnacle.stubs.createProperty
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.tenancies
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TenancyJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    private val landlord = server.createUser("l@example.com", "secret1", "landlord", fullname = "Lara Landlord")
    private val tenant = server.createUser("t@example.com", "secret1", "tenant", fullname = "Tom Tenant")
    /**
     * The property has three units, rent 15000 and deposit 30000; the tests use its first
     * category.
     */
    private val sunset = server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0, deposit = 30000.0, totalUnits = 3)

    private fun waitFor(text: String) {
        try {
            // This is a substring match; on timeout the semantics tree is printed before
            // rethrowing.
            compose.waitUntil(20000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: Throwable) {
            println(compose.onAllNodes(androidx.compose.ui.test.isRoot()).onFirst().printToString())
            throw e
        }
        compose.waitForIdle()
    }

    /**
     * Builds a booking on the property's first category with the next server id and puts it
     * straight into the bookings map, so the app sees it without any request. The default
     * requester is the tenant. The booking is returned so tests can watch its status and response
     * message change.
     */
    private fun request(by: StubUser = tenant): StubBooking =
        StubBooking(server.nextId(), sunset.id, sunset.categories.first().id, by.id, "I'd like to move in").also { server.bookings()[it.id] = it }

    /**
     * Sign-in is set before launch. Callers close the scenario with use, so the next launchAs
     * starts a new activity as the other user.
     */
    private fun launchAs(user: StubUser): ActivityScenario<MainActivity> {
        TestApp.signedIn(server, user)
        return TestApp.launch()
    }

    private fun openLandlordScreen(button: String) {
        compose.onNodeWithText("Dashboard").performClick()
        waitFor(button)
        compose.onNodeWithText(button).performScrollTo().performClick()
    }

    /**
     * Ends on the tenant screen that shows "My Dashboard".
     */
    private fun openTenantRentals() {
        compose.onNodeWithText("Dashboard").performClick()
        waitFor("My Rentals")
        compose.onNodeWithText("My Rentals").performScrollTo().performClick()
        waitFor("My Dashboard")
    }

    /**
     * Goes from the request list to the tenant's row, then to the approve dialog and the form. The
     * last line waits until the form shows the tenant's name, that is, once it has loaded the
     * booking.
     */
    private fun openApproveForm(tenantName: String) {
        openLandlordScreen("Booking Requests")
        waitFor(tenantName)
        compose.onNodeWithText(tenantName).performClick()
        waitFor("Approve & Create Lease")
        compose.onNodeWithText("Approve & Create Lease").performClick()
        waitFor("Approve Booking")
        formField(tenantName).assertExists()
    }

    /** The add-tenant form's field [label], once the form has loaded the booking's property and category. */
    private fun formField(label: String): SemanticsNodeInteraction {
        // performScrollToNode throws while no child of the first scrollable node has the text.
        // runCatching turns each miss into another poll until 20 s pass, after which the node is
        // composed and onNodeWithText can reach it. onNodeWithText still fails on use if more than
        // one node shows the label.
        compose.waitUntil(20000) { runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(label)) }.isSuccess }
        return compose.onNodeWithText(label)
    }

    private fun submitForm() {
        // Scrolls the submit button into view before clicking it.
        formField("Approve & Add Tenant").performClick()
    }

    @Test fun landlordAddsTenantFromRequestAndBothSeeTheTenancy() {
        val booking = request()
        launchAs(landlord).use {
            openApproveForm("Tom Tenant")
            formField("Lease Start Date *").performTextInput("2030-01-01")
            submitForm()
            // Waits for the submit to reach the server; the booking must then be accepted and the
            // single tenancy must belong to the tenant.
            compose.waitUntil(20000) { compose.waitForIdle(); server.tenancies().isNotEmpty() }
            assertEquals("accepted", booking.status)
            assertEquals(tenant.id, server.tenancies().values.single().tenantId)
            waitFor("Accepted")
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("My Tenants").performScrollTo().performClick()
            // The summary must count 1 tenant, 1 active.
            waitFor("1 tenant(s) · 1 active")
            compose.onNodeWithText("Sunset Flats").performClick()
            waitFor("Tom Tenant")
        }
        // Relaunches as the tenant; the rental and the accepted booking must come back from the
        // server.
        launchAs(tenant).use {
            openTenantRentals()
            waitFor("Sunset Flats")
            compose.onNodeWithText("Rent: KES 15000.0/month").assertExists()
            compose.onNodeWithText("My Bookings").performClick()
            waitFor("Status: Accepted")
        }
    }

    @Test fun landlordAddsTenantsDirectlyByEmailAndPhoneFromMyTenants() {
        // The second tenant gets a phone number, so the two passes add the existing tenant by
        // email and this one by phone.
        val second = server.createUser("s@example.com", "secret1", "tenant", fullname = "Sara Second").apply { phoneNumber = "722000111" }
        launchAs(landlord).use {
            openLandlordScreen("My Tenants")
            // index counts the passes, so the tenancy count must reach index + 1: 1 after the
            // email pass, 2 after the phone pass.
            listOf("Tenant Email" to "t@example.com", "Tenant Phone" to "722000111").forEachIndexed { index, (field, contact) ->
                compose.waitUntil(20000) { compose.onAllNodesWithContentDescription("Add Tenant").fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithContentDescription("Add Tenant").performClick()
                waitFor("Select property")
                compose.onNodeWithText("Select property").performClick()
                // "vacant units" shows as a substring once the property picker has loaded its
                // list.
                waitFor("vacant units")
                compose.onNodeWithText("Sunset Flats").performClick()
                formField(field).performTextInput(contact)
                formField("Lease Start Date *").performTextInput("2030-01-01")
                // This only scrolls the submit button into view. The click below narrows the match
                // with hasClickAction, so the text alone does not have to pick out a single node.
                formField("Add Tenant")
                compose.onNode(hasText("Add Tenant") and hasClickAction()).performClick()
                compose.waitUntil(20000) { compose.waitForIdle(); server.tenancies().size == index + 1 }
                // The form must be closed, with no node showing "Add Tenant" text, before the next
                // pass clicks the button by its content description.
                compose.waitUntil(20000) { compose.onAllNodesWithText("Add Tenant").fetchSemanticsNodes().isEmpty() }
            }
            waitFor("2 tenant(s) · 2 active")
            compose.onNodeWithText("Sunset Flats").performClick()
            formField("Tom Tenant").assertExists()
            formField("Sara Second").assertExists()
        }
        // The server must hold tenancies for exactly these two users.
        assertEquals(setOf(tenant.id, second.id), server.tenancies().values.map { it.tenantId }.toSet())
    }

    @Test fun tenantFeedOpensRentalsPropertyDetailAndProfile() {
        launchAs(tenant).use { app ->
            val back = { app.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            compose.onNodeWithText("Dashboard").performClick()
            waitFor("View Lease Agreement")
            compose.onNodeWithText("View Lease Agreement").performScrollTo().performClick()
            waitFor("My Dashboard")
            back()
            formField("Sunrise Apartments").performClick()
            waitFor("Property not found") // the sample card names property 1, which this server does not hold
            back()
            waitFor("Property Summary")
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasContentDescription("Profile"))
            // The extra matcher requires a scrollable ancestor, so only the Profile node inside
            // the feed is clicked, not another node with the same description.
            compose.onNode(hasContentDescription("Profile") and hasAnyAncestor(hasScrollToNodeAction())).performClick()
            waitFor("Tom Tenant")
        }
    }

    @Test fun rejectedRequestShowsRejectedToTheTenant() {
        val booking = request()
        launchAs(landlord).use {
            openLandlordScreen("Booking Requests")
            waitFor("Tom Tenant")
            compose.onNodeWithText("Tom Tenant").performClick()
            waitFor("Reject Booking")
            compose.onNodeWithText("Reject Booking").performClick()
            compose.onNodeWithText("Found another tenant").performClick()
            // Once the reason dialog is open, at least two nodes show "Reject Booking"; [1] takes
            // the second in semantics order.
            compose.onAllNodesWithText("Reject Booking")[1].performClick()
            // The server must set the booking's status to rejected and store the chosen reason as
            // its response message.
            compose.waitUntil(20000) { compose.waitForIdle(); booking.status == "rejected" }
            assertEquals("Found another tenant", booking.responseMessage)
        }
        launchAs(tenant).use {
            openTenantRentals()
            compose.onNodeWithText("My Bookings").performClick()
            waitFor("Status: Rejected")
            compose.onNodeWithText("Landlord: Found another tenant").assertExists()
            // A rejected booking must offer no cancel option.
            assertEquals(0, compose.onAllNodesWithText("Cancel Request").fetchSemanticsNodes().size)
        }
    }

    @Test fun tenantCancelsPendingRequest() {
        val booking = request()
        launchAs(tenant).use {
            openTenantRentals()
            waitFor("You don't have any active properties yet")
            // The empty-rentals text must first show and then go away before My Bookings is
            // opened.
            compose.waitUntil(20000) { compose.onAllNodesWithText("active properties yet", substring = true).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("My Bookings").performClick()
            waitFor("Status: Pending")
            compose.onNodeWithText("Cancel Request").performClick()
            // The booking's status on the server must become cancelled before the screen is
            // checked.
            compose.waitUntil(20000) { compose.waitForIdle(); booking.status == "cancelled" }
            waitFor("Status: Cancelled")
        }
    }

    @Test fun landlordRemovesTenant() {
        val tenancy = server.addTenancy(sunset, sunset.categories.first(), tenant, "2030-01-01")
        launchAs(landlord).use {
            openLandlordScreen("My Tenants")
            waitFor("1 tenant(s) · 1 active")
            compose.onNodeWithText("Sunset Flats").performClick()
            waitFor("Tom Tenant")
            compose.onNodeWithContentDescription("Remove tenant").performClick()
            compose.onNodeWithText("Reason").performTextInput("Lease ended")
            compose.onNodeWithText("Remove").performClick()
            // The tenancy's status must become terminated. The summary then counts it as
            // terminated, with none active or expired.
            compose.waitUntil(20000) { compose.waitForIdle(); tenancy.status == "terminated" }
            waitFor("No tenants")
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("0 tenant(s) · 0 active · 0 expired · 1 terminated")
        }
        // The removal reason is stored as typed.
        assertEquals("Lease ended", tenancy.removalReason)
    }

    @Test fun addingTenantWithoutStartDateShowsError() {
        request()
        launchAs(landlord).use {
            openApproveForm("Tom Tenant")
            // Submits with no start date; the error must show and no tenancy may be created.
            submitForm()
            waitFor("Please enter lease start date")
        }
        assertTrue(server.tenancies().isEmpty())
    }
}
