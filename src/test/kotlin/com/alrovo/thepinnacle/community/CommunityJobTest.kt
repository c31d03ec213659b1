/*
 * Two tenants share one community feed, each step in a fresh launch signed in as one of them.
 * Alice posts with an image, Bob likes and comments, Alice replies, Bob unlikes, and Alice deletes
 * the post. Server state, meaning posts, comments and uploaded files, is checked directly on the
 * stub. Both users are created when the test object is built, so each test starts with the same
 * two accounts. The screen is 2000dp tall, and the test never scrolls the feed.
 */
package com.alrovo.thepinnacle.community

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.filter
import androidx.test.core.app.ActivityScenario
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.StubUser
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.postComments
import com.alrovo.thepinnacle.stubs.tenantPosts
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
class CommunityJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    private val alice = server.createUser("alice@example.com", "secret1", "tenant", "Alice")
    private val bob = server.createUser("bob@example.com", "secret1", "tenant", "Bob")
    private val content = "Water is back on floor 3"

    @After fun stop() { server.stop() }

    private fun waitFor(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * filter(hasClickAction) picks the clickable "Dashboard" node when the text appears more than
     * once.
     */
    private fun openFeedAs(user: StubUser): ActivityScenario<MainActivity> {
        TestApp.signedIn(server, user)
        val scenario = TestApp.launch()
        waitFor("Dashboard")
        compose.onAllNodesWithText("Dashboard").filter(hasClickAction()).onFirst().performClick()
        waitFor("Community Updates")
        return scenario
    }

    @Test
    fun tenantsPostLikeCommentReplyAndDelete() {
        // Alice posts with an image.
        var app = openFeedAs(alice)
        compose.onNodeWithText("New post").performClick()
        compose.onNodeWithText("What's happening?").performTextInput(content)
        compose.onNodeWithText("Add image").performClick()
        TestImages.pick(app, TestImages.create("water.png"))
        // "Remove image" appearing shows that the picked image was attached to the draft.
        waitFor("Remove image")
        compose.onNodeWithText("Post").performClick()
        waitFor(content)
        compose.waitUntil(20000) { compose.onAllNodesWithContentDescription("Post image").fetchSemanticsNodes().isNotEmpty() }
        // single() asserts exactly one post on the stub. Its image path must start with /uploads/,
        // and the rest of the path must be a key of the stub's files, so the upload reached the
        // server.
        val image = server.tenantPosts.values.single().imageUrl!!
        assertTrue(image.startsWith("/uploads/"))
        assertTrue(server.files.containsKey(image.removePrefix("/uploads/")))
        app.close()

        // Bob sees it, likes it and comments.
        app = openFeedAs(bob)
        waitFor(content)
        compose.onAllNodesWithText("Like").onFirst().performClick()
        waitFor("1 likes")
        compose.onAllNodesWithText("Comment").onFirst().performClick()
        waitFor("No comments yet")
        compose.onNodeWithText("Write a comment...").performTextInput("Thanks for the news")
        compose.onNodeWithContentDescription("Send").performClick()
        // Bob's name showing in the comment list confirms that the comment was posted.
        waitFor("Bob")
        app.close()

        // Alice replies to Bob's comment.
        app = openFeedAs(alice)
        waitFor(content)
        compose.onAllNodesWithText("Comment").onFirst().performClick()
        waitFor("Thanks for the news")
        compose.onNodeWithText("Reply").performClick()
        waitFor("Replying to Bob")
        compose.onNodeWithText("Write a reply...").performTextInput("You're welcome")
        compose.onNodeWithContentDescription("Send").performClick()
        waitFor("View replies (1)")
        // The top-level comment is the only one with a null parentId, and the reply's parentId
        // must equal its id.
        val comment = server.postComments.values.single { it.parentId == null }
        assertEquals(comment.id, server.postComments.values.single { it.content == "You're welcome" }.parentId)
        app.close()

        // Bob unlikes it: the count goes back to 0.
        app = openFeedAs(bob)
        waitFor("1 likes")
        // The count of 2 includes the reply as well as the comment.
        waitFor("2 comments • 0 shares")
        // The like button now reads "❤️ Liked", because Bob liked the post in an earlier launch.
        compose.onNodeWithText("❤️ Liked").performClick()
        waitFor("0 likes")
        app.close()

        // Alice deletes the post, and it leaves Bob's feed.
        app = openFeedAs(alice)
        waitFor(content)
        compose.onNodeWithContentDescription("Post options").performClick()
        compose.onNodeWithText("Delete post").performClick()
        // Waits for absence: the post text leaves Alice's feed once the delete goes through.
        compose.waitUntil(20000) { compose.onAllNodesWithText(content).fetchSemanticsNodes().isEmpty() }
        app.close()

        app = openFeedAs(bob)
        waitFor("No posts available")
        assertTrue(compose.onAllNodesWithText(content).fetchSemanticsNodes().isEmpty())
        // Deleting the post also removes its comments and reply from the stub.
        assertTrue(server.tenantPosts.isEmpty() && server.postComments.isEmpty())
        app.close()
    }

    @Test
    fun emptyPostIsRefused() {
        val app = openFeedAs(alice)
        compose.onNodeWithText("New post").performClick()
        // Post is tapped with no text typed, so the refusal shows and the stub receives nothing.
        compose.onNodeWithText("Post").performClick()
        waitFor("Post cannot be empty")
        assertTrue(server.tenantPosts.isEmpty())
        app.close()
    }
}
