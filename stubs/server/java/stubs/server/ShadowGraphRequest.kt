package stubs.server

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Stand-in for the transport of the Facebook SDK's Graph requests, which is Android's HTTP stack
 * (a chunked GET that the JVM's does not send) over TLS to https://graph.<domain>: a GET of the
 * request's own url (its path, parameters and access token) over plain http to <domain>, which the
 * SDK's setting FacebookSdk.setFacebookDomain points at [GraphEndpoints].
 */
@Implements(GraphRequest::class, isInAndroidSdk = false)
class ShadowGraphRequest {
    @RealObject
    private lateinit var request: GraphRequest

    @Implementation
    fun executeAndWait(): GraphResponse {
        // Always a GET here; the SDK uses the request's own HTTP method.
        val connection = URL(request.urlForSingleRequest.replace("https://graph.", "http://")).openConnection() as HttpURLConnection
        val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).use { it.readBytes().decodeToString() }
        return GraphResponse(request, connection, body, JSONObject(body))
    }
}
