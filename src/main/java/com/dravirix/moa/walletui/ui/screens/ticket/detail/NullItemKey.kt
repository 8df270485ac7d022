/*
 * Key function that returns null for every item it receives.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
