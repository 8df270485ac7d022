/*
 * Renders the event detail screen content in a preview with fixed sample data, so the screen can
 * be viewed without real tickets or network state. A dummy event from PreviewHelper drives both
 * the colors and the event shown. Two ticket groups are built by hand, and the content is wrapped
 * in the MOA theme and a Surface. Every callback passed in does nothing.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.ticket.models.DetailSubHeader
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketWithPassDescription
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import com.dravirix.moa.walletui.ui.utils.rememberColorsFromEvent

// Preview of the event detail content with one active and one sold ticket group.
@Composable
fun Preview_isMOA_EventDetailContent() {
    // The same event is passed to the content as event and used for the colors below, so the
    // colors match the event on screen.
    val event: LiveEvent = PreviewHelper.getPreviewDummyEvent()
    // rememberColorsFromEvent is composable, so it must be called here inside the composable body.
    // Its result is split by position into primary and secondary, which become primaryColor and
    // secondaryColor.
    val (primary, secondary) = rememberColorsFromEvent(event)

    // Each header's count is 1, matching the single ticket description in its group. The two
    // tickets use different id strings, so the groups hold separate ticket entries.
    val groups = listOf(
        TicketGroupWithPassDetails(
            type = TicketGroupingType.active,
            header = DetailSubHeader(
                title = TextResourceEnum.detail_ticketgroup_active,
                count = 1,
                subtitle = TextResourceEnum.detail_ticketgroup_subtitle,
            ),
            ticketDescriptions = listOf(
                TicketWithPassDescription(PreviewHelper.getTicketWithPass("_ticket_id_1_"), PreviewHelper.ticketInfoBasic),
            ),
        ),
        TicketGroupWithPassDetails(
            type = TicketGroupingType.sold,
            header = DetailSubHeader(
                title = TextResourceEnum.detail_ticketgroup_sold,
                count = 1,
                subtitle = TextResourceEnum.detail_ticketgroup_subtitle,
            ),
            ticketDescriptions = listOf(
                TicketWithPassDescription(PreviewHelper.getTicketWithPass("_ticket_id_2_"), PreviewHelper.ticketInfoBasic),
            ),
        ),
    )

    // isMOA = true selects the theme variant that this preview's name refers to.
    DynamicWalletAppTheme(isMOA = true) {
        Surface {
            // onArtistPageEvent is null and every other handler is an empty lambda, so taps,
            // refresh and paging have no effect here. Brightness is full (1f) and there is no
            // extra padding.
            EventDetailContent(
                listState = rememberLazyListState(),
                brightness = 1f,
                contentPadding = 0.dp,
                eventId = "proin",
                primaryColor = primary,
                secondaryColor = secondary,
                locale = PreviewHelper.appLocale,
                onTicketAction = { _, _ -> },
                onTicketCta = { _, _ -> },
                errorMessages = PreviewHelper.messageHubMessages,
                onTextClick = { },
                showArtistAlphabet = true,
                onTrackingEvent = { },
                ticketGroups = groups,
                event = event,
                artist = PreviewHelper.artistDetailModel,
                venue = PreviewHelper.getVenueDetailModel(false),
                catalog = PreviewHelper.catalogDetailModel,
                refreshEnabled = true,
                showBubbles = true,
                onRefresh = { },
                onVenueInfoClick = { },
                onVenueAction = { },
                onTrackClick = { _, _ -> },
                onArtistPageEvent = null,
                onNewsClick = { _, _, _ -> },
                onTextPageChanged = { },
                onTextShowAll = { },
                onArtistHeaderTextClick = { },
            )
        }
    }
}
