/*
 * Stand-in for Google's and Facebook's identity services, which are not rebuilt here: the account a
 * test chose gets an id token naming it, signed with this stand-in's key, and the API server
 * stand-in checks that signature to read the account back. A token only says who chose to sign in;
 * what it gets is the server's decision.
 */
package com.alrovo.thepinnacle.stubs

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object StubIdentityProvider {
    class Account(val provider: String, val email: String, val name: String)

    private val key = SecretKeySpec("stub-identity-provider".toByteArray(), "HmacSHA256")

    /**
     * Unlike a Google ID token, these carry no expiry or audience, so a token signed here stays
     * valid.
     */
    @JvmStatic
    fun issue(provider: String, email: String, name: String): String {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("$provider\n$email\n$name".toByteArray())
        return "$payload.${sign(payload)}"
    }

    @JvmStatic
    fun verify(provider: String, token: String): Account? {
        val payload = token.substringBefore('.')
        if (sign(payload) != token.substringAfter('.', "")) return null
        val (p, email, name) = String(Base64.getUrlDecoder().decode(payload)).split("\n")
        return if (p == provider) Account(p, email, name) else null
    }

    private fun sign(payload: String): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(
            Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(payload.toByteArray())
        )
}

/** The test plays the user in the Google or Facebook sign-in dialog the app launched last. */
object StubAccountPicker {
    const val EXTRA_EMAIL = "email"
    const val EXTRA_NAME = "name"

    fun chooseGoogleAccount(activity: Activity, email: String, name: String) =
        pick(activity, shadowOf(activity).lastIntentSenderRequest.requestCode, email, name)

    fun chooseFacebookAccount(activity: Activity, email: String, name: String) =
        pick(activity, shadowOf(activity).nextStartedActivityForResult.requestCode, email, name)

    private fun pick(activity: Activity, requestCode: Int, email: String, name: String) {
        val data = Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, name)
        (activity as ComponentActivity).activityResultRegistry.dispatchResult(requestCode, Activity.RESULT_OK, data)
    }
}
