package stubs.server

import com.google.gson.reflect.TypeToken
import java.security.SecureRandom
import java.util.UUID

/**
 * The check-in side of the backend: the visitors' upload (POST /visitorData,
 * {"visitors":[{eventData, visitorData}]}, kept in [visitors]), the seat of a ticket
 * (/visitorSeatInfo?barcode=..., looked up in seats.json) and the phone TAN: POST /tanRequest
 * {mobileNumber} issues a random TAN for the number (kept in [tans]) under a new tanId, POST
 * /tanValidation {tanId, tanNo} answers the number's signature "signP" for the right TAN and
 * STATE_TAN_INVALID for any other.
 */
object CheckInEndpoints : StubArea {

    /** The visitors uploaded, in order. */
    lateinit var visitors: MutableList<Map<String, Any?>>

    /** The TAN last issued for each mobile number. */
    lateinit var tans: MutableMap<String, String>

    /** Set by a test: the visitors' upload answers with a server error. */
    @Volatile
    var failUploads = false

    private val random = SecureRandom()

    override fun register(server: StubServer) {
        val seats = Json.parse(StubServer.data("seats.json"), object : TypeToken<Map<String, Map<String, String>>>() {})
        val issued = mutableMapOf<String, Pair<String, String>>()
        visitors = mutableListOf()
        tans = mutableMapOf()
        failUploads = false

        server.route("/visitorData") { req ->
            if (failUploads) {
                StubResponse(500, """{"error":"server error"}""")
            } else {
                @Suppress("UNCHECKED_CAST")
                val posted = Json.map(req.body)["visitors"] as? List<Map<String, Any?>> ?: emptyList()
                val count = synchronized(visitors) { visitors += posted; visitors.size }
                Json.response("STATE_OK", 200, "data" to mapOf("received" to posted.size, "total" to count))
            }
        }

        server.route("/visitorSeatInfo") { req ->
            val seat = seats[req.query["barcode"]]
            Json.response("STATE_OK", 200, "data" to if (seat == null) emptyMap() else mapOf("seatInfo" to seat))
        }

        server.route("/tanRequest") { req ->
            val number = Json.map(req.body)["mobileNumber"] as? String
            if (number.isNullOrEmpty()) {
                refused("STATE_ERROR", "The mobile number is missing.")
            } else {
                val tanId = UUID.randomUUID().toString()
                val tan = String.format("%06d", random.nextInt(1_000_000))
                synchronized(issued) {
                    issued[tanId] = number to tan
                    tans[number] = tan
                }
                Json.response("STATE_OK", 200, "data" to mapOf("tanId" to tanId))
            }
        }

        server.route("/tanValidation") { req ->
            val body = Json.map(req.body)
            val entry = synchronized(issued) { issued[body["tanId"]] }
            if (entry == null || entry.second != body["tanNo"]) {
                refused("STATE_TAN_INVALID", "The TAN is wrong.")
            } else {
                synchronized(issued) { issued.remove(body["tanId"]) }
                Json.response("STATE_OK", 200, "data" to mapOf("signP" to "sig-" + UUID.nameUUIDFromBytes(entry.first.toByteArray())))
            }
        }
    }

    /** A DataResponse that refuses the request, with a message for the user. */
    private fun refused(state: String, message: String) =
        StubResponse(200, Json.write(mapOf("status" to mapOf("code" to 400, "text" to state, "errorMsg" to message))))
}
