/*
 * Shows EventDetailContent in a Compose design preview, inside P24WalletAppTheme and a Surface. It
 * takes an event from PreviewHelper, derives a primary and a secondary colour from that event, and
 * builds two ticket groups (active and sold) with one ticket each. Those values go into
 * EventDetailContent together with fixed flags and empty callbacks.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.wallet.api.ticket.models.DetailSubHeader
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketWithPassDescription
import com.dravirix.moa.walletui.ui.theme.p24.P24WalletAppTheme
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import com.dravirix.moa.walletui.ui.utils.rememberColorsFromEvent

/**
 * The preview tooling calls this function without arguments, so every input has to come from
 * PreviewHelper or be written inline here.
 */
@Preview
@Composable
fun Preview_EventDetailContentP24() {
    val event = PreviewHelper.getPreviewDummyEvent()
    // The result is destructured, so rememberColorsFromEvent must return a type with component1
    // and component2. Both colours and the event argument come from the same event, so they stay
    // consistent with each other.
    val (primaryColor, secondaryColor) = rememberColorsFromEvent(event)

    // The two groups differ only in groupingType, header title and ticket id. They share the
    // subtitle text and ticketInfoBasic.
    val ticketGroups = listOf(
        TicketGroupWithPassDetails(
            groupingType = TicketGroupingType.active,
            ticketGroupHeader = DetailSubHeader(
                title = TextResourceEnum.detail_ticketgroup_active,
                subtitle = TextResourceEnum.detail_ticketgroup_subtitle
            ),
            tickets = listOf(
                TicketWithPassDescription(PreviewHelper.getTicketWithPass("_ticket_id_1_"), PreviewHelper.ticketInfoBasic),
            )
        ),
        TicketGroupWithPassDetails(
            groupingType = TicketGroupingType.sold,
            ticketGroupHeader = DetailSubHeader(
                title = TextResourceEnum.detail_ticketgroup_sold,
                subtitle = TextResourceEnum.detail_ticketgroup_subtitle
            ),
            tickets = listOf(
                TicketWithPassDescription(PreviewHelper.getTicketWithPass("_ticket_id_2_"), PreviewHelper.ticketInfoBasic),
            )
        )
    )

    P24WalletAppTheme {
        Surface {
            // All four show flags and catalogError are false, so none of the loading, retry,
            // not-found or empty states is requested. onFavouriteClick and
            // onDateTimeSelectionConfirmClick are null. Every other callback is an empty lambda
            // whose parameter count matches its slot, for example two underscores for onClickTrack
            // and three for onClickNews.
            EventDetailContent(
                listState = rememberLazyListState(),
                progress = 1f,
                headerHeight = 0.dp,
                title = "proin",
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                locale = PreviewHelper.getAppLocale(),
                onTicketClick = { _, _ -> },
                onTicketCtaClick = { _, _ -> },
                messageHubMessages = PreviewHelper.messageHubMessages,
                onLinkClick = { },
                moAEnabled = true,
                onTrackingEvent = { },
                ticketGroups = ticketGroups,
                event = event,
                artistState = PreviewHelper.artistDetailModel,
                venueState = PreviewHelper.getVenueDetailModel(),
                catalogState = PreviewHelper.catalogDetailModel,
                previousCatalogExists = false,
                catalogError = false,
                onRetryClick = { },
                onVenueInfoClick = { },
                onMoreClick = { },
                onClickTrack = { _, _, -> },
                onFavouriteClick = null,
                onClickNews = { _, _, _ -> },
                onPageChange = { },
                onClickEventDetail = { },
                onNavigateNavigationListClick = { },
                onDateTimeSelectionConfirmClick = null,
                showLoadingIndicator = false,
                showRetry =  false,
                showNotFound = false,
                showEmpty = false
            )
        }
    }
}
