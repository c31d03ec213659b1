/*
 * Covers messaging end to end among two or three stub users. It uses the app's UI, the chat view
 * model, direct API calls acting as another device, the FCM service and the message sync worker.
 * signIn switches users on one device: it closes the current launch, empties the app's Room
 * database and launches again as the next user. Each user therefore sees only what the app fetches
 * from the server. Assertions check both the screen and the server's record of pushes, and waits
 * poll Compose for up to 20 seconds.
 */
package com.alrovo.thepinnacle.messages

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.ThePinnacleApplication
import com.alrovo.thepinnacle.data.local.database.AppDatabase
import com.alrovo.thepinnacle.fcm.MyFirebaseMessagingService
import com.alrovo.thepinnacle.presentation.common.messages.ChattingViewModel
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.StubUser
import com.alrovo.thepinnacle.stubs.createProperty
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.issueToken
import com.alrovo.thepinnacle.stubs.pushesFor
import com.alrovo.thepinnacle.worker.MessageSyncWorker
import com.google.firebase.messaging.RemoteMessage
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagesJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    /**
     * Holds the current launch so signIn can close it and chatWith can reach its activity. It
     * stays null until the first signIn.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    @After fun stop() {
        TestApp.closeAll()
        server.stop()
    }

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    /**
     * On timeout every text in the semantics tree is printed, then the original failure is
     * rethrown so the test still fails.
     */
    private fun waitFor(text: String, times: Int = 1) = try { compose.waitUntil(20000) { count(text) >= times } } catch (e: Throwable) {
        println("DEBUG texts: " + compose.onAllNodes(androidx.compose.ui.test.SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.Text)).fetchSemanticsNodes().flatMap { n -> n.config[androidx.compose.ui.semantics.SemanticsProperties.Text].map { it.text } })
        throw e
    }
    private fun waitGone(text: String) = compose.waitUntil(20000) { count(text) == 0 }

    /** [user] signs in on the phone, after the previous user signed out (which empties the local cache). */
    private fun signIn(user: StubUser) {
        // The old launch is closed and the main looper drained before the tables are cleared, so
        // the old screen's queued work has already run.
        scenario?.close()
        shadowOf(Looper.getMainLooper()).idle()
        // A separate Room instance opened on the app's database name empties the same tables the
        // app reads, and is closed right away.
        Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java, "thepinnacle_database")
            .allowMainThreadQueries().build().apply { clearAllTables(); close() }
        TestApp.signedIn(server, user)
        scenario = TestApp.launch()
    }

    private fun send(text: String) {
        compose.onNodeWithText("Type a message").performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    /** [from] sends [to] a message through the API, from another device. */
    private fun apiSend(from: StubUser, to: StubUser, text: String) {
        // The message goes over a plain HttpURLConnection with a token the server issues for the
        // sender, bypassing the app on this device. The server must answer 201.
        val conn = URL(server.baseUrl + "api/messages/send").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Authorization", "Bearer " + server.issueToken(from))
        conn.setRequestProperty("Content-Type", "application/json")
        // The JSON is built by string interpolation, so text passed here must not contain quotes
        // or backslashes.
        conn.outputStream.use { it.write("""{"receiver_id":${to.id},"content":"$text"}""".toByteArray()) }
        assertEquals(201, conn.responseCode)
    }

    @Test fun tenantContactsOwnerFromPropertyAndTheyChat() {
        val owner = server.createUser("ben@example.com", "secret1", "landlord", "Ben Owner/Agent")
        val tenant = server.createUser("amy@example.com", "secret1", "tenant", "Amy Tenant")
        server.createProperty(owner, "Sunset Flats", "Nairobi", rent = 15000.0)

        signIn(tenant)
        waitFor("Sunset Flats")
        // Index 0 is used because the property title can appear in more than one node.
        compose.onAllNodesWithText("Sunset Flats")[0].performClick()
        compose.waitUntil(20000) { compose.onAllNodesWithContentDescription("Property actions").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Property actions").performClick()
        compose.onNodeWithText("Contact Owner").performClick()
        waitFor("About: Sunset Flats")
        compose.onNodeWithText("Ben Owner/Agent").assertExists()
        send("Hello")
        send("Is it available?")
        // Both messages must show "Sent" before the user is switched.
        waitFor("Sent", times = 2)

        signIn(owner)
        compose.onNodeWithText("Messages").performClick()
        waitFor("Is it available?")
        compose.onNodeWithText("Amy Tenant").assertExists()
        // The unread badge reads "2" for Amy's two messages.
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("Amy Tenant").performClick()
        waitFor("Hello")
        // Tapping a message offers Copy, and the clipboard must then hold exactly the message
        // text.
        compose.onNodeWithText("Hello").performClick()
        compose.onNodeWithText("Copy").performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        assertEquals("Hello", clipboard?.primaryClip?.getItemAt(0)?.text?.toString())
        send("Yes, it is")
        waitFor("Sent")

        signIn(tenant)
        compose.onNodeWithText("Messages").performClick()
        waitFor("Yes, it is")
        // Ben sent one reply, so Amy's badge reads "1". After she opens the chat, both of her
        // earlier messages must show "Read".
        compose.onNodeWithText("1").assertExists()
        compose.onNodeWithText("Ben Owner/Agent").performClick()
        waitFor("Read", times = 2)
        compose.onNodeWithText("Hello").assertExists()
    }

    /** The app's chat with [peer], opened as the chat screen opens it. */
    private fun chatWith(peer: StubUser): ChattingViewModel {
        lateinit var chat: ChattingViewModel
        // ViewModelProvider on the activity returns the ChattingViewModel held in the activity's
        // scope, creating it if needed. openChat is then called as the screen would call it.
        scenario!!.onActivity { chat = ViewModelProvider(it)[ChattingViewModel::class.java] }
        chat.openChat(peer.id, peer.fullname)
        // Compose is idled on each poll so main-thread work started by openChat can run. The wait
        // ends when the conversation has a value.
        compose.waitUntil(20000) { compose.waitForIdle(); chat.conversation.value != null }
        return chat
    }

    @Test fun imageOfAMessageReachesTheReceiver() {
        val amy = server.createUser("amy@example.com", "secret1", "tenant", "Amy Tenant")
        val ben = server.createUser("ben@example.com", "secret1", "landlord", "Ben Owner")
        val image = server.baseUrl + "uploads/flat.jpg"
        signIn(amy)
        chatWith(ben).sendMessage("The flat", image)
        // A push recorded for Ben shows the send reached the server before the user switches to
        // him.
        compose.waitUntil(20000) { compose.waitForIdle(); server.pushesFor(ben).isNotEmpty() }

        signIn(ben)
        val chat = chatWith(amy)
        compose.waitUntil(20000) { compose.waitForIdle(); chat.messages.value.isNotEmpty() }
        // single() requires exactly one message in Ben's view of the chat, and its imageUrl must
        // be the URL Amy sent.
        assertEquals(image, chat.messages.value.single().imageUrl)
    }

    @Test fun messageSentWhileServerIsDownIsSentByTheWorkerLater() {
        val app = ApplicationProvider.getApplicationContext<ThePinnacleApplication>()
        // The test WorkManager uses the application's own worker factory and a
        // SynchronousExecutor. The sync worker is therefore built as the app builds it and runs
        // inline once its constraints are marked met.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build()
        )
        val amy = server.createUser("amy@example.com", "secret1", "tenant", "Amy Tenant")
        val ben = server.createUser("ben@example.com", "secret1", "landlord", "Ben Owner")
        apiSend(ben, amy, "Viewing at noon?")

        signIn(amy)
        compose.onNodeWithText("Messages").performClick()
        waitFor("Viewing at noon?")
        compose.onNodeWithText("Ben Owner").performClick()
        waitFor("Viewing at noon?")
        // With the server stopped, the send fails, so the message stays Pending and sync work is
        // enqueued.
        server.stop()
        send("Noon works")
        waitFor("Pending")
        // The unique work is looked up again each time the lambda runs, and single() later
        // requires exactly one entry.
        val sync = { WorkManager.getInstance(app).getWorkInfosForUniqueWork(MessageSyncWorker.WORK_NAME).get() }
        compose.waitUntil(20000) { compose.waitForIdle(); sync().isNotEmpty() }
        val work = sync().single()
        // ENQUEUED shows the work is waiting rather than having run. No push with the text has
        // reached Ben yet.
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(server.pushesFor(ben).none { it["body"] == "Noon works" })

        // Once the server is back, setAllConstraintsMet lets the test driver run the enqueued
        // work. The message then moves from Pending to Sent, and Ben receives a push with its
        // text.
        server.start()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        waitGone("Pending")
        waitFor("Sent")
        assertTrue(server.pushesFor(ben).any { it["body"] == "Noon works" })
    }

    @Test fun pushForNewMessageMakesTheListFetchItAndNotifies() {
        val amy = server.createUser("amy@example.com", "secret1", "tenant", "Amy Tenant")
        val ben = server.createUser("ben@example.com", "secret1", "landlord", "Ben Owner")

        signIn(amy)
        compose.onNodeWithText("Messages").performClick()
        waitFor("No conversations yet")
        // signed in on SDK 35: the app asks to post notifications, the user allows it
        scenario!!.onActivity { activity ->
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granting the permission on the application's shadow lets the notification below be
        // posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        apiSend(ben, amy, "Rent is due Friday")
        // The server recorded exactly one push for Amy. Its data map is handed to a
        // Robolectric-built MyFirebaseMessagingService as a RemoteMessage.
        val push = server.pushesFor(amy).single()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("thepinnacle@fcm.googleapis.com").setData(push).build())
        // The pushed message must reach the list and produce exactly one notification carrying its
        // text.
        waitFor("Rent is due Friday")
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Rent is due Friday", shown.single().extras.getString(Notification.EXTRA_TEXT))
        compose.onNodeWithText("Ben Owner").assertExists()

        // The notifications screen reached from the Dashboard must also list the message.
        compose.onNodeWithText("Dashboard").performClick()
        compose.onNodeWithContentDescription("Notifications").performClick()
        waitFor("Rent is due Friday")
    }

    @Test fun archivedAndDeletedConversationsStayOffTheList() {
        val amy = server.createUser("amy@example.com", "secret1", "tenant", "Amy Tenant")
        val ben = server.createUser("ben@example.com", "secret1", "landlord", "Ben Owner")
        val cy = server.createUser("cy@example.com", "secret1", "landlord", "Cy Owner")
        apiSend(ben, amy, "From Ben")
        apiSend(cy, amy, "From Cy")

        signIn(amy)
        compose.onNodeWithText("Messages").performClick()
        waitFor("From Ben")
        waitFor("From Cy")
        // Each conversation has its own options button, whose content description includes the
        // peer's name.
        compose.onNodeWithContentDescription("Options for Ben Owner").performClick()
        compose.onNodeWithText("Archive").performClick()
        waitGone("From Ben")
        compose.onNodeWithContentDescription("Options for Cy Owner").performClick()
        // Delete is clicked twice: once in the options menu and once on the Delete shown after
        // that.
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete").performClick()
        waitGone("From Cy")

        // After a Refresh the list must be empty, so neither the archived nor the deleted
        // conversation comes back.
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("No conversations yet")
    }
}
