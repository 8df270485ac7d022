package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Stand-in for the SDK's explore feed API: GET /explorefeed?offset=..&limit=.. answers
 * {feedId, swimGroups} with the swim groups from offset on (from the start without one), GET
 * /experiences?swimlaneId=..&offset=..&limit=.. the lane's items as a list; both seeded from
 * explorefeed.json, whose lane urls point at this server. A test can make the feed answer with a
 * server error ([failFeed]).
 */
object ExploreFeedEndpoints : StubArea {

    /** Set by a test: the feed answers with a server error. */
    @Volatile
    var failFeed = false

    override fun register(server: StubServer) {
        val data = JsonParser.parseString(StubServer.data("explorefeed.json").replace("{baseUrl}", server.baseUrl)).asJsonObject
        val lanes = data.getAsJsonObject("lanes")
        failFeed = false

        server.route("/explorefeed") { req ->
            if (failFeed) {
                StubResponse(500, """{"error":"server error"}""")
            } else {
                val page = JsonObject()
                page.add("feedId", data.get("feedId"))
                page.add("swimGroups", data.getAsJsonArray("swimGroups").page(req))
                StubResponse(200, page.toString())
            }
        }

        server.route("/experiences") { req ->
            val items = lanes.getAsJsonArray(req.query["swimlaneId"] ?: "")
            if (items == null) StubResponse(404, """{"error":"no such lane"}""") else StubResponse(200, items.page(req).toString())
        }
    }

    private fun JsonArray.page(req: StubRequest): JsonArray {
        val offset = req.query["offset"]?.toInt() ?: 0
        val limit = req.query["limit"]?.toInt() ?: size()
        return JsonArray().also { page -> drop(offset).take(limit).forEach(page::add) }
    }
}
