package stubs.server

/*
 * Stand-in for the SDK's remote config API: answers the config seeded from
 * stubs/server/data/remote-config.json, its links pointing at this server.
 */

object RemoteConfigEndpoints : StubArea {
    override fun register(server: StubServer) {
        val config = StubServer.data("remote-config.json")
            .replace("{baseUrl}", server.baseUrl)
            .replace("{host}", server.baseUrl.removePrefix("http://"))

        server.route("/remote-config") { StubResponse(200, config) }
    }
}
