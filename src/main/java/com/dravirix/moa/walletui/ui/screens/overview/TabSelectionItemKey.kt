/*
 * Turns an index-and-TabInfo key function into the index-only key a lazy list expects.
 */
package com.dravirix.moa.walletui.ui.screens.overview

class TabSelectionItemKey(
    private val key: ((index: Int, item: TabInfo) -> Any),
    private val items: List<TabInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
