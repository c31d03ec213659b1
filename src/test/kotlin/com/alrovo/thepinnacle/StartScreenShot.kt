/*
 * Runs the app's first start under Robolectric, with native graphics on a fixed phone-sized
 * configuration and against the stub API server, then reports what appeared. Every semantics node
 * that carries text is collected and printed, and the activity's decor view is drawn into a bitmap
 * that is saved as a PNG. The server starts before the stored preferences are reset and the
 * activity launches, and it is stopped at the end.
 */
package com.alrovo.thepinnacle

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.alrovo.thepinnacle.stubs.ApiStubServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts the stub API server, launches MainActivity as on a first run,
 * prints the texts on the screen and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartScreenShot {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = ApiStubServer().start()
        TestApp.freshInstall()
        val scenario = TestApp.launch()
        compose.waitForIdle()
        // Only nodes that define the Text property match. One node can carry several text entries,
        // so flatMap flattens them into a single list in node order.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("Screen texts:\n" + texts.joinToString("\n") { "  $it" })
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // The bitmap takes the decor view's laid-out size in pixels, so it holds the whole
            // window as drawn in this configuration.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            // mkdirs creates the target folder when it is absent and does nothing when it already
            // exists.
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: ${file.absolutePath}")
        }
        server.stop()
    }
}
