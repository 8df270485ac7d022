/*
 * Sends navigation events to the Koin Coordinator and checks which activity each one starts, read
 * from Robolectric's shadow application. The Backend rule is needed because shop pages and the
 * checkout are built from the server's base URL. Events with no page to open must leave no started
 * intent behind.
 */
package de.dravirix.app.core.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.api.navigation.NavigationEvent
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.activities.BasketWebViewComposeActivity
import de.dravirix.app.Backend
import de.dravirix.app.features.timeslots.TimeslotsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AppCoordinatorTest {

    @get:Rule
    val backend = Backend()

    /**
     * nextStartedActivity removes the intent it returns, so each read of this property takes the
     * next one, or null when none is left.
     */
    private val started get() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    @Test
    fun linksAndTheShopsPagesOpenAndWhatHasNoPageOpensNothing() = runBlocking {
        val coordinator = get<Coordinator>(Coordinator::class.java)

        coordinator.navigate(NavigationEvent.GoToExternalWebBrowser("https://example.org/help", true))
        assertEquals("https://example.org/help", started.dataString)
        coordinator.navigate(NavigationEvent.GoToEventScreen("ev-7", mapOf("promo" to "SUMMER")))
        // The event page is the base URL plus /event/<id>, with the extra parameters as its query.
        assertEquals("${backend.server.baseUrl}/event/ev-7?promo=SUMMER", started.dataString)
        coordinator.navigate(NavigationEvent.GoToDefaultCheckout)
        // let reads the checkout intent once, so both of its checks look at the same intent.
        started.let {
            assertEquals(BasketWebViewComposeActivity::class.java.name, it.component?.className)
            assertEquals("${backend.server.baseUrl}/weborder?lang=en", it.getStringExtra(WebViewConstants.INTENT_WEB_URL))
        }

        coordinator.navigate(NavigationEvent.GoToEventSeriesScreen("zoo", false, null))
        // A series event with a false flag opens the native timeslot picker with the series id as
        // an extra, not a web page.
        assertEquals(TimeslotsActivity::class.java.name to "zoo", started.let { it.component?.className to it.getStringExtra("param_event_series_id") })

        // Neither the news list nor an empty external link starts anything, so after both calls no
        // intent is queued.
        coordinator.navigate(NavigationEvent.GoToNewsListScreen)
        coordinator.navigate(NavigationEvent.GoToExternalWebBrowser("", true))
        assertNull(started)
    }
}
