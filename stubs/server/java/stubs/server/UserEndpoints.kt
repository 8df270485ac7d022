package stubs.server

import com.google.gson.reflect.TypeToken
import java.net.URLDecoder
import java.util.UUID

/**
 * The user's side of the backend, seeded from users.json: the OAuth token endpoint
 * (POST /oauth/token, grant_type=refresh_token; each refresh gives a new access token, valid for
 * an hour, and a new refresh token, the old one is spent), the app's login with the access token
 * (/user/login) and the user's profile address (/user/address). Without a valid access token the
 * two answer STATE_LOGIN_REQUIRED.
 */
object UserEndpoints : StubArea {

    /** Every token refresh, by the customer number it was for. */
    lateinit var refreshes: MutableList<String>

    /** Customer numbers logged in to the app's server. */
    lateinit var loggedIn: MutableSet<String>

    /** The users by the access tokens issued to them. */
    private val byAccessToken = mutableMapOf<String, Map<String, Any?>>()

    /** The customer number of the user that the request's bearer token was issued to, or null. */
    fun customerOf(req: StubRequest): String? =
        synchronized(byAccessToken) { byAccessToken[req.header("authorization")?.substringAfter(' ')]?.get("customerNumber") as String? }

    override fun register(server: StubServer) {
        val users = Json.parse(StubServer.data("users.json"), object : TypeToken<List<Map<String, Any?>>>() {})
        val byRefreshToken = users.associateBy { it["refreshToken"] as String }.toMutableMap()
        synchronized(byAccessToken) { byAccessToken.clear() }
        refreshes = mutableListOf()
        loggedIn = mutableSetOf()

        fun user(req: StubRequest) = synchronized(byAccessToken) { byAccessToken[req.header("authorization")?.removePrefix("Bearer ")] }

        server.route("/oauth/token") { req ->
            val form = req.body.split('&').filter { '=' in it }.associate {
                it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
            }
            synchronized(byAccessToken) {
                val user = byRefreshToken.remove(form["refresh_token"])
                if (form["grant_type"] != "refresh_token" || user == null) {
                    StubResponse(400, """{"error":"invalid_grant"}""")
                } else {
                    val access = UUID.randomUUID().toString()
                    val refresh = UUID.randomUUID().toString()
                    byAccessToken[access] = user
                    byRefreshToken[refresh] = user
                    refreshes += user["customerNumber"] as String
                    StubResponse(200, Json.write(mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to 3600, "token_type" to "Bearer")))
                }
            }
        }

        server.route("/user/login") { req ->
            val user = user(req)
            if (user == null) {
                Json.response("STATE_LOGIN_REQUIRED", 401)
            } else {
                synchronized(loggedIn) { loggedIn += user["customerNumber"] as String }
                Json.response("STATE_OK", 200, "data" to mapOf("customerNumber" to user["customerNumber"]))
            }
        }

        server.route("/user/address") { req ->
            val user = user(req)
            if (user == null) Json.response("STATE_LOGIN_REQUIRED", 401) else Json.response("STATE_OK", 200, "data" to user["address"])
        }
    }
}
