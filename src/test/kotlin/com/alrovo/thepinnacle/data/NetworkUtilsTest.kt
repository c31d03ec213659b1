/*
 * Checks the user-facing text NetworkUtils.handleException returns for timeouts, unknown hosts,
 * other IOExceptions, HTTP 401 and 503, and any other exception, whose own message is passed
 * through.
 */
package com.alrovo.thepinnacle.data

import com.alrovo.thepinnacle.data.util.NetworkUtils
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class NetworkUtilsTest {
    /**
     * Builds a Retrofit HttpException with the given status and a "{}" body, so only the code can
     * decide the text.
     */
    private fun http(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody()))

    @Test
    fun failuresMapToTheMessagesUsersSee() {
        assertEquals("Request timed out. Please try again.", NetworkUtils.handleException(SocketTimeoutException()))
        assertEquals("No internet connection. Please check your network.", NetworkUtils.handleException(UnknownHostException()))
        // SocketTimeoutException and UnknownHostException are both IOExceptions, so their distinct
        // messages show the more specific type is matched before the general one.
        assertEquals("Network connection failed. Please check your internet.", NetworkUtils.handleException(IOException("reset")))
        assertEquals("Session expired. Please log in again.", NetworkUtils.handleException(http(401)))
        assertEquals("Server error. Please try again later.", NetworkUtils.handleException(http(503)))
        assertEquals("boom", NetworkUtils.handleException(IllegalStateException("boom")))
    }
}
