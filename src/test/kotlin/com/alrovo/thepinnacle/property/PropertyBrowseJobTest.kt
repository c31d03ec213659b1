/*
 * Checks the tenant's home list of properties against the stub server: the list, the filter sheet
 * and the search overlay. Each test seeds a landlord's properties on the server, signs a tenant in
 * and launches the app. It then waits on visible text with waitFor and waitGone. Filters are set
 * by typing into labelled fields and pressing Apply. Search is checked by counting how many nodes
 * show a property's name.
 */
package com.alrovo.thepinnacle.property

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createProperty
import com.alrovo.thepinnacle.stubs.createUser
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PropertyBrowseJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    /**
     * Polls for up to 20000 ms until at least one node shows the text.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The reverse of waitFor: polls until no node shows the text, for example after a filter
     * removes a row.
     */
    private fun waitGone(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Rents are 15000 and 40000. A max rent of 20000 keeps only the first, so "Hilltop Villas"
     * disappears and "Sunset Flats" stays.
     */
    @Test fun tenantSeesPropertiesAndFiltersByPrice() {
        val landlord = server.createUser("l@example.com", "secret1", "landlord")
        server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0)
        server.createProperty(landlord, "Hilltop Villas", "Nakuru", rent = 40000.0)
        val tenant = server.createUser("t@example.com", "secret1", "tenant")
        TestApp.signedIn(server, tenant)
        TestApp.launch()
        waitFor("Sunset Flats")
        waitFor("Hilltop Villas")
        compose.onNodeWithText("Filters").performClick()
        compose.onNodeWithText("Max rent").performTextInput("20000")
        compose.onNodeWithText("Apply").performClick()
        waitGone("Hilltop Villas")
        compose.onNodeWithText("Sunset Flats").assertExists()
    }

    /**
     * Both seeded properties are in Nairobi, so a Mombasa location filter matches nothing and the
     * empty-state text appears.
     */
    @Test fun filterMatchingNothingShowsEmptyState() {
        val landlord = server.createUser("l@example.com", "secret1", "landlord")
        server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0)
        val tenant = server.createUser("t@example.com", "secret1", "tenant")
        TestApp.signedIn(server, tenant)
        TestApp.launch()
        waitFor("Sunset Flats")
        compose.onNodeWithText("Filters").performClick()
        compose.onNodeWithText("Location").performTextInput("Mombasa")
        compose.onNodeWithText("Apply").performClick()
        waitFor("No properties match your filters")
    }

    @Test fun searchOverlayFindsPropertyByName() {
        val landlord = server.createUser("l@example.com", "secret1", "landlord")
        server.createProperty(landlord, "Sunset Flats", "Nairobi", rent = 15000.0)
        server.createProperty(landlord, "Hilltop Villas", "Nakuru", rent = 40000.0)
        val tenant = server.createUser("t@example.com", "secret1", "tenant")
        TestApp.signedIn(server, tenant)
        TestApp.launch()
        waitFor("Hilltop Villas")
        compose.onNodeWithContentDescription("Search properties").performClick()
        // hasSetTextAction finds the search field, and onNode needs exactly one editable node on
        // screen.
        compose.onNode(hasSetTextAction()).performTextInput("sun")
        // Waits for a second node with the name: the search result appears alongside the list
        // entry already shown.
        compose.waitUntil(20000) { compose.onAllNodesWithText("Sunset Flats").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithContentDescription("Close search").performClick()
        // a second search in the same run gets the search field again
        compose.onNodeWithContentDescription("Search properties").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("hill")
        compose.waitUntil(20000) { compose.onAllNodesWithText("Hilltop Villas").fetchSemanticsNodes().size == 2 }
        // onLast takes the later of the two matching nodes in tree order to open the property;
        // "Units" marks the detail screen.
        compose.onAllNodesWithText("Hilltop Villas").onLast().performClick()
        waitFor("Units")
    }
}
