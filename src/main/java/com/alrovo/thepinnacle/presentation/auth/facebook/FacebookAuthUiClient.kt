/*
 * Converts a completed Facebook login into the app's SignInResult by making a Graph "me" request
 * for name, email and a large picture. The blocking request runs on Dispatchers.IO. Graph errors
 * and thrown exceptions both come back as a SignInResult with only errorMessage set; only
 * coroutine cancellation is rethrown.
 */
package com.alrovo.thepinnacle.presentation.auth.facebook

import android.os.Bundle
import com.alrovo.thepinnacle.presentation.auth.google.SignInResult
import com.alrovo.thepinnacle.presentation.auth.google.UserData
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Facebook login. The UI drives loginManager with callbackManager; the LoginResult it gets back is
 * turned into the same SignInResult the Google client gives, with the access token as idToken.
 */
class FacebookAuthUiClient(
    val loginManager: LoginManager,
    val callbackManager: CallbackManager
) {

    suspend fun onSignInResult(loginResult: LoginResult): SignInResult = withContext(Dispatchers.IO) {
        val accessToken = loginResult.accessToken
        try {
            // No callback is passed because the response is taken from executeAndWait below.
            val request = GraphRequest.newMeRequest(accessToken, null)
            request.parameters = Bundle().apply {
                putString("fields", "id,name,email,picture.type(large)")
            }
            val response = request.executeAndWait()
            val error = response.error
            if (error != null) {
                SignInResult(data = null, errorMessage = error.errorMessage)
            } else {
                // If json is null, userId and idToken still come from the access token and the
                // other fields are null.
                val json = response.getJSONObject()
                // optString gives an empty string for a missing field, and takeIf maps that to
                // null, so a response without email gives email = null. The picture URL sits under
                // picture.data.url because of the picture.type(large) field.
                SignInResult(
                    data = UserData(
                        userId = accessToken.userId,
                        username = json?.optString("name")?.takeIf { it.isNotEmpty() },
                        email = json?.optString("email")?.takeIf { it.isNotEmpty() },
                        profilePictureUrl = json?.optJSONObject("picture")?.optJSONObject("data")
                            ?.optString("url")?.takeIf { it.isNotEmpty() },
                        idToken = accessToken.token
                    ),
                    errorMessage = null
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            SignInResult(data = null, errorMessage = e.message)
        }
    }
}
