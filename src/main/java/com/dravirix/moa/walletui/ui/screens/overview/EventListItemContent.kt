/*
 * Renders one event row of a lazy list as an EventView, with the colours derived from that event.
 * It holds the event list, the active tab and the callbacks, so that a lazy list can call it with
 * its LazyItemScope and an index as item content. It takes the same items list as EventListItemKey
 * and EventListItemContentType, so one index selects the same event for the key, the content type
 * and this content.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.screens.overview.views.eventview.EventView
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.utils.rememberColorsFromEvent
import java.util.Locale

class EventListItemContent(
    private val items: List<LiveEvent>,
    private val mainTabIdentifier: MainTabIdentifier,
    private val appLocale: Locale,
    private val onShowEventDetailScreen: (LiveEvent) -> Unit,
    private val onVisibilityClicked: (LiveEvent) -> Unit,
    private val liveEventGroup: LiveEventGroup,
) {

    /**
     * The index must lie within items; an out-of-range index makes the list lookup throw.
     */
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        val event = items[index]
        val (headerColor, contentColor) = event.rememberColorsFromEvent()
        // The wrapper is remembered with onShowEventDetailScreen as the key, so it keeps its
        // identity across recompositions until that callback changes.
        val onShowEventDetail = remember(onShowEventDetailScreen) {
            { liveEvent: LiveEvent -> onShowEventDetailScreen(liveEvent) }
        }
        // The visibility toggle is off only on the HIDDEN tab; FUTURE and PAST enable it.
        EventView(
            event = event,
            headerColor = headerColor,
            contentColor = contentColor,
            appLocale = appLocale,
            onShowEventDetailScreen = onShowEventDetail,
            onVisibilityClick = onVisibilityClicked,
            enableVisibilityToggle = mainTabIdentifier != MainTabIdentifier.HIDDEN,
            modifier = with(scope) {
                // animateItem is an extension on LazyItemScope, so the modifier is built inside
                // with(scope); it animates the row when items move, appear or disappear.
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = localAppSizes.current.default
                    )
                    .animateItem()
            }
        )
        // The spacer is left out after the last row, judged by liveEventGroup.events and not by
        // items. For a group of 3 events, indices 0 and 1 get a trailing spacer and index 2 does
        // not.
        if (index != liveEventGroup.events.lastIndex) {
            VerticalSpacer(space = localAppSizes.current.default)
        }
    }
}
