/*
 * Renders one tab button of a lazy tab row and keeps it in step with a pager. A tab counts as
 * selected when the pager's current page equals its index. A click reports the index through
 * onSetTabIndex, then animates the pager to that page in coroutineScope. The accessibility
 * description joins clickSelectPrefix and the localized title with one space.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.TabOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabSelectionItemContent(
    private val items: List<TabInfo>,
    private val pagerState: PagerState,
    private val clickSelectPrefix: String,
    private val onSetTabIndex: (index: Int) -> Unit,
    private val coroutineScope: CoroutineScope,
) {

    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val tabInfo = items[index]
        // Reading currentPage here subscribes the item to page changes, and the remember key makes
        // selection recompute on each new page.
        val isSelected = remember(pagerState.currentPage){ pagerState.currentPage == index }
        val title = tabInfo.titleTextRes.rememberLocalizedTextRes()
        TabOption(
            text = title,
            selected = isSelected,
            onClick = remember(onSetTabIndex, index, coroutineScope, pagerState) {
                {
                    onSetTabIndex(index)
                    // The callback runs at once; the scroll is launched afterwards, so the caller
                    // has the new index before the pager reaches that page.
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                }
            },
            contentDescription = "$clickSelectPrefix $title",
        )
    }
}
