/*
 * Launches the app on a tall 400×2400 dp screen against the StubServer and drives the explore feed
 * through Compose. The Backend rule has order 0, so its server is up before the Compose rule and
 * stays up until that rule is done. The helpers poll while moving the main looper's clock forward.
 * They read what the server recorded, such as query parameters per request and the venue lane's
 * pages, and count tracking events in the log. They also take the next started activity as the
 * opened page. The tests cover paged loading with pull to refresh, navigation from items, the
 * listing page's paging, and recovery from a server error when the network comes back.
 */
package de.dravirix.app.explorefeed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.core.api.permission.TrackingConsent
import com.dravirix.moa.core.domain.permission.PermissionRepository
import de.dravirix.app.Backend
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.core.sdk.AppSDKDelegateProvider
import de.dravirix.app.dagger.Injector
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.server.ExploreFeedEndpoints

/** The explore feed, the launcher's first tab, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h2400dp")
class ExploreFeedTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, because the server exists only after the Backend rule's before() has run.
     */
    private val base get() = backend.server.baseUrl

    private lateinit var scenario: ActivityScenario<ComponentContentActivity>

    private fun launch() {
        scenario = ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @After
    fun close() = scenario.close()

    /** Waits, running the main looper's clock on (animations and frames need it), until [condition] holds. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // Each poll moves the main looper's clock on by 50 ms before checking, and
        // compose.waitUntil gives up after 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Fetching nodes instead of asserting lets the check fail quietly until the text appears.
     */
    private fun waitForText(text: String) = waitUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Yields the parameter's value for each request to the path in arrival order, with null where
     * a request lacks it.
     */
    private fun requests(path: String, param: String) = backend.server.requests.filter { it.path == path }.map { it.query[param] }

    /**
     * The space after the name keeps "screen_view" from also counting longer event names that
     * start with it.
     */
    private fun tracked(event: String) =
        ShadowLog.getLogsForTag(AppSDKDelegateProvider.TRACKING_TAG).count { it.msg.startsWith("event $event ") }

    /** The browser page the app opened last. */
    private fun openedPage(): String? {
        var page: String? = null
        // Each read removes one started intent. The loop waits until one with a data URL arrives.
        waitUntil { page = shadowOf(app).nextStartedActivity?.dataString; page != null }
        return page
    }

    /**
     * Finds the Button-role node next to the lane's headline.
     */
    private fun seeMore(headline: String) = compose.onNode(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText(headline)),
    )

    /**
     * The (offset, limit) pairs of every request for the venues lane, in the order they were made.
     */
    private fun venuePages() = backend.server.requests.filter { it.query["swimlaneId"] == "lane-venues" }
        .map { it.query["offset"] to it.query["limit"] }

    /**
     * The first node that can scroll to an index.
     */
    private val list get() = compose.onAllNodes(hasScrollToIndexAction()).onFirst()

    @Test
    fun theFeedLoadsPageByPageShowsTheBasketAndTracksEachLaneOnce() {
        // FUNCTIONAL consent is set before launch, and the tracking counts below are taken with it
        // in place.
        runBlocking { get<PermissionRepository>(PermissionRepository::class.java).setPermittedTrackingConsents(setOf(TrackingConsent.FUNCTIONAL)) }
        val cookies = Injector.applicationComponent.cookieService()
        // A basketCount=2 cookie for the server's URL, once checked, is what puts "2" on screen
        // below.
        cookies.saveFromResponse(base.toHttpUrl(), listOf(Cookie.parse(base.toHttpUrl(), "basketCount=2")!!))
        cookies.checkBasketCountFromCookie()

        launch()
        waitForText("Artists you follow")

        compose.onNodeWithText("TONIGHT IN TOWN").assertExists()
        compose.onNodeWithText("Summer Tour").assertExists()
        compose.onNodeWithText("2").assertExists()
        // The feed is fetched in pages: the first at offset 0 and the next at offset 3.
        assertEquals(listOf("0", "3"), requests("/explorefeed", "offset"))
        assertEquals(1, tracked("screen_view"))
        assertEquals(5, tracked("view_promotion"))

        // Pull to refresh: the feed loads again from its start.
        list.performTouchInput { swipeDown(startY = top + 10f, endY = bottom, durationMillis = 1000) }
        // A second screen_view marks the reload. waitForIdle then lets its requests and tracking
        // finish before counting.
        waitUntil { tracked("screen_view") >= 2 }
        compose.waitForIdle()
        assertEquals(2, tracked("screen_view"))
        // The third feed request starts again at offset 0. take(3) ignores any later pages.
        assertEquals(listOf("0", "3", "0"), requests("/explorefeed", "offset").take(3))
        // Refreshing does not raise the count of promotion views, still 5.
        assertEquals(5, tracked("view_promotion"))
    }

    @Test
    fun itemsAndSeeMoreNavigate() {
        launch()
        waitForText("Summer Tour")

        compose.onNodeWithText("Summer Tour").performClick()
        // Item clicks open the server's page for the item. The event link keeps its promo
        // parameter.
        assertEquals("$base/event/ev-1?promo=SUMMER", openedPage())
        compose.onNodeWithText("Comedy").performClick()
        assertEquals("$base/comedy", openedPage())
        seeMore("Popular events").performClick()
        assertEquals("$base/popular", openedPage())
    }

    @Test
    fun theListingPageShowsTheLanePagedAndBackReturnsToTheFeed() {
        launch()
        waitForText("Venues near you")

        seeMore("Venues near you").performClick()
        // One venue request comes from the feed's lane and one from the listing page's first page.
        waitUntil { venuePages().size == 2 }
        waitForText("Venue 1")
        list.performScrollToIndex(30)
        // Index 32 exists only once the next page has loaded, and performScrollToIndex fails until
        // then, so the scroll is retried.
        waitUntil { runCatching { list.performScrollToIndex(32) }.isSuccess }
        waitForText("Jazz Evenings")
        // The feed's lane, then the listing page's first page of 30 and its next of 20.
        assertEquals(listOf("0" to "20", "0" to "30", "30" to "20"), venuePages())

        // The first Button-role node on the listing page leads back, which is shown by the feed
        // headline coming back.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
        waitForText("TONIGHT IN TOWN")
    }

    @Test
    fun aServerErrorShowsTheErrorStateAndGoingBackOnlineRetries() {
        // With failFeed set, the server fails the feed request, so the error state with "Try
        // again" appears.
        ExploreFeedEndpoints.failFeed = true
        launch()
        waitForText("Try again")
        compose.onNodeWithText("Error").assertExists()

        ExploreFeedEndpoints.failFeed = false
        // The current network and its info are saved so they can be restored after faking the
        // loss.
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivityManager.activeNetwork!!
        val networkInfo = connectivityManager.activeNetworkInfo
        // Clearing the active network and calling onLost on each registered callback makes the app
        // see the device go offline. "Try again" stays, so nothing reloaded while offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(network) }
        compose.waitForIdle()
        compose.onNodeWithText("Try again").assertExists()
        // Restoring the network and calling onAvailable makes the feed load again. With failFeed
        // now off, the feed's content appears.
        shadowOf(connectivityManager).setActiveNetworkInfo(networkInfo)
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(network) }

        waitForText("TONIGHT IN TOWN")
    }
}
