/*
 * Gives null as the content type for every index after reading items[index], which throws for an
 * out-of-range index.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketWithPassDescription

class EventDetailTicketContentType(
    private val items: List<TicketWithPassDescription>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
