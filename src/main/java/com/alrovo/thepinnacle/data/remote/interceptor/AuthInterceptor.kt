package com.alrovo.thepinnacle.data.remote.interceptor

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored token as a Bearer header. A request that already names its own Authorization
 * header is sent as it is.
 */
class AuthInterceptor(
    private val tokenProvider: TokenProvider
) : Interceptor {

    /**
     * If the request already carries an Authorization header, it is sent untouched and the stored
     * token is not read.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Authorization") != null) {
            return chain.proceed(request)
        }
        // runBlocking holds this OkHttp thread until the token flow emits; only its first value is
        // used, per request.
        val token = runBlocking { tokenProvider.getToken().first() }
        if (token.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        )
    }
}
