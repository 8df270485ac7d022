package com.dravirix.moa.walletui.callback

import androidx.activity.ComponentActivity
import com.dravirix.moa.wallet.api.liveevent.models.CalendarShareData
import com.dravirix.moa.wallet.api.liveevent.models.NativeShareData

/**
 * What the wallet screens ask of the host app: to open its web pages and documents, to hand
 * an event to the calendar or the system's share sheet, and to close the wallet's activity.
 */
interface AppCallbackService {
    /**
     * None of these returns anything to the wallet; what happens with the URL or data is up to the
     * host.
     */
    fun onOpenWebOrder(url: String)

    /** Opens the web page [url] in the app; [isBasketPage] for a shop page with a checkout. */
    fun onOpenWebPage(url: String, isBasketPage: Boolean)
    fun showETicket(url: String)
    fun showTicketDirectPDF(url: String)
    fun ticket2GoogleWallet(url: String)
    /**
     * The event data is handed over as is, and the host makes the calendar entry or the share.
     */
    fun createCalendarEntry(calendarShareData: CalendarShareData)
    fun shareEvent(nativeShareData: NativeShareData)

    /** Closes the wallet's own [activity] when the wallet asks to be closed; suspends while it watches. */
    suspend fun dismissObserver(activity: ComponentActivity)

    /** Back from the wallet's own [activity] where the wallet has nothing left to go back to. */
    suspend fun launchBackNavigation(activity: ComponentActivity)
}
