package stubs.server

import java.net.URLEncoder
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Server-driven pages for the app's SectionLoader, seeded from sections.json: GET /sections/<name>
 * answers a SectionResponse with an Expires header maxAgeSeconds ahead; an unknown name gets 404.
 * A page behind a waiting room redirects (STATE_REDIRECT) to /waitingroom?e=<room>&t=<page url>,
 * unless the request carries a pass (queueittoken) that the room issued; a pass is good once.
 * A waiting room (waitingrooms.json) lets one visitor through per poll, from the head of its queue:
 * a new visitor joins at the end and polls with the visitor id it got until the room answers with
 * the page's url and a pass.
 */
object SectionEndpoints : StubArea {

    private class Room(waiting: Int, val pollSeconds: Double) {
        val queue = ArrayDeque((1..waiting).map { "waiting-$it" })
        val admitted = mutableSetOf<String>()
    }

    override fun register(server: StubServer) {
        val rooms = Json.map(StubServer.data("waitingrooms.json")).mapValues { (_, spec) ->
            spec as Map<*, *>
            Room((spec["waiting"] as Number).toInt(), (spec["pollSeconds"] as Number).toDouble())
        }
        val passes = mutableSetOf<String>()
        var visitors = 0

        Json.map(StubServer.data("sections.json")).forEach { (name, spec) ->
            spec as Map<*, *>
            server.route("/sections/$name") { req ->
                val host = "http://${req.header("host")}"
                val room = spec["waitingRoom"] as String?
                if (room != null && !synchronized(passes) { passes.remove(req.query["queueittoken"]) }) {
                    val page = URLEncoder.encode(host + req.path, "UTF-8")
                    Json.response("STATE_REDIRECT", 200, "httpUrl" to "$host/waitingroom?e=$room&t=$page")
                } else {
                    val expires = ZonedDateTime.now(ZoneOffset.UTC).plusSeconds((spec["maxAgeSeconds"] as Number).toLong())
                    val body = mapOf("status" to mapOf("code" to 200, "text" to "STATE_OK"), "section" to spec["section"])
                    StubResponse(200, Json.write(body), headers = mapOf("Expires" to DateTimeFormatter.RFC_1123_DATE_TIME.format(expires)))
                }
            }
        }

        server.route("/waitingroom") { req ->
            val room = rooms[req.query["e"]]
            val target = req.query["t"]
            if (room == null || target == null) {
                StubResponse(404, """{"error":"no such waiting room"}""")
            } else synchronized(room) {
                val visitor = req.query["v"] ?: "visitor-${++visitors}".also { room.queue.addLast(it) }
                room.queue.removeFirstOrNull()?.let { room.admitted += it }
                if (room.admitted.remove(visitor)) {
                    val pass = UUID.randomUUID().toString()
                    synchronized(passes) { passes += pass }
                    StubResponse(200, Json.write(mapOf("redirectUrl" to target + (if ('?' in target) "&" else "?") + "queueittoken=$pass")))
                } else {
                    StubResponse(200, Json.write(mapOf("visitor" to visitor, "position" to room.queue.indexOf(visitor) + 1, "waitSeconds" to room.pollSeconds)))
                }
            }
        }
    }
}
