/*
 * Fetches the app's AppCallbackService from Koin, calls three of its callbacks and checks the
 * activity intent each one starts. The intents are read back from Robolectric's record of started
 * activities, one read per callback. The web order opens BasketWebViewComposeActivity with the URL
 * as an extra. A calendar entry becomes an ACTION_INSERT intent carrying title, location and start
 * time. A shared event becomes an intent whose EXTRA_INTENT is an ACTION_SEND.
 */
package de.dravirix.app.wallet

import android.app.Application
import android.content.Intent
import android.provider.CalendarContract
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.wallet.api.liveevent.models.CalendarShareData
import com.dravirix.moa.wallet.api.liveevent.models.NativeShareData
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.activities.BasketWebViewComposeActivity
import de.dravirix.app.Backend
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

/** The app's callbacks for the wallet screens, as the wallet gets them from Koin. */
@RunWith(AndroidJUnit4::class)
class AppCallbackServiceTest {

    @get:Rule
    val backend = Backend()

    /**
     * A getter, so each read takes the next started activity off the shadow application's queue.
     * Reading it once after each callback pairs every intent with the call that started it.
     */
    private val started get() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    @Test
    fun theWebOrderOpensTheBasketPageAndEventsGoToTheCalendarAndTheShareSheet() {
        val callbacks = get<AppCallbackService>(AppCallbackService::class.java)

        callbacks.onOpenWebOrder("${backend.server.baseUrl}/weborder?lang=en")
        started.let {
            assertEquals(BasketWebViewComposeActivity::class.java.name, it.component?.className)
            assertEquals("${backend.server.baseUrl}/weborder?lang=en", it.getStringExtra(WebViewConstants.INTENT_WEB_URL))
        }

        val start = Instant.parse("2026-07-01T18:00:00Z")
        callbacks.createCalendarEntry(CalendarShareData("Summer Open Air", "Arena", "app://event/ev-100", start, null))
        started.let {
            assertEquals(Intent.ACTION_INSERT, it.action)
            assertEquals("Summer Open Air", it.getStringExtra(CalendarContract.Events.TITLE))
            assertEquals("Arena", it.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
            // The start Instant travels as epoch milliseconds. The default of 0 makes a missing
            // extra fail the comparison instead of throwing.
            assertEquals(start.toEpochMilliseconds(), it.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        }

        callbacks.shareEvent(NativeShareData("Summer Open Air", "app://event/ev-100"))
        val send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Summer Open Air\napp://event/ev-100", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
