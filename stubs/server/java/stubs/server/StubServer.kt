package stubs.server

/*
 * Stand-in for the app's backend: one small HTTP server on 127.0.0.1 with a free port, started
 * in-process by the tests and by the start command. Each area registers its endpoints in its own
 * file (listed in [StubServer.areas]); they work on in-memory state, seeded from the data files
 * under stubs/server/data. The app's own settings are pointed at [StubServer.baseUrl].
 */

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
) {
    fun header(name: String): String? = headers[name.lowercase()]
}

class StubResponse(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
) {
    constructor(status: Int, body: String, contentType: String = "application/json; charset=utf-8", headers: Map<String, String> = emptyMap()) :
        this(status, body.toByteArray(), contentType, headers)
}

/** An area of the backend: registers its endpoints on a server. */
fun interface StubArea {
    fun register(server: StubServer)
}

class StubServer {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = LinkedHashMap<String, (StubRequest) -> StubResponse>()

    /** Every request that reached the server, in order. */
    val requests: MutableList<StubRequest> = java.util.Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    /** Adds the endpoint at [path] (exact match, any method; a path ending in a star takes every path below it). */
    fun route(path: String, handler: (StubRequest) -> StubResponse) {
        routes[path] = handler
    }

    fun start(): StubServer {
        areas.forEach { it.register(this) }
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = StubRequest(
            method = exchange.requestMethod,
            path = uri.path,
            query = parseQuery(uri.rawQuery),
            headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
        )
        requests += request
        val handler = routes[request.path] ?: routes.entries.firstOrNull { it.key.endsWith("/*") && request.path.startsWith(it.key.dropLast(1)) }?.value
        val response = handler?.invoke(request) ?: StubResponse(404, """{"error":"not found"}""")
        response.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        val length = if (response.status == 304 || response.body.isEmpty()) -1L else response.body.size.toLong()
        exchange.sendResponseHeaders(response.status, length)
        exchange.responseBody.use { if (length > 0) it.write(response.body) }
    }

    companion object {
        /** The areas of the backend, each in its own file. */
        val areas: List<StubArea> = listOf(
            SectionEndpoints, UserEndpoints, DeviceStatusEndpoints, TranslationEndpoints, RemoteConfigEndpoints,
            CheckInEndpoints, WalletEndpoints, MediaEndpoints, GraphEndpoints, ExploreFeedEndpoints, TimeslotsEndpoints, PaymentEndpoints,
        )

        /** A seed file under stubs/server/data. */
        fun data(name: String): String =
            StubServer::class.java.classLoader.getResource(name)!!.readText()

        private fun parseQuery(raw: String?): Map<String, String> =
            raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            } ?: emptyMap()
    }
}
