/*
 * There are two helpers here. handleException turns a thrown exception into a message for the
 * user. createMultipartFileFromUri copies a content Uri into the app's cache directory, and the
 * result becomes a multipart file part through MultipartFile.toMultipart. The marketplace,
 * settings and verification repositories pass every exception they catch to handleException.
 */
package com.alrovo.thepinnacle.data.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.google.gson.JsonParseException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object NetworkUtils {

    fun handleException(e: Exception): String {
        // Branch order matters: SocketTimeoutException and UnknownHostException are both
        // IOExceptions, so they must come before the IOException branch or they would get its
        // generic text.
        return when (e) {
            is SocketTimeoutException -> "Request timed out. Please try again."
            is UnknownHostException -> "No internet connection. Please check your network."
            is HttpException -> when (e.code()) {
                // Codes not listed, such as 400 or 409, fall to the exception's own message.
                401 -> "Session expired. Please log in again."
                403 -> "You don't have permission to perform this action."
                404 -> "Requested resource not found."
                in 500..599 -> "Server error. Please try again later."
                else -> e.message() ?: "Network error occurred"
            }
            is IOException -> "Network connection failed. Please check your internet."
            is JsonParseException -> "Failed to parse response"
            else -> e.localizedMessage ?: "An unexpected error occurred"
        }
    }

    class MultipartFile(
        val file: File,
        val mimeType: String
    ) {
        /**
         * The part's filename is the cached file's name. A MIME type that can't be parsed gives a
         * null media type.
         */
        fun toMultipart(partName: String): MultipartBody.Part {
            val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
            return MultipartBody.Part.createFormData(partName, file.name, requestBody)
        }
    }

    fun createMultipartFileFromUri(context: Context, uri: Uri): MultipartFile {
        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri) ?: "image/*"
        var fileName: String? = null
        // The display name is read from the first row. If the query returns no cursor or no row,
        // fileName stays null.
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(0)
            }
        }
        // Without a display name, a timestamp name is used. A file of the same name already in the
        // cache is overwritten.
        val file = File(context.cacheDir, fileName ?: "upload_${System.currentTimeMillis()}")
        // A stream that can't be opened throws IOException, which handleException reports as a
        // connection failure.
        val inputStream = contentResolver.openInputStream(uri)
            ?: throw IOException("Unable to open $uri")
        // use closes both streams even when the copy throws.
        inputStream.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return MultipartFile(file, mimeType)
    }
}
