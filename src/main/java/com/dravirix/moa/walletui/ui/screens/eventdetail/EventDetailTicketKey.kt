/*
 * Turns an index into a key by calling key with the index and items[idx]; an out-of-range index
 * throws before key runs.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketWithPassDescription

class EventDetailTicketKey(
    private val key: (Int, TicketWithPassDescription) -> Any,
    private val items: List<TicketWithPassDescription>,
) : (Int) -> Any {

    override fun invoke(idx: Int): Any = key(idx, items[idx])
}
