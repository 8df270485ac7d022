/*
 * Renders EventDetailContent in an IDE preview using fixed sample data from PreviewHelper. It
 * builds a list of two ticket groups and takes a color pair from the sample event. It then wraps
 * the content in DynamicWalletAppTheme and a Surface so the theme applies. Every callback is an
 * empty lambda, so the preview shows layout only and interactions do nothing.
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
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import com.dravirix.moa.walletui.ui.utils.rememberColorsFromEvent

@Composable
@Preview
fun Preview_EventDetailContentP24Dark() {
    val previewEvent = PreviewHelper.getPreviewDummyEvent()
    // The returned pair is split below: first is passed as color and second as onColor, so the
    // preview takes its accent colors from the sample event.
    val colorsPair = rememberColorsFromEvent(previewEvent)
    // The first group has type active and a header with badgeNumber 1. The second has type sold
    // and no badge. Each holds one ticket with its own id, so the two entries stay distinct.
    val groups = listOf(
        TicketGroupWithPassDetails(
            type = TicketGroupingType.active,
            header = DetailSubHeader(
                header = TextResourceEnum.detail_ticketgroup_sold,
                badgeNumber = 1,
                subtitle = TextResourceEnum.detail_ticketgroup_subtitle
            ),
            tickets = listOf(
                TicketWithPassDescription(
                    ticket = PreviewHelper.getTicketWithPass("_ticket_id_1_"),
                    ticketInfo = PreviewHelper.ticketInfoBasic
                )
            )
        ),
        TicketGroupWithPassDetails(
            type = TicketGroupingType.sold,
            header = DetailSubHeader(
                header = TextResourceEnum.detail_ticketgroup_sold,
                subtitle = TextResourceEnum.detail_ticketgroup_subtitle,
            ),
            tickets = listOf(
                TicketWithPassDescription(
                    ticket = PreviewHelper.getTicketWithPass("_ticket_id_2_"),
                    ticketInfo = PreviewHelper.ticketInfoBasic
                )
            )
        )
    )
    // These are sample models for the message hub, artist, venue and catalog sections. The venue
    // model comes from a function call, while the others are read directly as properties.
    val messageHubPreviewProps = PreviewHelper.messageHubMessages
    val artistDetailModel = PreviewHelper.artistDetailModel
    val venueDetailModel = PreviewHelper.getVenueDetailModel()
    val catalogDetailModel = PreviewHelper.catalogDetailModel
    // isDarkTheme is false, so this preview renders with the light theme setting.
    DynamicWalletAppTheme(isDarkTheme = false) {
        Surface {
            // screenHeight of 0.dp, showIosLoader true, isRefreshing false and the dialog flags
            // set to false or null decide which optional states appear. Change these values to
            // preview loader, refresh or dialog states.
            EventDetailContent(
                state = rememberLazyListState(),
                topOfAgendaColorFilterAlpha = 1.0f,
                screenHeight = 0.dp,
                subtitle = "proin",
                color = colorsPair.first,
                onColor = colorsPair.second,
                locale = PreviewHelper.appLocale,
                onTicketGroupSharingInitiated = { _, _ -> },
                onTicketSelected = { _, _ -> },
                messageHubShow = messageHubPreviewProps,
                getDynamicImageUrl = { },
                showIosLoader = true,
                logEvent = { },
                ticketsForDisplay = groups,
                event = previewEvent,
                artistDetailModel = artistDetailModel,
                venueDetailModel = venueDetailModel,
                catalogDetailModel = catalogDetailModel,
                showsVenueInfoInBannerLoader = false,
                showsVenueInfoInBannerError = false,
                onReloadDetailAfterError = {},
                onVenueInfoClicked = {},
                onMapButtonClicked = {},
                cicerone = { _, _ -> },
                playingTrack = null,
                learnMoreLink = { _, _, _ -> },
                onCarouselPageChanged = {},
                onShowLoginScreenClicked = {},
                messageHubShowAndLogEvent = {},
                isRefreshing = false,
                showsRemoveFromBookShelfDialog = null,
                showsReportAnIssueDialog = false,
                showsBookmarkCameraPermissionDialog = false,
                showScannerForBookmarkForEventTitle = false,
            )
        }
    }
}
