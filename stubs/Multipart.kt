/*
 * Part of the API server stand-in (see ApiStubServer.kt): reads multipart/form-data bodies
 * that Retrofit's @Multipart calls send, so uploads are stored and served back from loopback.
 */
package com.alrovo.thepinnacle.stubs

object Multipart {
    class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
        val text: String get() = String(bytes, Charsets.UTF_8)
    }

    /**
     * Everything after "boundary=" becomes the boundary, so any parameter written after it would
     * be kept in it; OkHttp's multipart bodies put the boundary last.
     */
    fun parse(contentType: String, body: ByteArray): List<Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyList()
        val delimiter = "--$boundary".toByteArray()
        val parts = mutableListOf<Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headerStart = start + delimiter.size + 2
            if (headerStart > body.size || body[start + delimiter.size] == '-'.code.toByte()) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            val next = indexOf(body, delimiter, headerEnd)
            if (headerEnd < 0 || next < 0) break
            val headers = String(body, headerStart, headerEnd - headerStart, Charsets.UTF_8)
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            // Part headers other than Content-Disposition, such as Content-Type, are ignored; the
            // bytes are kept as sent.
            parts += Part(name, fileName, body.copyOfRange(headerEnd + 4, next - 2))
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        if (from < 0) return -1
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}
