package com.alrovo.thepinnacle.community

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import com.alrovo.thepinnacle.MainActivity
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Test helper: pictures "in the gallery" (temp files), and answering the picker the app opened with some of them. */
object TestImages {
    /**
     * The nanoTime suffix gives each JVM run its own folder, so files left by an earlier run never
     * clash. The folder is created on first use.
     */
    private val dir: File by lazy { File(System.getProperty("java.io.tmpdir"), "testimages-${System.nanoTime()}").apply { mkdirs() } }

    /** A small picture named [name] that the app can open through its Uri. */
    fun create(name: String): Uri {
        val file = File(dir, name)
        // The name is appended to the bytes, so every picture has different content.
        file.writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()) + name.toByteArray())
        return Uri.fromFile(file)
    }

    /** Answers the picker the app has just opened with [uris]. */
    fun pick(scenario: ActivityScenario<MainActivity>, vararg uris: Uri) {
        // Runs the posted click first, so the picker launch exists before it is read below.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            val request = requireNotNull(shadow.nextStartedActivityForResult) { "The app opened no picker" }
            // The first Uri always goes in data. With several, all of them also go in clipData,
            // the first one included, as a multi-select picker returns them.
            val result = Intent().setData(uris.first())
            if (uris.size > 1) {
                result.clipData = ClipData.newRawUri("", uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            }
            shadow.receiveResult(request.intent, Activity.RESULT_OK, result)
        }
        // Runs the result callback, and whatever it posts, before the test continues.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
