/*
 * Runs marketplace posting, searching, filtering, editing and deleting through the whole app UI
 * against ApiStubServer. After each stage it checks the server's stored posts. A seller and a
 * buyer are created per test instance. openMarketAs signs one of them in, launches the activity
 * and opens the Market tab, and each launch is closed before the other user signs in. TestImages
 * answers the image picker. The server's post fields are also edited directly to reach a state the
 * form itself cannot produce.
 */
package com.alrovo.thepinnacle.market

import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.community.TestImages
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.StubUser
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.marketPosts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MarketplaceJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    private val seller = server.createUser("sam@example.com", "secret1", "tenant", "Sam")
    private val buyer = server.createUser("bea@example.com", "secret1", "tenant", "Bea")

    @After fun stop() { server.stop() }

    private fun waitFor(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun openMarketAs(user: StubUser): ActivityScenario<MainActivity> {
        TestApp.signedIn(server, user)
        val scenario = TestApp.launch()
        waitFor("Market")
        // More than one node can read "Market", so only clickable ones are kept and the first of
        // them is tapped.
        compose.onAllNodesWithText("Market").filter(hasClickAction()).onFirst().performClick()
        waitFor("Sell an item")
        return scenario
    }

    private fun fillPost(title: String, description: String, category: String, location: String, price: String) {
        compose.onNodeWithText("Sell an item").performClick()
        waitFor("New marketplace post")
        // An empty title skips typing, which leaves the form without a title for
        // postWithoutTitleIsRefused.
        if (title.isNotEmpty()) compose.onNodeWithText("Title").performTextInput(title)
        compose.onNodeWithText("Description").performTextInput(description)
        // The category is picked by clicking a node with its label, so the text passed must be a
        // category the form shows, such as "Furniture" or "Electronics".
        compose.onNodeWithText(category).performClick()
        compose.onNodeWithText("Location").performTextInput(location)
        compose.onNodeWithText("Contact").performTextInput("0712345678")
        compose.onNodeWithText("Price (Ksh)").performTextInput(price)
    }

    @Test
    fun postsAreFoundEditedAndDeleted() {
        var app = openMarketAs(seller)
        fillPost("Office chair", "Ergonomic mesh chair", "Furniture", "Westlands", "4500")
        compose.onNodeWithText("Add images (0/5)").performScrollTo().performClick()
        TestImages.pick(app, TestImages.create("chair1.png"), TestImages.create("chair2.png"))
        // Two picked images are listed as "New image 1" and "New image 2", so waiting for the
        // second confirms both arrived.
        waitFor("New image 2")
        compose.onNodeWithText("Post").performScrollTo().performClick()
        waitFor("My posts")
        waitFor("Office chair")
        fillPost("Blue phone", "Android phone, 128GB", "Electronics", "Kilimani", "12000")
        compose.onNodeWithText("Post").performScrollTo().performClick()
        waitFor("Blue phone")
        // The stub keeps each post as Gson JSON fields, and the form's title is read back from
        // "brand". media_url joins the image URLs with commas, so two uploads split into two
        // parts.
        val chair = server.marketPosts.values.single { it.fields.get("brand").asString == "Office chair" }
        assertEquals(2, chair.fields.get("media_url").asString.split(",").size)
        app.close()

        // Another user finds one by search and the other by category, and opens it.
        app = openMarketAs(buyer)
        waitFor("Blue phone")
        // Searching "chair" hides the phone. Tapping the Electronics category then hides the chair
        // and leaves the phone.
        compose.onNodeWithText("Search marketplace").performTextInput("chair")
        compose.onNodeWithText("Search").performClick()
        waitGone("Blue phone")
        waitFor("Office chair")
        compose.onNodeWithText("Electronics").performClick()
        waitGone("Office chair")
        waitFor("Blue phone")
        compose.onNodeWithText("Blue phone").performClick()
        waitFor("Android phone, 128GB")
        waitFor("Contact seller")
        // The buyer, who did not create the post, must be offered no Edit control.
        assertTrue(compose.onAllNodesWithText("Edit").fetchSemanticsNodes().isEmpty())
        app.close()

        // The chair now has six images on the server, one over the form's five, so picking more
        // adds none. The owner changes its price and drops an image, then deletes the phone.
        val sixImages = chair.fields.get("media_url").asString.split(",") + (3..6).map { server.baseUrl + "uploads/chair$it.png" }
        chair.fields.addProperty("media_url", sixImages.joinToString(","))
        app = openMarketAs(seller)
        compose.onNodeWithText("My posts").performClick()
        waitFor("Office chair")
        compose.onNode(hasText("Edit") and hasAnyAncestor(hasText("Office chair"))).performClick()
        waitFor("Save changes")
        waitFor("Image 6")
        compose.onNodeWithText("Add images").performScrollTo().performClick()
        TestImages.pick(app, TestImages.create("chair7.png"))
        assertTrue(compose.onAllNodesWithText("New image 1").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Price (Ksh)").performTextClearance()
        compose.onNodeWithText("Price (Ksh)").performTextInput("3900")
        // Removing the first image labels it "Removed image 1". After saving, six minus one leaves
        // five URLs on the server.
        compose.onAllNodesWithText("Remove").onFirst().performScrollTo().performClick()
        waitFor("Removed image 1")
        compose.onNodeWithText("Save changes").performScrollTo().performClick()
        waitFor("Ksh 3,900")
        // The price typed as "3900" shows as "Ksh 3,900" with a thousands separator and is stored
        // as the number 3900.0.
        assertEquals(3900.0, chair.fields.get("price").asDouble, 0.0)
        assertEquals(5, chair.fields.get("media_url").asString.split(",").size)
        compose.onNode(hasText("Delete") and hasAnyAncestor(hasText("Blue phone"))).performClick()
        waitGone("Blue phone")
        // After the phone is deleted, only the chair's id remains among the server's posts.
        assertEquals(listOf(chair.id), server.marketPosts.keys.toList())
        app.close()
    }

    @Test
    fun postWithoutTitleIsRefused() {
        val app = openMarketAs(seller)
        fillPost("", "Ergonomic mesh chair", "Furniture", "Westlands", "4500")
        compose.onNodeWithText("Post").performScrollTo().performClick()
        // The refusal message must appear, and no post may reach the server.
        waitFor("Please fill all required fields")
        assertTrue(server.marketPosts.isEmpty())
        app.close()
    }
}
