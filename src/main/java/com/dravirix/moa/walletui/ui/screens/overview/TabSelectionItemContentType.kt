/*
 * Content-type function for the tab row: each valid index returns TabInfo::class, so all tabs
 * share one type, and a bad index throws.
 */
package com.dravirix.moa.walletui.ui.screens.overview

class TabSelectionItemContentType(
    private val items: List<TabInfo>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return TabInfo::class
    }
}
