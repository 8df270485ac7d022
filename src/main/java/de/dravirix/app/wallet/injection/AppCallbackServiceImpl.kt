package de.dravirix.app.wallet.injection

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.activity.ComponentActivity
import com.dravirix.moa.wallet.api.liveevent.models.CalendarShareData
import com.dravirix.moa.wallet.api.liveevent.models.NativeShareData
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import com.dravirix.moa.walletui.ui.screens.webview.activities.BasketWebViewComposeActivity
import com.dravirix.moa.walletui.ui.screens.webview.activities.WebViewComposeActivity
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The app's side of the wallet: the web order and web pages open in the app's web page screens
 * (the shop's with its checkout), e-tickets and the platform wallet in the browser, an event goes
 * to the calendar's new-entry screen or the share sheet. The wallet's activity finishes when the
 * wallet is closed (its header's close button) or left by back.
 */
class AppCallbackServiceImpl(private val context: Context) : AppCallbackService {

    /**
     * A web order always opens in the basket page screen, the one with the checkout.
     */
    override fun onOpenWebOrder(url: String) = onOpenWebPage(url, isBasketPage = true)

    override fun onOpenWebPage(url: String, isBasketPage: Boolean) {
        val page = if (isBasketPage) BasketWebViewComposeActivity::class.java else WebViewComposeActivity::class.java
        start(Intent(context, page).putExtra(WebViewConstants.INTENT_WEB_URL, url))
    }

    override fun showETicket(url: String) = openBrowser(url)

    override fun showTicketDirectPDF(url: String) = openBrowser(url)

    override fun ticket2GoogleWallet(url: String) = openBrowser(url)

    override fun createCalendarEntry(calendarShareData: CalendarShareData) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, calendarShareData.title)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarShareData.location)
            .putExtra(CalendarContract.Events.DESCRIPTION, calendarShareData.deepLink)
        // The begin and end times are added only when present, as milliseconds since the epoch,
        // which these extras expect. A missing date leaves that time to the calendar app.
        calendarShareData.startDate?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.toEpochMilliseconds()) }
        calendarShareData.endDate?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.toEpochMilliseconds()) }
        start(intent)
    }

    override fun shareEvent(nativeShareData: NativeShareData) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, nativeShareData.eventTitle)
            .putExtra(Intent.EXTRA_TEXT, "${nativeShareData.eventTitle}\n${nativeShareData.deepLink}")
        // The chooser shows the share sheet on every share, with the event title as its heading.
        // The text puts the title and the deep link on two lines, e.g. "Concert\n" followed by the
        // link.
        start(Intent.createChooser(send, nativeShareData.eventTitle))
    }

    override suspend fun dismissObserver(activity: ComponentActivity) {
        // collect suspends for as long as the events flow runs, and every close event finishes the
        // activity. The calling coroutine's scope decides how long this listens.
        activity.getViewModel<WalletAppViewModel>().closeActivityEvents.collect { activity.finish() }
    }

    override suspend fun launchBackNavigation(activity: ComponentActivity) = activity.finish()

    /**
     * Uri.parse does not check the URL. If no installed app can view it, startActivity throws
     * ActivityNotFoundException, and nothing here catches it.
     */
    private fun openBrowser(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private fun start(intent: Intent) {
        // The context is the one from androidContext() in the module, not an activity. Starting an
        // activity from a non-activity context throws unless FLAG_ACTIVITY_NEW_TASK is set, so
        // every start here adds it.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
