/*
 * Drives the landlord's property screens end to end under Robolectric against an in-process
 * ApiStubServer, and checks both what the screens show and what the server ends up holding. Each
 * test signs the landlord in, launches MainActivity through TestApp, and then moves through the UI
 * only by visible text and content descriptions. The private helpers open the four-step wizard,
 * fill the unit-category dialog and answer the photo picker. Every wait polls the semantics tree
 * for up to 20 seconds and fails the test by timing out. JUnit builds a new instance per test, so
 * each test gets a fresh server state and a fresh landlord.
 */
package com.alrovo.thepinnacle.property

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import com.alrovo.thepinnacle.TestApp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.stubs.ApiStubServer
import com.alrovo.thepinnacle.stubs.createProperty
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
import org.robolectric.annotation.Config

/**
 * The qualifiers give a screen 411dp wide and 2000dp tall, so long forms have more of their
 * content laid out before any scroll.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class PropertyWizardJobTest {
    /**
     * An empty compose rule launches no activity; each test starts one through TestApp.launch()
     * and closes it at the end.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val server = ApiStubServer().start()
    /**
     * The server field must be initialized before this one, because createUser writes into the
     * started server's state, and Kotlin runs property initializers in declaration order.
     */
    private val landlord = server.createUser("lee@example.com", "secret1", "landlord", "Lee")

    @After fun stop() { server.stop() }

    /**
     * This is a whole-text match: a node whose text only contains the string does not count.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * This passes as soon as no node shows exactly this text, even if the text never appeared. It
     * only proves that a dialog or step closed after something else has confirmed that it opened.
     */
    private fun waitGone(text: String) =
        compose.waitUntil(20000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun openWizard() {
        // The add button is found by its content description; waiting first covers the home screen
        // still loading after launch.
        compose.waitUntil(20000) { compose.onAllNodesWithContentDescription("Add Property").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Add Property").performClick()
        waitFor("Add Property (Step 1 of 4)")
    }

    /**
     * Call this only on wizard step 3. The deposit reuses the rent value, so a rent of "15000"
     * also gives a deposit of 15000.
     */
    private fun addCategory(type: String, total: String, vacant: String, rent: String) {
        compose.onNodeWithText("Add Unit Category").performScrollTo().performClick()
        waitFor("Add Category")
        compose.onNodeWithText("Unit Type *").performClick()
        waitFor(type)
        // Once the menu is open, the type's text can match more than one node; onLast takes the
        // last one in semantics order.
        compose.onAllNodesWithText(type).onLast().performClick()
        compose.onNodeWithText("Total Units *").performTextInput(total)
        compose.onNodeWithText("Vacant Units *").performTextInput(vacant)
        compose.onNodeWithText("Rent Amount (KES) *").performTextInput(rent)
        compose.onNodeWithText("Deposit Amount (KES) *").performTextInput(rent)
        compose.onNodeWithText("Add").performScrollTo().performClick()
        // The "Add Unit Category" button does not count here, because the match is on the whole
        // text.
        waitGone("Add Category")
    }

    /** Answers the photo picker the wizard just opened with a small picture file. */
    private fun pickImage(scenario: ActivityScenario<MainActivity>, name: String) {
        // Lets the click that opened the picker finish, so the started activity is recorded before
        // the shadow is asked for it.
        compose.waitForIdle()
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, name)
        // The file's name ends up in the server's stored upload key, which the first test checks.
        file.writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3))
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // This takes the most recent start-for-result; it is null if none was recorded, and
            // the next line then throws. So call this helper only right after the Add Photos
            // click.
            val request = shadow.nextStartedActivityForResult
            // Delivers RESULT_OK with the file's URI as the result data, the way a picker answers.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    private fun replaceText(label: String, text: String) {
        // Replaces the field's whole content, so "Palm Court" becomes "Palm Court II" rather than
        // having text appended.
        compose.onNodeWithText(label).performTextReplacement(text)
    }

    @Test
    fun landlordCreatesEditsAndDeletesAProperty() {
        TestApp.signedIn(server, landlord)
        val app = TestApp.launch()
        openWizard()
        compose.onNodeWithText("Property Name *").performTextInput("Palm Court")
        compose.onNodeWithText("Location *").performTextInput("Kilimani")
        compose.onNodeWithText("Add Photos").performScrollTo().performClick()
        pickImage(app, "front.png")
        waitFor("Property Images * (1/10)")
        compose.onNodeWithText("Next").performClick()
        waitFor("Add Property (Step 2 of 4)")
        // Step 2 is passed with nothing entered; the test relies on it having no required field.
        compose.onNodeWithText("Next").performClick()
        waitFor("Add Property (Step 3 of 4)")
        // Two categories are added: 1 Bedroom with 4 units, 2 vacant and rent 15000, and 2 Bedroom
        // with 2 units, 1 vacant and rent 25000.
        addCategory("1 Bedroom", "4", "2", "15000")
        addCategory("2 Bedroom", "2", "1", "25000")
        // Each pass clicks the first node labelled Number Units, sees the dialog's Preview: text,
        // generates, and waits for the dialog title to go.
        repeat(2) {
            compose.onAllNodesWithText("Number Units").onFirst().performScrollTo().performClick()
            waitFor("Preview:")
            compose.onNodeWithText("Generate").performClick()
            waitGone("Auto-Number Units")
        }
        // Next is pressed only after exactly two "Unit numbers generated" labels show, one per
        // category.
        compose.waitUntil(20000) { compose.onAllNodesWithText("Unit numbers generated").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("Next").performClick()
        waitFor("Add Property (Step 4 of 4)")
        compose.onNodeWithText("Create Property").performClick()

        // Back on the landlord's list; the server holds the property, its categories and image.
        waitGone("Add Property (Step 4 of 4)")
        waitFor("Palm Court")
        // single() fails if the server holds no property or more than one. The stored file key is
        // "<id>-front.png" because the server prefixes an id, hence the endsWith check.
        val property = server.properties().values.single()
        assertEquals(listOf("1 Bedroom", "2 Bedroom"), property.categories.map { it.displayName })
        assertTrue(property.categories.all { it.unitsNumbered })
        assertEquals(1, property.images.size)
        assertTrue(server.files.keys.single().endsWith("front.png"))

        // Its detail, then the editor's parts.
        compose.onNodeWithText("Palm Court").performClick()
        compose.waitUntil(20000) { compose.onAllNodesWithContentDescription("Edit").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Edit").performClick()
        waitFor("Basic Information")
        compose.onNodeWithText("Basic Information").performClick()
        waitFor("Edit Basic Info")
        replaceText("Property Name *", "Palm Court II")
        compose.onNodeWithText("Save Changes").performClick()
        waitFor("Palm Court II")
        // This reads the object captured above, so the assertion passes only if the server updated
        // that same object in place.
        assertEquals("Palm Court II", property.name)

        compose.onNodeWithText("Pricing").performClick()
        waitFor("Edit Pricing")
        replaceText("Rent Amount (KES)", "16000")
        compose.onNodeWithText("Save").performClick()
        waitFor("Vacant Units")
        // The test expects the pricing editor to act on the first category, 1 Bedroom, whose rent
        // goes from 15000 to 16000.
        assertEquals(16000.0, property.categories[0].rentAmount, 0.0)

        compose.onNodeWithText("Vacant Units").performClick()
        waitFor("Edit Vacant Units")
        waitFor("2 Bedroom")
        compose.onNodeWithText("2 Bedroom").performClick()
        waitFor("Vacant Units (of 2)")
        // The label shows the 2 Bedroom total of 2. Saving 0 leaves categories[1], the 2 Bedroom
        // entry by the order asserted earlier, with no vacant units.
        replaceText("Vacant Units (of 2)", "0")
        compose.onNodeWithText("Save").performClick()
        waitFor("Vacant Units")
        assertEquals(0, property.categories[1].vacantUnits)

        compose.onNodeWithText("Images").performClick()
        waitFor("Property Images")
        // Removes the only image, so the summary reads "0 image(s)" and the server's list is
        // empty.
        compose.onNodeWithContentDescription("Remove image").performClick()
        compose.onNodeWithText("Save Changes").performClick()
        waitFor("0 image(s)")
        assertTrue(property.images.isEmpty())

        compose.onNodeWithContentDescription("Delete property").performClick()
        // This second Delete is the confirm button of the dialog that opened.
        compose.onNodeWithText("Delete").performClick()
        waitGone("Palm Court II")
        // waitForIdle inside the condition lets the UI and its pending work settle on every poll
        // before the server is checked.
        compose.waitUntil(20000) { compose.waitForIdle(); server.properties().isEmpty() }
        app.close()
    }

    @Test
    fun deleteFromTheHomeCardLeavesOnlyTheLandlordsOwnProperties() {
        server.createProperty(landlord, "Palm Court", "Kilimani", 30000.0)
        // The second property belongs to another landlord; the home list must show only this
        // landlord's one.
        server.createProperty(server.createUser("olga@example.com", "secret1", "landlord"), "Olga Towers", "Westlands", 45000.0)
        TestApp.signedIn(server, landlord)
        val app = TestApp.launch()
        waitFor("Palm Court")
        compose.onNodeWithContentDescription("Property Options").performClick()
        compose.onNodeWithText("Delete Property").performClick()
        compose.onNodeWithText("Delete").performClick()
        waitFor("You have not added any properties yet")
        // After the delete, the server must still hold exactly one property: the other landlord's.
        compose.waitUntil(20000) { compose.waitForIdle(); server.properties().size == 1 }
        compose.waitForIdle()
        // The other landlord's property must never appear on this landlord's screen.
        compose.onNodeWithText("Olga Towers").assertDoesNotExist()
        app.close()
    }

    @Test
    fun wizardRefusesToGoOnWithARequiredFieldEmpty() {
        TestApp.signedIn(server, landlord)
        val app = TestApp.launch()
        openWizard()
        compose.onNodeWithText("Property Name *").performTextInput("Palm Court")
        compose.onNodeWithText("Add Photos").performScrollTo().performClick()
        pickImage(app, "front.png")
        waitFor("Property Images * (1/10)")
        // Next stays disabled while Location is empty, even with a name and one photo set.
        compose.onNodeWithText("Next").assertIsNotEnabled()
        compose.onNodeWithText("Location *").performTextInput("Kilimani")
        compose.onNodeWithText("Next").assertIsEnabled().performClick()
        waitFor("Add Property (Step 2 of 4)")
        compose.onNodeWithText("Next").performClick()
        waitFor("Add Property (Step 3 of 4)")
        // Step 3 with no category keeps Next disabled. Create Property was never pressed, so
        // nothing has reached the server.
        compose.onNodeWithText("Next").assertIsNotEnabled()
        assertTrue(server.properties().isEmpty())
        app.close()
    }
}
