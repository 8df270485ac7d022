/*
 * Turns a list index into the key computed for the item there.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail

private class ItemKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
