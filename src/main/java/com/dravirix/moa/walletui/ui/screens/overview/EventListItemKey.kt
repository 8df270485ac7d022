/*
 * Turns a key function that takes an index and a LiveEvent into the index-only key a lazy list
 * expects, reading the event from items.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent

class EventListItemKey(
    private val key: ((index: Int, item: LiveEvent) -> Any),
    private val items: List<LiveEvent>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
