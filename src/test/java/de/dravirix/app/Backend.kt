/*
 * JUnit rule that starts a StubServer before each test and stops it after. Before the test body
 * runs, it writes the server's base URL into the app's settings SharedPreferences under every host
 * and API key, so the app's requests go to that server. requests(path) counts the calls the server
 * recorded for a path. The top-level waitFor and Flowable.await poll a condition while running
 * Robolectric's main looper, where the app's results arrive.
 */
package de.dravirix.app

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.dravirix.app.services.ContextService
import io.reactivex.Flowable
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Starts the backend stand-in for a test and points the app's settings at it. */
class Backend : ExternalResource() {
    /**
     * Set in before(). Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var server: StubServer

    override fun before() {
        // start() returns the running server, whose baseUrl is then used for every setting below.
        server = StubServer().start()
        val base = server.baseUrl
        // commit() writes synchronously, so the settings are in place before the test body starts.
        // Some keys take the bare base URL and others a full endpoint path; scannHostUrl ends in a
        // slash, and visitorSeatInfo carries lang=en.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(ContextService.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString("dataHost", base).putString("sectionHost", base)
            .putString("oauthToken", "$base/oauth/token").putString("oauthLogin", "$base/user/login")
            .putString("waitingRoom", "$base/waitingroom").putString("deviceStatus", "$base/deviceStatus")
            .putString("scannHostUrl", "$base/").putString("visitorData", "$base/visitorData")
            .putString("visitorSeatInfo", "$base/visitorSeatInfo?lang=en")
            .putString("tanRequest", "$base/tanRequest").putString("tanValidation", "$base/tanValidation")
            .putString("mediaStatus", "$base/media/status").putString("userloginsso", "$base/user/sso/login")
            .putString(DravirixApplication.REMOTE_CONFIG_API, base).putString("crmApi", base)
            .putString("registrationApi", base).putString("messageHubApi", base).putString("offerCreationApi", base)
            .putString(DravirixApplication.EXPLORE_FEED_API, base)
            .putString(DravirixApplication.TIMESLOTS_API, base)
            .commit()
    }

    override fun after() = server.stop()

    /**
     * Compares the recorded path exactly, without the query, so "/remote-config" counts every call
     * to that endpoint.
     */
    fun requests(path: String) = server.requests.count { it.path == path }
}

/** Runs the main looper, where the app observes its results, until the condition holds. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The condition is checked before the deadline, so a condition that already holds returns at
    // once. Otherwise each round runs all due main-looper tasks and sleeps 5 ms, throwing
    // IllegalStateException "timed out" once 10 seconds (by default) have passed.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The first value of the flowable; its error is thrown. */
fun <T : Any> Flowable<T>.await(): T {
    // test() subscribes a TestSubscriber that records values and errors as they arrive.
    val subscriber = test()
    waitFor { subscriber.valueCount() > 0 || subscriber.errorCount() > 0 }
    // An error is rethrown only if it arrived, and only the first one. Otherwise the first value
    // is returned, and later values are ignored.
    subscriber.errors().firstOrNull()?.let { throw it }
    return subscriber.values().first()
}
