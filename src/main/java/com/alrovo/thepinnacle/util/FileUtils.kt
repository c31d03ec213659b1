/*
 * Reads content URIs through the ContentResolver to check their size and to turn them into OkHttp
 * multipart form parts. Size and name come first from the provider's OpenableColumns query. The
 * fallbacks are the asset file descriptor's length and the URI's last path segment. A conversion
 * that throws yields null, and such URIs are dropped from lists.
 */
package com.alrovo.thepinnacle.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object FileUtils {

    /**
     * Returns -1 when neither the query nor the descriptor gives a size.
     */
    private fun getFileSize(context: Context, uri: Uri): Long {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0)
            }
        }
        return context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
    }

    private fun getFileName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return uri.lastPathSegment
    }

    fun isFileSizeValid(context: Context, uri: Uri, maxSizeMB: Int): Boolean {
        val size = getFileSize(context, uri)
        // With maxSizeMB 5, sizes from 0 to 5,242,880 bytes inclusive pass. An unknown size of -1
        // fails because the range starts at 0.
        return size in 0..(maxSizeMB.toLong() * 1024 * 1024)
    }

    fun uriToMultipartPart(context: Context, uri: Uri, partName: String): MultipartBody.Part? {
        return try {
            val contentResolver = context.contentResolver
            val mimeType = contentResolver.getType(uri) ?: "image/*"
            // The whole content is read into memory. A null stream returns null straight away.
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
            val fileName = getFileName(context, uri) ?: "upload_${System.currentTimeMillis()}"
            val requestBody = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
            MultipartBody.Part.createFormData(partName, fileName, requestBody)
        } catch (e: Exception) {
            null
        }
    }

    fun urisToMultipartList(context: Context, uris: List<Uri>, partName: String): List<MultipartBody.Part> {
        // URIs that fail are skipped, so the result can be shorter than uris; the order is kept.
        return uris.mapNotNull { uri -> uriToMultipartPart(context, uri, partName) }
    }
}
