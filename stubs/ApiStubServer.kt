/*
 * Stand-in for The Pinnacle's REST server, which is not to be had here: a small working
 * replacement on the JDK's HttpServer and Gson, state in memory, listening on loopback only.
 * It serves the endpoints the app's ApiService calls, with the `success`/`message`/`data`
 * envelope its DTOs read. Payments stay pending until a test's own call to a stub-only
 * endpoint (under /stub/) marks them paid; nothing in the app can.
 */
package com.alrovo.thepinnacle.stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger

class ApiStubServer(val port: Int = configuredPort()) {

    class Request(
        val method: String,
        val path: String,
        val params: Map<String, String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val bytes: ByteArray,
        val server: ApiStubServer
    ) {
        val userId: Int? get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()?.let { server.tokens[it] }
        val contentType: String get() = headers["content-type"] ?: ""
        fun json(): JsonObject =
            if (bytes.isEmpty() || contentType.startsWith("multipart")) JsonObject()
            else JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject
        fun str(name: String): String? = json().get(name)?.takeUnless { it.isJsonNull }?.asString
        fun int(name: String): Int = params[name]!!.toInt()
        val parts: List<Multipart.Part> by lazy { Multipart.parse(contentType, bytes) }
    }

    class Response(val status: Int, val body: String, val type: String = "application/json") {
        constructor(status: Int, bytes: ByteArray, type: String) : this(status, "", type) { raw = bytes }
        var raw: ByteArray? = null
    }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Request) -> Response)

    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val routes = mutableListOf<Route>()
    private val ids = AtomicInteger(1)

    /** Bearer token -> user id. */
    val tokens = mutableMapOf<String, Int>()
    val users = mutableMapOf<Int, StubUser>()
    /** What the server "sent" by e-mail or SMS: recipient -> messages, newest last. */
    val outbox = mutableMapOf<String, MutableList<String>>()
    val payments = mutableMapOf<String, StubPayment>()
    /** Uploaded files, served back from loopback under /uploads/. */
    val files = mutableMapOf<String, ByteArray>()
    val otps = mutableMapOf<String, String>()
    val verifiedEmails = mutableSetOf<String>()
    val resetTokens = mutableMapOf<String, Int>()
    private val stores = mutableMapOf<String, Any>()

    /** State of one group of endpoints (properties, messages, ...), made on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> store(name: String, init: () -> T): T = stores.getOrPut(name, init) as T

    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        authRoutes()
        paymentRoutes()
        stubOnlyRoutes()
        postRoutes()
        marketplaceRoutes()
        verificationRoutes()
        profileRoutes()
        messageRoutes()
        propertyRoutes()
        purchaseRoutes()
        tenancyRoutes()
    }

    fun nextId(): Int = ids.getAndIncrement()

    fun route(method: String, path: String, handler: (Request) -> Response) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("/" + path.trimStart('/').replace(Regex("\\{\\w+}"), "([^/]+)"))
        routes += Route(method, pattern, names, handler)
    }

    /** Binds the port once per process; each start hands it this fresh, empty server state. */
    fun start(): ApiStubServer = apply {
        synchronized(bound) {
            bound.getOrPut(port) {
                HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
                    createContext("/") { exchange -> active[port]?.serve(exchange) ?: exchange.run { sendResponseHeaders(503, -1); close() } }
                    start()
                }
            }
            active[port] = this
        }
    }

    fun stop() {
        synchronized(bound) { active.remove(port, this) }
    }

    fun ok(data: Any?, message: String = "OK", status: Int = 200): Response =
        Response(status, gson.toJson(mapOf("success" to true, "message" to message, "data" to data)))

    fun fail(status: Int, message: String): Response =
        Response(status, gson.toJson(mapOf("success" to false, "message" to message, "data" to null)))

    fun authed(req: Request, block: (StubUser) -> Response): Response {
        val user = req.userId?.let { users[it] } ?: return fail(401, "Unauthorized")
        return block(user)
    }

    fun saveFile(part: Multipart.Part): String {
        val name = "${nextId()}-${part.fileName ?: "file"}"
        files[name] = part.bytes
        return baseUrl + "uploads/" + name
    }

    fun send(to: String, text: String) {
        outbox.getOrPut(to) { mutableListOf() } += text
    }

    private fun serve(exchange: HttpExchange) {
        val response = try {
            dispatch(exchange)
        } catch (e: Exception) {
            fail(400, e.message ?: e.javaClass.simpleName)
        }
        val bytes = response.raw ?: response.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", response.type)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun dispatch(exchange: HttpExchange): Response {
        val uri: URI = exchange.requestURI
        val path = uri.path
        if (exchange.requestMethod == "GET" && path.startsWith("/uploads/")) {
            val data = files[path.removePrefix("/uploads/")] ?: return fail(404, "Not found")
            return Response(200, data, "application/octet-stream")
        }
        val query = uri.rawQuery?.split("&")?.filter { it.contains("=") }?.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val body = exchange.requestBody.readBytes()
        for (route in routes) {
            if (route.method != exchange.requestMethod) continue
            val match = route.pattern.matchEntire(path) ?: continue
            val params = route.names.zip(match.groupValues.drop(1)).toMap()
            return synchronized(this) {
                route.handler(Request(exchange.requestMethod, path, params, query, headers, body, this))
            }
        }
        return fail(404, "No route for ${exchange.requestMethod} $path")
    }

    companion object {
        const val URL_PROPERTY = "thepinnacle.api.url"
        private val bound = mutableMapOf<Int, HttpServer>()
        private val active = java.util.concurrent.ConcurrentHashMap<Int, ApiStubServer>()

        fun configuredPort(): Int = System.getProperty(URL_PROPERTY)?.let { URI(it).port } ?: 0

        fun JsonElement?.orNull(): JsonElement? = this?.takeUnless { it.isJsonNull }
    }
}
