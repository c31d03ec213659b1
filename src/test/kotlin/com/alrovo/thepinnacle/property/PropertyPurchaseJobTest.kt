/*
 * Runs the buy-a-property flow against the stub server: a seller lists a house for sale, a buyer
 * starts a purchase with a phone number, and the screen polls the purchase status. post sends raw
 * HTTP to the stub, both for the seller's API call and for the stub-only path that marks a payment
 * as paid. poll moves Robolectric's main-looper clock forward so that the screen's delayed status
 * checks run without real waiting. The tests check that a purchase completes only after payment,
 * stays cancelled once cancelled, and is never created without a phone number.
 */
package com.alrovo.thepinnacle.property

import android.os.Looper
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.StubPurchase
import com.alrovo.thepinnacle.stubs.StubUser
import com.alrovo.thepinnacle.stubs.createProperty
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.issueToken
import com.alrovo.thepinnacle.stubs.purchases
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
import org.robolectric.annotation.Config

/**
 * The 411dp by 2000dp screen gives long screens room to lay out more content without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class PropertyPurchaseJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    /**
     * The fourth argument is the full name, which later appears in the "Seller:" and "Buyer:"
     * lines.
     */
    private val seller = server.createUser("sol@example.com", "secret1", "landlord", "Sol")
    private val buyer = server.createUser("bea@example.com", "secret1", "tenant", "Bea")

    @After fun stop() { server.stop() }

    private fun waitFor(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Fails the test on any status other than 200. The bearer token is added only when one is
     * given, and the stub payment path is called without one.
     */
    private fun post(path: String, body: String = "", token: String? = null) {
        val connection = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /** The seller puts a property up for sale through the API. */
    private fun houseForSale() {
        // 50000.0 is the rent; the sale price of 12400000 is set separately and shows as "Ksh
        // 12,400,000" in the list.
        val house = server.createProperty(seller, "Hill House", "Karen", 50000.0)
        post("api/properties/${house.id}/mark-for-sale", """{"sale_price": 12400000}""", server.issueToken(seller))
    }

    /**
     * "Home" marks the signed-in start screen, and the sale list is reached through the "More
     * options" menu. Both the name and the formatted price are waited for before the house is
     * opened.
     */
    private fun openPurchaseAs(user: StubUser): ActivityScenario<MainActivity> {
        TestApp.signedIn(server, user)
        val app = TestApp.launch()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Home").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Properties for Sale").performClick()
        waitFor("Hill House")
        waitFor("Sale price: Ksh 12,400,000")
        compose.onNodeWithText("Hill House").performClick()
        waitFor("Buy Now")
        return app
    }

    /**
     * "Cancel Purchase" appears once a purchase is pending, and single() requires exactly one
     * purchase on the server.
     */
    private fun startPurchase(): StubPurchase {
        compose.onNodeWithText("Phone Number").performTextInput("0712345678")
        compose.onNodeWithText("Buy Now").performClick()
        waitFor("Cancel Purchase")
        return server.purchases().values.single()
    }

    /** Lets the screen's status polling run for [seconds] of its clock. */
    private fun poll(seconds: Long) {
        // idleFor advances the main looper's clock and runs every message that falls due in that
        // time, so the screen's delayed status checks run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    /**
     * Two 6-second polls give 12 seconds of looper time without payment, and the purchase must
     * still be pending and not shown as completed. After the stub marks it paid, each waitUntil
     * pass advances 5 seconds until the completion text appears, bounded by 15000 ms of real time.
     */
    @Test
    fun buyerPurchaseCompletesOnlyOncePaid() {
        houseForSale()
        val app = openPurchaseAs(buyer)
        val purchase = startPurchase()
        waitFor("Amount: KES 12,400,000")
        poll(6)
        poll(6)
        assertTrue(compose.onAllNodesWithText("Purchase completed").fetchSemanticsNodes().isEmpty())
        assertEquals("pending", purchase.status)

        // checkoutRequestId identifies the purchase's payment request on the stub.
        post("stub/payments/${purchase.checkoutRequestId}/paid")
        compose.waitUntil(15000) {
            poll(5)
            compose.onAllNodesWithText("Purchase completed").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("View My Purchases").performClick()
        waitFor("My Purchases")
        waitFor("Hill House")
        waitFor("Status: Completed")
        waitFor("KES 12,400,000")
        waitFor("Seller: Sol")
        app.close()

        // The seller's side of the same purchase must show as a completed sale naming the buyer.
        TestApp.signedIn(server, seller)
        val sellerApp = TestApp.launch()
        waitFor("Profile")
        // "Profile" matches more than one node here, so only the first clickable one is tapped.
        compose.onAllNodesWithText("Profile").filter(hasClickAction()).onFirst().performClick()
        waitFor("My Sales")
        compose.onNodeWithText("My Sales").performClick()
        waitFor("Hill House")
        waitFor("Status: Completed")
        // substring = true because the buyer's name is only part of that line's text.
        compose.waitUntil(20000) { compose.onAllNodesWithText("Buyer: Bea", substring = true).fetchSemanticsNodes().isNotEmpty() }
        sellerApp.close()
    }

    /**
     * Once cancelled, a payment marked afterwards and a further 6 seconds of polling must leave
     * the purchase cancelled and never show completion.
     */
    @Test
    fun pendingPurchaseCanBeCancelled() {
        houseForSale()
        openPurchaseAs(buyer)
        val purchase = startPurchase()
        compose.onNodeWithText("Cancel Purchase").performClick()
        waitFor("Purchase cancelled")
        assertEquals("cancelled", purchase.status)
        post("stub/payments/${purchase.checkoutRequestId}/paid")
        poll(6)
        assertEquals("cancelled", purchase.status)
        assertTrue(compose.onAllNodesWithText("Purchase completed").fetchSemanticsNodes().isEmpty())
    }

    /**
     * With the phone field left empty, Buy Now shows a prompt, and no purchase reaches the server.
     */
    @Test
    fun emptyPhoneNumberIsRefused() {
        houseForSale()
        openPurchaseAs(buyer)
        compose.onNodeWithText("Buy Now").performClick()
        waitFor("Please enter your phone number")
        assertTrue(server.purchases().isEmpty())
    }
}
