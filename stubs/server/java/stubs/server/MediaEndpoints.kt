package stubs.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The user's imported media: GET /media/status answers the time of the last Facebook import
 * (lastFacebookImport, null before the first); POST /media/likes takes one block of a likes export
 * ({externalMediaUser: {externalId, email, action, lastBlock, ...}, artists: [...]}, kept in
 * [blocks]), and the last block sets the time of the import.
 */
object MediaEndpoints : StubArea {

    /** The blocks of likes posted, in order. */
    lateinit var blocks: MutableList<Map<String, Any?>>

    override fun register(server: StubServer) {
        blocks = mutableListOf()
        var lastImport: String? = null

        server.route("/media/status") {
            Json.response("STATE_OK", 200, "data" to mapOf("lastFacebookImport" to lastImport))
        }

        server.route("/media/likes") { req ->
            val block = Json.map(req.body)
            synchronized(blocks) { blocks += block }
            if ((block["externalMediaUser"] as? Map<*, *>)?.get("lastBlock") == true) {
                lastImport = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(Date())
            }
            Json.response("STATE_OK")
        }
    }
}
