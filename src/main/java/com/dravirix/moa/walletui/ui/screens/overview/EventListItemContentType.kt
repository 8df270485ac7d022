/*
 * Content-type function for the event list: it looks up the item, which throws for a bad index,
 * then returns null, so all event rows share one type.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent

class EventListItemContentType(
    private val items: List<LiveEvent>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
