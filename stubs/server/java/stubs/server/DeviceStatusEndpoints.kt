package stubs.server

/**
 * Device status reports (DeviceStatusService): POST /deviceStatus with the device's location
 * ({latitude, longitude, useCurrentLocation}); each report is kept and counts the "deviceStatus"
 * update sequence up.
 */
object DeviceStatusEndpoints : StubArea {

    /** The reports received, in order. */
    lateinit var reports: MutableList<Map<String, Any?>>

    override fun register(server: StubServer) {
        reports = mutableListOf()
        server.route("/deviceStatus") { req ->
            if (req.method != "POST") {
                StubResponse(405, """{"error":"POST only"}""")
            } else {
                val count = synchronized(reports) { reports += Json.map(req.body); reports.size }
                Json.response("STATE_OK", 200, "updateSequence" to mapOf("deviceStatus" to count))
            }
        }
    }
}
