/*
 * Wraps One Tap sign-in in suspend calls. signIn() awaits beginSignIn with a request for Google ID
 * tokens, and signInWithIntent turns the returned activity-result Intent into a SignInResult.
 * Failures other than coroutine cancellation become either a null sender or a SignInResult
 * carrying the exception message.
 */
package com.alrovo.thepinnacle.presentation.auth.google

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import com.alrovo.thepinnacle.R
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SignInClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

/**
 * Google One Tap sign-in. signIn() gives the sender the UI launches; the activity result goes to
 * signInWithIntent, which reads the Google ID token the backend exchanges.
 */
class GoogleAuthUiClient(
    private val context: Context,
    private val oneTapClient: SignInClient
) {

    suspend fun signIn(): IntentSender? {
        val result = try {
            oneTapClient.beginSignIn(buildSignInRequest()).await()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
        // A null return means One Tap could not start, for example when beginSignIn fails, so the
        // caller has no sender to launch.
        return result?.pendingIntent?.intentSender
    }

    suspend fun signInWithIntent(intent: Intent): SignInResult {
        return try {
            val credential = oneTapClient.getSignInCredentialFromIntent(intent)
            // userId and email both take credential.id.
            SignInResult(
                data = UserData(
                    userId = credential.id,
                    username = credential.displayName,
                    email = credential.id,
                    profilePictureUrl = credential.profilePictureUri?.toString(),
                    idToken = credential.googleIdToken
                ),
                errorMessage = null
            )
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            SignInResult(data = null, errorMessage = e.message)
        }
    }

    private fun buildSignInRequest(): BeginSignInRequest {
        // Filtering is off, so every Google account on the device is offered, not just ones that
        // signed in before. Auto-select lets One Tap sign in without a tap when it can pick a
        // single account. The server client ID sets the ID token's audience.
        return BeginSignInRequest.Builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.Builder()
                    .setSupported(true)
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(context.getString(R.string.default_web_client_id))
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
    }
}
