package stubs.server

import com.google.gson.reflect.TypeToken

/*
 * Stand-in for the payment service's client API (PayPal Plus, PayPalPlusConfigurationManager; no
 * real payment): GET /client_api/v1/configuration?authorizationFingerprint=.. answers the
 * configuration of the merchant that the client token's fingerprint belongs to, seeded from
 * stubs/server/data/payments.json, and refuses an unknown fingerprint.
 */
object PaymentEndpoints : StubArea {
    override fun register(server: StubServer) {
        val merchants = Json.parse(StubServer.data("payments.json").replace("{baseUrl}", server.baseUrl),
            object : TypeToken<Map<String, Map<String, Any?>>>() {})

        server.route("/client_api/v1/configuration") { req ->
            val configuration = merchants[req.query["authorizationFingerprint"]]
            if (configuration == null) {
                StubResponse(401, """{"error":{"message":"Authorization fingerprint is invalid"}}""")
            } else {
                StubResponse(200, Json.write(configuration))
            }
        }
    }
}
