package stubs.server

import com.google.gson.reflect.TypeToken
import java.net.URLDecoder
import java.util.UUID

/**
 * The user's side of the backend, seeded from users.json: the OAuth token endpoint
 * (POST /oauth/token, grant_type=refresh_token; each refresh gives a new access token, valid for
 * an hour, a new refresh token, the old one is spent, and an unsigned ID token with the customer's
 * number, email and names), the app's login with the access token
 * (/user/login) and the user's profile address (/user/address). Without a valid access token the
 * two answer STATE_LOGIN_REQUIRED.
 * The app's own login posts {email, password} (/user/signin); a registration posts
 * {userData: {email, password, itExtension}} (/user/register) and adds the user, unless the email
 * is taken. A sign-in service's user ({ssoProviderName, ssoIdentifier, ssoEmail, ...}) logs in
 * when attached (/user/sso/login, else STATE_ACCOUNT_NOT_CONNECTED), is attached to the user of
 * the webCredentials posted with it, else of its ssoEmail (/user/sso/attach), and is detached from
 * the user of the webEmail (/user/sso/detach).
 * /address/cep?cep=... answers the address of a postcode (ceps.json).
 */
object UserEndpoints : StubArea {

    /** Every token refresh, by the customer number it was for. */
    lateinit var refreshes: MutableList<String>

    /** The logins other than by access token, as "<how> <customer number>". */
    lateinit var signIns: MutableList<String>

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

        val byEmail = users.associateBy { it["email"] as String }.toMutableMap()
        val ssoUsers = mutableMapOf<String, Map<String, Any?>>()
        signIns = mutableListOf()

        fun byEmail(email: Any?) = synchronized(byEmail) { byEmail[email as? String] }
        fun credentials(login: Any?) = (login as? Map<*, *>)?.let { byEmail(it["email"])?.takeIf { user -> user["password"] == it["password"] } }
        fun ssoUser(sso: Map<String, Any?>) = synchronized(ssoUsers) { ssoUsers[sso["ssoIdentifier"] as? String] }
        fun signIn(user: Map<String, Any?>, how: String): StubResponse {
            synchronized(signIns) { signIns += "$how ${user["customerNumber"]}" }
            return Json.response("STATE_OK", 200, "data" to mapOf("customerNumber" to user["customerNumber"]))
        }

        server.route("/user/signin") { req ->
            credentials(Json.map(req.body))?.let { signIn(it, "password") } ?: Json.response("STATE_LOGIN_REQUIRED", 401)
        }

        server.route("/user/register") { req ->
            val data = Json.map(req.body)["userData"] as? Map<*, *>
            val email = data?.get("email") as? String
            synchronized(byEmail) {
                if (email == null || email in byEmail) {
                    Json.response("STATE_ERROR", 409)
                } else {
                    val user = mapOf("customerNumber" to "${100200 + byEmail.size}", "email" to email,
                        "password" to data["password"], "itExtension" to data["itExtension"])
                    byEmail[email] = user
                    signIn(user, "register")
                }
            }
        }

        server.route("/user/sso/login") { req ->
            ssoUser(Json.map(req.body))?.let { signIn(it, "sso") } ?: Json.response("STATE_ACCOUNT_NOT_CONNECTED", 401)
        }

        server.route("/user/sso/attach") { req ->
            val sso = Json.map(req.body)
            val user = credentials(sso["webCredentials"]) ?: byEmail(sso["ssoEmail"])
            if (user == null) {
                Json.response("STATE_LOGIN_REQUIRED", 401)
            } else {
                synchronized(ssoUsers) { ssoUsers[sso["ssoIdentifier"] as String] = user }
                signIn(user, "attach")
            }
        }

        server.route("/user/sso/detach") { req ->
            val sso = Json.map(req.body)
            synchronized(ssoUsers) {
                if (ssoUser(sso)?.get("email") == sso["webEmail"] && ssoUsers.remove(sso["ssoIdentifier"]) != null) {
                    Json.response("STATE_OK")
                } else {
                    Json.response("STATE_ERROR", 404)
                }
            }
        }

        val ceps = Json.map(StubServer.data("ceps.json"))
        server.route("/address/cep") { req ->
            ceps[req.query["cep"]]?.let { Json.response("STATE_OK", 200, "data" to it) } ?: Json.response("STATE_ERROR", 404)
        }

        // An unsigned ID token ("alg": "none") with the claims that name the customer.
        fun idToken(user: Map<String, Any?>): String {
            val address = user["address"] as? Map<*, *>
            val claims = mapOf("sub" to user["customerNumber"], "customer_number" to user["customerNumber"], "email" to user["email"],
                "given_name" to address?.get("firstName"), "family_name" to address?.get("lastName"))
            val base64 = java.util.Base64.getUrlEncoder().withoutPadding()
            return base64.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + base64.encodeToString(Json.write(claims).toByteArray()) + "."
        }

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
                    StubResponse(200, Json.write(mapOf("access_token" to access, "refresh_token" to refresh, "expires_in" to 3600,
                        "token_type" to "Bearer", "id_token" to idToken(user))))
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
