package stubs.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON of the backend stand-in: the response shape of the app's DataLoader and SectionLoader. */
internal object Json {
    private val gson = Gson()

    fun <T> parse(text: String, type: TypeToken<T>): T = gson.fromJson(text, type.type)

    fun map(text: String): Map<String, Any?> = parse(text, object : TypeToken<Map<String, Any?>>() {}) ?: emptyMap()

    fun write(value: Any?): String = gson.toJson(value)

    /** A DataResponse: status code and state, then the other parts given. */
    fun response(state: String, code: Int = 200, vararg parts: Pair<String, Any?>): StubResponse =
        StubResponse(200, write(mapOf("status" to mapOf("code" to code, "text" to state)) + parts))
}
