/*
 * Runs SectionLoader against the Backend rule's server to check the page cache, the error pages
 * and the waiting-room redirect. Loads are Rx streams that are awaited or watched with test
 * subscribers. The backend's request count for each path shows whether the server or the cache
 * answered. Each error is passed to handleErrorAndRetry with a retry time, and the page it returns
 * names the error kind and, for some kinds, carries that time.
 */
package de.dravirix.app.loader

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.Backend
import de.dravirix.app.activities.StartActivity
import de.dravirix.app.await
import de.dravirix.app.bus.ClearSubscriptionEvent
import de.dravirix.app.model.exceptions.NetworkErrorEnum
import de.dravirix.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SectionLoaderTest {

    @get:Rule
    val backend = Backend()

    private val loader = SectionLoader()

    @Test
    fun loadsAPageFromTheServerAndThenFromTheCache() {
        val page = loader.loadSection("/sections/home", true).await()

        assertEquals("Home", page.model["title"])
        assertEquals("text", page.sections.single().template)
        assertEquals(2, page.sections.single().id)
        assertEquals("/sections/home", page.reloadUrl)
        // The same instance comes back and the server sees only one request, so the second load
        // came from the cache.
        assertSame(page, loader.loadSection("/sections/home", true).await())
        assertEquals(1, backend.requests("/sections/home"))
    }

    @Test
    fun anExpiredPageIsLoadedAgain() {
        // The news page counts as expired, so both loads reach the server.
        loader.loadSection("/sections/news", true).await()
        loader.loadSection("/sections/news", true).await()

        assertEquals(2, backend.requests("/sections/news"))
    }

    @Test
    fun eachErrorKindShowsItsErrorPage() {
        // The missing path fails, and its error is kept to feed handleErrorAndRetry below.
        val serverError = loader.loadSection("/sections/missing", false).test().also { s -> waitFor { s.errorCount() > 0 } }.errors().single()
        val unknown = loader.handleErrorAndRetry(serverError, -1).await()
        assertEquals("unknown", unknown.model["error"])
        // With -1 passed as the time, the page's time still lands in 10..14.
        assertTrue((unknown.model["time"] as Int) in 10..14)

        assertEquals("device_not_supported", loader.handleErrorAndRetry(StartActivity.DeviceNotSupportedThrowable(), 20).await().model["error"])
        // NO_RETRY maps to the server page, which carries no retry time.
        val server = loader.handleErrorAndRetry(NetworkErrorEnum.NO_RETRY, 20).await()
        assertEquals("server", server.model["error"])
        assertFalse(server.model.containsKey("time"))

        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // With no active network, the same server error becomes no_network and keeps the given
        // time of 20.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = loader.handleErrorAndRetry(serverError, 20).await()
        assertEquals("no_network", offline.model["error"])
        assertEquals(20, offline.model["time"])
    }

    @Test
    fun aPageBehindTheWaitingRoomLoadsOnceTheRoomLetsTheVisitorThrough() {
        val cleared = java.util.concurrent.CopyOnWriteArrayList<ClearSubscriptionEvent>()
        // Collects each ClearSubscriptionEvent that the loader's bus posts during the load.
        loader.bus.get().subscribeFor(ClearSubscriptionEvent::class.java) { cleared += it }
        val loading = loader.loadSection("/sections/presale", false).test()
        // The redirected load's end reaches the subscriber.
        waitFor { loading.isTerminated }
        val page = loading.values().single()

        assertEquals("Presale", page.model["title"])
        // The waiting room is asked three times and the page twice, because the first page request
        // was redirected. One clear event is posted.
        assertEquals(3, backend.requests("/waitingroom"))
        assertEquals(2, backend.requests("/sections/presale"))
        assertEquals(1, cleared.size)
    }
}
