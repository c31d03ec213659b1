/*
 * Checks the property detail screen against the stub server, for a tenant, the owning landlord and
 * a property with no vacancy. Each test seeds properties, signs a user in and launches the app,
 * then opens a property from the home list. openActions waits for the actions menu button and
 * opens it, and it is called again before each action because each action closes the menu.
 * Server-side effects are read from the stub's savedProperties, reports and bookings. The landlord
 * and tenant are created with the test instance, so each test has both users without creating them
 * itself.
 */
package com.alrovo.thepinnacle.property

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.bookings
import com.alrovo.thepinnacle.stubs.createProperty
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.reports
import com.alrovo.thepinnacle.stubs.savedProperties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PropertyDetailJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    private val landlord = server.createUser("l@example.com", "secret1", "landlord")
    private val tenant = server.createUser("t@example.com", "secret1", "tenant")

    private fun waitFor(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * The detail screen loads asynchronously, so this waits for the actions button before clicking
     * it.
     */
    private fun openActions() {
        compose.waitUntil(20000) { compose.onAllNodesWithContentDescription("Property actions").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Property actions").performClick()
    }

    /**
     * Runs one long tenant session through filtering, opening the detail screen, saving, unsaving
     * from the Saved list, reporting and booking. Each step also checks what the server stored.
     */
    @Test fun tenantFiltersOpensSavesReportsAndBooks() {
        val sunset = server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0)
        server.createProperty(landlord, "Hilltop Villas", "Nakuru", rent = 40000.0)
        TestApp.signedIn(server, tenant)
        TestApp.launch()
        waitFor("Hilltop Villas")
        compose.onNodeWithText("Filters").performClick()
        compose.onNodeWithText("Max rent").performTextInput("20000")
        compose.onNodeWithText("Apply").performClick()
        waitGone("Hilltop Villas")

        compose.onNodeWithText("Sunset Flats").performClick()
        waitFor("Units")
        openActions()
        compose.onNodeWithText("Save Property").performClick()
        waitFor("Property saved")
        // savedProperties maps a user id to the set of saved property ids, so exactly the one
        // opened property must be saved.
        assertEquals(setOf(sunset.id), server.savedProperties()[tenant.id])

        compose.onNodeWithContentDescription("Back").performClick()
        // "Saved" is the entry on the home screen leading to the saved list, reached after going
        // back.
        waitFor("Saved")
        compose.onNodeWithText("Saved").performClick()
        waitFor("Sunset Flats")
        compose.onNodeWithText("Sunset Flats").performClick()
        openActions()
        compose.onNodeWithText("Remove from saved").performClick()
        waitFor("Property removed from saved")
        // isNullOrEmpty accepts either the tenant's entry being removed or its set being left
        // empty.
        assertTrue(server.savedProperties()[tenant.id].isNullOrEmpty())

        openActions()
        compose.onNodeWithText("Report Property").performClick()
        compose.onNodeWithText("Fraud or scam").performClick()
        compose.onNodeWithText("Submit").performClick()
        waitFor("Property reported. Thank you")
        // single() also fails if the report was sent more than once.
        assertEquals("Fraud or scam", server.reports().single().reason)

        openActions()
        compose.onNodeWithText("Book Now").performClick()
        compose.onNodeWithText("Message to the owner").performTextInput("Can I view it on Saturday?")
        compose.onNodeWithText("Send Request").performClick()
        waitFor("Booking request sent")
        // The booking must link this tenant to this property and start as pending.
        val booking = server.bookings().values.single()
        assertEquals(tenant.id, booking.tenantId)
        assertEquals(sunset.id, booking.propertyId)
        assertEquals("pending", booking.status)
    }

    /**
     * The owner gets the Edit button and the owner actions, and no Book Now.
     */
    @Test fun ownerSeesEditAndOwnerActions() {
        server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0)
        TestApp.signedIn(server, landlord)
        TestApp.launch()
        waitFor("Sunset Flats")
        compose.onNodeWithText("Sunset Flats").performClick()
        waitFor("Units")
        compose.onNodeWithContentDescription("Edit").assertExists()
        openActions()
        compose.onNodeWithText("Edit Property").assertExists()
        compose.onNodeWithText("Delete Property").assertExists()
        compose.onNodeWithText("Book Now").assertDoesNotExist()
    }

    /**
     * The reverse of the owner test: a tenant gets Book Now and no edit or delete actions.
     */
    @Test fun nonOwnerSeesNoEditAndNoOwnerActions() {
        server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0)
        TestApp.signedIn(server, tenant)
        TestApp.launch()
        waitFor("Sunset Flats")
        compose.onNodeWithText("Sunset Flats").performClick()
        waitFor("Units")
        compose.onNodeWithContentDescription("Edit").assertDoesNotExist()
        openActions()
        compose.onNodeWithText("Book Now").assertExists()
        compose.onNodeWithText("Edit Property").assertDoesNotExist()
        compose.onNodeWithText("Delete Property").assertDoesNotExist()
    }

    /**
     * With 2 total units and 0 vacant, Send Request stays disabled until a unit option is picked.
     * Picking "1 bedroom (0 vacant)" enables it. The request then fails with a message, and no
     * booking is stored.
     */
    @Test fun bookingWithNoVacantUnitsIsRefused() {
        server.createProperty(landlord, "Full House", "Nairobi", rent = 15000.0, totalUnits = 2, vacantUnits = 0)
        TestApp.signedIn(server, tenant)
        TestApp.launch()
        waitFor("Full House")
        compose.onNodeWithText("Full House").performClick()
        openActions()
        compose.onNodeWithText("Book Now").performClick()
        compose.onNodeWithText("Send Request").assertIsNotEnabled()
        compose.onNodeWithText("1 bedroom (0 vacant)").performClick()
        compose.onNodeWithText("Send Request").performClick()
        waitFor("Failed to create booking")
        assertTrue(server.bookings().isEmpty())
    }
}
