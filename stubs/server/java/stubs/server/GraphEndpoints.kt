package stubs.server

import com.facebook.FacebookSdk
import com.google.gson.reflect.TypeToken

/**
 * Stand-in for Facebook's Graph API, in the SDK's API version, seeded from facebook.json: a user
 * is found by the access token of the request. GET /<version>/me answers the fields asked for;
 * GET /<version>/me/likes pages through the user's likes, at most [PAGE_SIZE] a page, with the
 * index after the page as its "after" cursor and a "next" link while more follow. The SDK's
 * requests reach it through [ShadowGraphRequest].
 */
object GraphEndpoints : StubArea {

    const val PAGE_SIZE = 2

    override fun register(server: StubServer) {
        val users = Json.parse(StubServer.data("facebook.json"), object : TypeToken<List<Map<String, Any?>>>() {})
        val version = FacebookSdk.getGraphApiVersion()
        fun user(req: StubRequest) = users.firstOrNull { it["accessToken"] == req.query["access_token"] }
        val invalidToken = StubResponse(400, """{"error":{"message":"Invalid OAuth access token.","type":"OAuthException","code":190}}""")

        server.route("/$version/me") { req ->
            val user = user(req)
            // Without fields this answers an empty object, unlike the Graph API, which then gives
            // the user's id and name.
            val fields = req.query["fields"].orEmpty().split(',').map { it.trim() }
            if (user == null) invalidToken else StubResponse(200, Json.write(user.filterKeys { it in fields }))
        }

        server.route("/$version/me/likes") { req ->
            @Suppress("UNCHECKED_CAST")
            val likes = user(req)?.get("likes") as List<Map<String, Any?>>?
            if (likes == null) {
                invalidToken
            } else {
                val start = req.query["after"]?.toIntOrNull() ?: 0
                val end = minOf(likes.size, start + minOf(PAGE_SIZE, req.query["limit"]?.toIntOrNull() ?: PAGE_SIZE))
                val paging = mutableMapOf<String, Any?>("cursors" to mapOf("before" to "$start", "after" to "$end"))
                if (end < likes.size) {
                    paging["next"] = "http://${req.header("host")}${req.path}?access_token=${req.query["access_token"]}&after=$end"
                }
                StubResponse(200, Json.write(mapOf("data" to likes.subList(start, end), "paging" to paging)))
            }
        }
    }
}
