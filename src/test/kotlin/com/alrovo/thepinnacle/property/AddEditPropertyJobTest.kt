/*
 * Drives the add-property view model directly instead of through its screen. It launches the app
 * as a signed-in landlord, takes the view model from the activity, fills it through its setters
 * and calls createProperty. await then repeatedly idles the main looper until uiState reaches the
 * expected state. Outcomes are checked against the stub server's properties map, covering a
 * successful create, a failed image upload with rollback, and refused form input.
 */
package com.alrovo.thepinnacle.property

import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.TestApp
import com.alrovo.thepinnacle.community.TestImages
import com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel
import com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyViewModel.UiState
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createUser
import com.alrovo.thepinnacle.stubs.properties
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy (v1) add-property job: nothing in the app navigates to its route, so its view model is driven as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class AddEditPropertyJobTest {
    private val server = ApiStubServer().start()
    private val landlord = server.createUser("l@example.com", "secret1", "landlord")
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Kept so that the After hook can close the launched activity.
     */
    private var app: ActivityScenario<MainActivity>? = null
    @After fun stop() {
        app?.close()
        server.stop()
    }

    /**
     * Fills every field with a valid value, so each test changes only the field it needs to break.
     * onActivity runs on the main thread before launch returns, so viewModel is assigned by the
     * time it is used. ViewModelProvider(activity) returns the instance scoped to that activity.
     */
    private fun filledForm(image: Uri): AddEditPropertyViewModel {
        TestApp.signedIn(server, landlord)
        lateinit var viewModel: AddEditPropertyViewModel
        app = TestApp.launch().onActivity { viewModel = ViewModelProvider(it)[AddEditPropertyViewModel::class.java] }
        return viewModel.apply {
            setTitle("Garden View")
            setDescription("Quiet flat by the park")
            setLocation("Karen")
            setPropertyType("apartment")
            setBedrooms("2")
            setBathrooms("1")
            setRentAmount("20000")
            setDeposit("20000")
            addImages(listOf(image))
        }
    }

    /**
     * The deadline is 5000 ms. Each pass idles the main looper so that queued main-thread work and
     * state updates run, then sleeps 10 ms so background work can progress. The final assertion
     * puts the last state in its message.
     */
    private fun AddEditPropertyViewModel.await(done: (UiState) -> Boolean): UiState {
        val end = System.currentTimeMillis() + 5000
        while (!done(uiState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return uiState.value.also { assertTrue("state: $it", done(it)) }
    }

    @Test fun landlordCreatesPropertyWithImage() {
        val viewModel = filledForm(TestImages.create("garden.png"))
        viewModel.createProperty()
        viewModel.await { it == UiState.PropertyCreated }
        val property = server.properties().values.single()
        assertEquals("Garden View", property.name)
        assertEquals(1, property.images.size)
    }

    /**
     * The image file is deleted before the upload, so the property is created but its image fails.
     * ImageUploadFailed must carry the id of the one property the server now holds, and
     * rollbackProperty must remove it.
     */
    @Test fun failedImageUploadCanBeRolledBack() {
        val gone = TestImages.create("gone.png").also { File(it.path!!).delete() }
        val viewModel = filledForm(gone)
        viewModel.createProperty()
        val failed = viewModel.await { it is UiState.ImageUploadFailed } as UiState.ImageUploadFailed
        assertEquals(server.properties().keys.single(), failed.propertyId)
        viewModel.rollbackProperty()
        viewModel.await { it == UiState.RollbackComplete }
        assertTrue(server.properties().isEmpty())
    }

    /**
     * Validation happens synchronously, so uiState is read straight after createProperty without
     * await. A blank description counts as missing, and neither refusal may reach the server.
     */
    @Test fun formWithoutDescriptionOrBedroomsIsRefused() {
        val viewModel = filledForm(TestImages.create("garden.png"))
        viewModel.setDescription(" ")
        viewModel.createProperty()
        assertEquals(UiState.Error("Please enter property description"), viewModel.uiState.value)
        viewModel.setDescription("Quiet flat by the park")
        viewModel.setBedrooms("")
        viewModel.createProperty()
        assertEquals(UiState.Error("Please enter number of bedrooms"), viewModel.uiState.value)
        assertTrue(server.properties().isEmpty())
    }
}
