package de.dravirix.app.core.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.api.navigation.NavigationEvent
import com.dravirix.moa.core.api.config.ConfigService
import com.dravirix.moa.core.api.config.models.DeviceSystemInfo
import com.dravirix.moa.core.domain.config.RemoteConfigRepository
import com.dravirix.moa.core.domain.utils.simpleMessageFormat
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.activities.BasketWebViewComposeActivity
import de.dravirix.app.database.DatabaseService
import de.dravirix.app.features.timeslots.TimeslotsActivity
import de.dravirix.app.utils.Log

/**
 * Carries out the features' navigation with what the app has: links open in the browser, the
 * checkout in the app's basket page, and the shop's pages that the SDK's config names (artist,
 * venue, event) open in the browser too. An event series opens in the timeslot picker. The app has
 * no page yet for campaigns, promotions and the news list; those are logged.
 */
class AppCoordinator(
    private val appContext: Context,
    private val configService: ConfigService,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val databaseService: DatabaseService,
) : Coordinator {

    /**
     * Each event ends in one started activity or one warning. Event kinds without a branch map to
     * null and are only logged.
     */
    override suspend fun navigate(navigationEvent: NavigationEvent) {
        val url = when (navigationEvent) {
            is NavigationEvent.GoToExternalWebBrowser -> navigationEvent.url
            is NavigationEvent.InternalLink -> navigationEvent.url
            // GoToDefaultCheckout is compared by equality, here and in the intent choice below;
            // both places must agree.
            NavigationEvent.GoToDefaultCheckout -> configService.getWebOrderUrl()
            is NavigationEvent.GoToArtistScreen -> configService.getArtistLinkUrl(navigationEvent.id, deviceSystemInfo())
            is NavigationEvent.GoToVenueScreen -> configService.getVenueLinkUrl(navigationEvent.id, deviceSystemInfo())
            is NavigationEvent.GoToEventScreen -> remoteConfigRepository.getRemoteConfig()?.universalLinkEvent?.let { link ->
                Uri.parse(simpleMessageFormat(link, navigationEvent.id)).buildUpon()
                    .apply { navigationEvent.params?.forEach { (name, value) -> appendQueryParameter(name, value) } }
                    .build().toString()
            }
            is NavigationEvent.GoToEventSeriesScreen -> return appContext.startActivity(Intent(appContext, TimeslotsActivity::class.java).putExtra("param_event_series_id", navigationEvent.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            else -> null
        }
        // A blank url counts as no page, the same as null.
        if (url.isNullOrBlank()) {
            Log.w(TAG, "no page for $navigationEvent")
            return
        }
        // This must match the checkout branch above, or the checkout url would open in the browser
        // instead of the basket page.
        val intent = if (navigationEvent == NavigationEvent.GoToDefaultCheckout) {
            // The checkout is the shop's basket page, which reports its payment to the app.
            Intent(appContext, BasketWebViewComposeActivity::class.java).putExtra(WebViewConstants.INTENT_WEB_URL, url)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is set on every intent here.
        appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * This is built anew on each call, and the device id is read from DatabaseService each time.
     */
    private fun deviceSystemInfo() =
        DeviceSystemInfo("android", Build.VERSION.RELEASE, Build.VERSION.SDK_INT.toString(), databaseService.deviceId)

    private companion object {
        const val TAG = "AppCoordinator"
    }
}
