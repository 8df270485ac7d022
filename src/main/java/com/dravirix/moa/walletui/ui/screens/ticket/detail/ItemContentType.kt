/*
 * Turns a list index into the content type that contentType gives for the item there.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail

private class ItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
