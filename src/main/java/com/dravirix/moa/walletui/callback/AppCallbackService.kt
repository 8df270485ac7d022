package com.dravirix.moa.walletui.callback

import com.dravirix.moa.wallet.api.liveevent.models.CalendarShareData
import com.dravirix.moa.wallet.api.liveevent.models.NativeShareData

/**
 * What the wallet screens ask of the host app: to open its web pages and documents, and to hand
 * an event to the calendar or the system's share sheet.
 */
interface AppCallbackService {
    fun onOpenWebOrder(url: String)

    /** Opens the web page [url] in the app; [isBasketPage] for a shop page with a checkout. */
    fun onOpenWebPage(url: String, isBasketPage: Boolean)
    fun showETicket(url: String)
    fun showTicketDirectPDF(url: String)
    fun ticket2GoogleWallet(url: String)
    fun createCalendarEntry(calendarShareData: CalendarShareData)
    fun shareEvent(nativeShareData: NativeShareData)
}
