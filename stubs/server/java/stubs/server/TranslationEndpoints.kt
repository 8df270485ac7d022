package stubs.server

/*
 * Stand-in for the backend's translation texts: the per-language URL list ("text_links") and the
 * translation files it points to. Each file's ETag is derived from its content; a request whose
 * If-None-Match names the current ETag gets 304 Not Modified. Files are seeded from
 * stubs/server/data/translations.
 */

import java.security.MessageDigest

object TranslationEndpoints : StubArea {
    private val languages = listOf("de", "en")

    override fun register(server: StubServer) {
        val texts = languages.associateWith { StubServer.data("translations/$it.res") }

        server.route("/biz-war/platform/text_links") { request ->
            val platform = request.query["platform"].orEmpty()
            StubResponse(200, texts.keys.joinToString(",", "[", "]") { language ->
                """{"language":"$language","url":"${server.baseUrl}/biz-war/platform/texts?lang=$language&platform=$platform"}"""
            })
        }

        server.route("/biz-war/platform/texts") { request ->
            val text = texts[request.query["lang"]] ?: return@route StubResponse(404, """{"error":"unknown language"}""")
            val eTag = "\"" + MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
                .joinToString("") { "%02x".format(it) } + "\""
            if (request.header("If-None-Match") == eTag) {
                StubResponse(304, headers = mapOf("ETag" to eTag))
            } else {
                StubResponse(200, text, "text/plain; charset=utf-8", mapOf("ETag" to eTag))
            }
        }
    }
}
