/*
 * Drives the advert flow end to end as a signed-in tenant: it fills the form, answers the media
 * picker with a faked activity result, starts a payment at the stub server, marks the payment paid
 * through the stub's own endpoint, and uploads. Assertions look both at the screen and at the
 * app's advert repository. The repository is reached by reflection into the generated component,
 * so the test reads the same instance the app writes to. Time moves forward by idling the main
 * looper, which runs work the app delayed without any real waiting.
 */
package com.alrovo.thepinnacle.advertisement

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.ThePinnacleApplication
import com.alrovo.thepinnacle.domain.model.AdType
import com.alrovo.thepinnacle.domain.model.Advertisement
import com.alrovo.thepinnacle.domain.repository.AdvertisementRepository
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.util.Resource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdvertisementJobTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    @After fun stop() { server.stop() }

    /**
     * Waits up to 20 seconds for a node with the text and then for Compose to go idle, so the next
     * action hits a settled screen.
     */
    private fun waitFor(text: String) {
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    /**
     * Must follow the click that opens the picker. The first waitForIdle lets that launch happen;
     * if no activity was started for a result, request is null and the line reading its intent
     * fails.
     */
    private fun pickImage(scenario: ActivityScenario<MainActivity>, name: String) {
        compose.waitForIdle()
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, name)
        // The file holds a few fixed bytes. Only its name is checked later, as in "Image:
        // sofa.jpg".
        file.writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 4))
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            val request = shadow.nextStartedActivityForResult
            // The picker's request is answered with RESULT_OK and the file's URI as data, the way
            // a gallery app would return a pick.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        compose.waitForIdle()
    }

    private fun passSeconds(seconds: Long) {
        // idleFor advances the main looper's clock by the given seconds and runs every task that
        // falls due within them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    /** The app's single in-memory advert store, as its Dagger component holds it. */
    private fun appRepository(): AdvertisementRepository {
        val component = ApplicationProvider.getApplicationContext<ThePinnacleApplication>().generatedComponent()
        // The lookup depends on the generated field name. If the binding changes, getDeclaredField
        // throws NoSuchFieldException.
        val field = component.javaClass.getDeclaredField("advertisementRepositoryImplProvider").apply { isAccessible = true }
        return (field.get(component) as javax.inject.Provider<*>).get() as AdvertisementRepository
    }

    /**
     * Collects the flow until its first Success and returns that Success's data. If the flow ends
     * without one, first throws, and null data fails at the non-null assertion.
     */
    private fun AdvertisementRepository.list(type: AdType): List<Advertisement> = runBlocking {
        (getAdvertisements(type).first { it is Resource.Success } as Resource.Success).data!!
    }

    /**
     * Shared setup: a new tenant is signed in and launched, the screen opens through the
     * Advertisements icon, and title and description are filled in. Media and payment are left to
     * each test.
     */
    private fun openAdvertise(): ActivityScenario<MainActivity> {
        val user = server.createUser("t@example.com", "secret1", "tenant")
        TestApp.signedIn(server, user)
        val scenario = TestApp.launch()
        compose.waitUntil(20000) { compose.onAllNodesWithText("Home").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Advertisements").performClick()
        waitFor("Advertise")
        compose.onNodeWithText("Title").performTextInput("Sofa for sale")
        compose.onNodeWithText("Description").performTextInput("Three seater, barely used")
        return scenario
    }

    @Test fun userPaysForAnAdvertAndUploadsItOnlyAfterThePaymentIsMarkedPaid() {
        val scenario = openAdvertise()
        compose.onNodeWithText("Select Image or Video").performScrollTo().performClick()
        pickImage(scenario, "sofa.jpg")
        waitFor("Image: sofa.jpg")
        compose.onNodeWithText("M-Pesa Phone Number").performScrollTo().performTextInput("254712345678")
        compose.onNodeWithText("Pay Ksh 100").performScrollTo().performClick()
        waitFor("M-Pesa STK push sent to your phone. Please enter your PIN to complete payment.")
        // single() also asserts that the stub recorded exactly one payment.
        val payment = server.payments.values.single()
        assertEquals("advertisement", payment.type)
        assertEquals(100.0, payment.amount, 0.0)

        // Five seconds pass while the payment is still unpaid. The upload must then be refused,
        // and no advert may reach the repository.
        passSeconds(5)
        compose.onNodeWithText("Upload Advertisement").performScrollTo().performClick()
        waitFor("Please complete payment first")
        assertTrue(appRepository().list(AdType.AD).isEmpty())

        // A POST to the stub's endpoint for this checkout request marks the payment paid on the
        // server side, and the 200 answer confirms it.
        val connection = URL(server.baseUrl + "stub/payments/${payment.checkoutRequestId}/paid").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        assertEquals(200, connection.responseCode)
        compose.waitUntil(20000) {
            // Each poll moves the clock one second before looking, so the app's delayed work keeps
            // running while the wait repeats.
            passSeconds(1)
            compose.onAllNodesWithText("Payment confirmed. You can now post your ad.").fetchSemanticsNodes().isNotEmpty()
        }
        // The paid type, price and duration stay once paid.
        compose.onNodeWithText("Promoted Property").performScrollTo().performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Ksh 100 for 5 days").assertExists()
        compose.onNodeWithText("Upload Advertisement").performScrollTo().performClick()
        // After the upload the form resets: the media is cleared and the pay button is shown
        // again.
        waitFor("Advertisement uploaded successfully!")
        waitFor("No media selected")
        compose.onNodeWithText("Pay Ksh 100").assertExists()

        val repository = appRepository()
        val ad = repository.list(AdType.AD).single()
        assertEquals("Sofa for sale", ad.title)
        // The advert is stored only as AD, even though Promoted Property was picked after paying.
        assertTrue(repository.list(AdType.PROMOTED_PROPERTY).isEmpty())
        runBlocking {
            // Like toggles the count from 0 to 1 here and back to 0 below, while the comment is
            // kept.
            repository.toggleLike(ad.id, AdType.AD)
            repository.addComment(ad.id, AdType.AD, "Still available?")
        }
        val changed = repository.list(AdType.AD).single()
        assertEquals(1, changed.likes)
        assertEquals(listOf("Still available?"), changed.comments.map { it.text })
        runBlocking { repository.toggleLike(ad.id, AdType.AD) }
        assertEquals(0, repository.list(AdType.AD).single().likes)
    }

    /**
     * With no media the upload is refused before any payment starts, so the repository stays empty
     * and the stub records no payment.
     */
    @Test fun advertWithoutMediaIsRefused() {
        openAdvertise()
        compose.onNodeWithText("Upload Advertisement").performScrollTo().performClick()
        waitFor("Please select an image or video")
        assertTrue(appRepository().list(AdType.AD).isEmpty())
        assertTrue(server.payments.isEmpty())
    }
}
