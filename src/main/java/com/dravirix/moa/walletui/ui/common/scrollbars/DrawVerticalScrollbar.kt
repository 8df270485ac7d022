package com.dravirix.moa.walletui.ui.common.scrollbars

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A scroll bar along the right edge of a scrolling column; [isScrollbarFixed] keeps it shown while the column rests. */
fun Modifier.drawVerticalScrollbar(state: ScrollState, isScrollbarFixed: Boolean, color: Color): Modifier = drawWithContent {
    // The content is drawn first so that the bar lies on top of it.
    drawContent()
    // maxValue is 0 when everything fits, so no bar is drawn and the division below never divides
    // by zero.
    if (state.maxValue > 0 && (isScrollbarFixed || state.isScrollInProgress)) {
        // For a 600 px column over 1800 px of scroll, the bar is 600 / 2400 = a quarter of the
        // height.
        val visible = size.height / (size.height + state.maxValue)
        // At value 900 of 1800 the bar's top sits at (1 - 0.25) * 0.5 = 0.375 of the height.
        drawBar(color, visible, (1 - visible) * state.value / state.maxValue)
    }
}

/** The same bar for a lazy list, from the share of its items in view. */
fun Modifier.drawVerticalScrollbar(scrollState: LazyListState, alwaysShowScrollBar: Boolean, color: Color): Modifier = drawWithContent {
    drawContent()
    val info = scrollState.layoutInfo
    val total = info.totalItemsCount
    // No bar when every item is in view; total > 0 keeps the divisions below from dividing by
    // zero.
    if (total > 0 && info.visibleItemsInfo.size < total && (alwaysShowScrollBar || scrollState.isScrollInProgress)) {
        val visible = info.visibleItemsInfo.size.toFloat() / total
        // The offset counts whole items, so the bar moves one item at a time rather than pixel by
        // pixel.
        drawBar(color, visible, scrollState.firstVisibleItemIndex.toFloat() / total)
    }
}

private fun androidx.compose.ui.graphics.drawscope.DrawScope.drawBar(color: Color, visible: Float, offset: Float) {
    val width = 4.dp.toPx()
    drawRect(color, Offset(size.width - width, size.height * offset), Size(width, size.height * visible))
}
