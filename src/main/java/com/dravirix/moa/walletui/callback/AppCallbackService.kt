package com.dravirix.moa.walletui.callback

import com.dravirix.moa.wallet.api.liveevent.models.CalendarShareData
import com.dravirix.moa.wallet.api.liveevent.models.NativeShareData

/**
 * What the wallet screens ask of the host app: to open its web pages and documents, and to hand
 * an event to the calendar or the system's share sheet.
 */
interface AppCallbackService {
    fun onOpenWebOrder(url: String)
    fun onOpenWebPage(url: String, inBrowser: Boolean)
    fun showETicket(url: String)
    fun showTicketDirectPDF(url: String)
    fun ticket2GoogleWallet(url: String)
    fun createCalendarEntry(calendarShareData: CalendarShareData)
    fun shareEvent(nativeShareData: NativeShareData)
}
