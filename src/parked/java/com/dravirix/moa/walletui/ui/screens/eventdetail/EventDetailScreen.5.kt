package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dravirix.moa.addon.api.util.CustomTimeIntervalFormatter
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.CatalogDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueDetailModel
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.dividers.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.localAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ArtistInfoView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ArtistPlaylistView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.DetailEventInfoView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.DetailEventView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.FanSaleView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.ServiceNewsView
import com.dravirix.moa.walletui.ui.screens.eventdetail.views.VenueInfoView
import com.dravirix.moa.walletui.ui.screens.p24only.BannerView
import com.dravirix.moa.walletui.ui.screens.p24only.DetailEventInfoP24View
import com.dravirix.moa.walletui.ui.screens.p24only.SeatMapInfoView
import com.dravirix.moa.walletui.ui.screens.p24only.SponsorsView
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.MessageHubInfoListView
import com.dravirix.moa.walletui.ui.screens.p24only.souvenirticket.SouvenirTicketView
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography
import com.dravirix.moa.walletui.ui.theme.localAppUIFeatureToggle
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider

import java.util.Locale

/*
 * Adds the lazy list items of the event detail content: event header, service news,
 * ticket cancellation, message hub, ticket groups, seat map, fan sale, souvenir ticket,
 * banner, venue, artist and sponsor sections.
 * Active ticket groups are listed before the seat map, all other groups after it.
 */
private fun LazyListScope.eventDetailItems(
    event: LiveEvent?,
    showExtras: Boolean,
    catalog: CatalogDetailModel?,
    canCancelTicket: Boolean,
    messageHubItems: List<Any>,
    ticketGroups: List<TicketGroupWithPassDetails>,
    fanSaleEnabled: Boolean?,
    showBanner: Boolean,
    artistDetail: ArtistDetailModel?,
    spacing: Dp,
    onHeightChanged: (Int) -> Unit,
    headerPadding: Dp,
    locale: Locale,
    colorPrimary: Color,
    colorSecondary: Color,
    onServiceNewsClick: (Any?) -> Unit,
    onCancelTicketClick: () -> Unit,
    onMessageHubItemClick: (Any?) -> Unit,
    ticketSectionTitle: String?,
    onTicketClick: (Any?, Any?) -> Unit,
    onTicketDetailClick: (Any?, Any?) -> Unit,
    allowTicketActions: Boolean,
    timeFormatter: CustomTimeIntervalFormatter,
    showFanSale: Boolean,
    onFanSaleClick: () -> Unit,
    souvenirState: State<Boolean>,
    onPromoClick: (Any?) -> Unit,
    hasP24Access: Boolean,
    venueDetail: VenueDetailModel?,
    onVenueClick: (Any?) -> Unit,
    onArtistClick: () -> Unit,
    onPlaylistClick: (Any?, Any?) -> Unit,
    playlistTitle: String?,
    onArtistNewsClick: (Any?, Any?, Any?) -> Unit
) {
    // When there is no event name, only a spacer takes the header's place. Note that a non-null
    // name with a null event cannot occur, so this check and the one below cover every case
    // between them.
    if (event?.name == null) {
        item {
            VerticalSpacer(spacing)
        }
    }
    if (event != null && event.name != null) {
        item(key = "DetailEventView") {
            // This reports the header's measured height in pixels on every layout pass, not just
            // the first. Callers should expect repeated calls with the same value.
            val modifier = Modifier.onGloballyPositioned { coordinates ->
                onHeightChanged(coordinates.size.height)
            }
            DetailEventView(
                headerPadding,
                if (localAppDisplayInformation.current.isSplitMode) 0.dp else spacing,
                event,
                locale,
                colorPrimary,
                colorSecondary,
                modifier
            )
        }
    }
    // Service news, ticket cancellation, artist info, the playlist and the artist news only appear
    // when showExtras is set. The seat map, souvenir ticket, banner and sponsors only appear when
    // it is clear. Venue, message hub and series info show in both modes.
    if (showExtras && catalog != null) {
        catalog.serviceNews?.let { serviceNews ->
            item(key = "ServiceNewsView") {
                ServiceNewsView(
                    onServiceNewsClick,
                    serviceNews,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.big)
                )
            }
        }
    }
    if (showExtras && canCancelTicket) {
        item(key = "TicketCancellationButtonView") {
            val modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = localAppSizes.current.default)
                .padding(top = localAppSizes.current.default)
            WalletPrimaryButton(
                rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_send_button),
                { onCancelTicketClick() },
                modifier
            )
        }
    }
    if (messageHubItems.isNotEmpty()) {
        item(key = "MessageHubShortsGroup") {
            MessageHubInfoListView(
                messageHubItems,
                onMessageHubItemClick,
                Modifier.fillMaxWidth().animateItem()
            )
        }
    }
    ticketGroups.forEachIndexed { index, details ->
        val detailSubHeader = details.detailSubHeader
        // The header key is built from groupType alone, so two groups with the same groupType
        // would produce the same key, which LazyColumn does not accept.
        item(key = "groupHeaderView_" + details.groupType) {
            ticketGroupHeaderItem(index, detailSubHeader, details)
        }
        // Only the active group's tickets are emitted here, right after that group's header; every
        // other group's tickets wait until after the seat map, in the second pass below. This pass
        // adds a header for every group but no tickets for non-active ones.
        details.takeIf { it.groupType == TicketGroupingType.active }?.ticketList?.let { ticketList ->
            itemsIndexed(ticketList, key = { _, item -> item.ticket.tdlTicketId }) { ticketIndex, item ->
                EventDetailTicketItem(
                    ticketIndex,
                    item,
                    event,
                    ticketSectionTitle,
                    onTicketClick,
                    onTicketDetailClick,
                    allowTicketActions,
                    timeFormatter
                )
            }
        }
    }
    // A seat map is only shown outside extras mode and only when the event has a seat map URL. A
    // null event or a null URL skips it without adding any placeholder.
    if (!showExtras && event != null) {
        event.seatMapUrl?.let { seatMapUrl ->
            item(key = "SeatMapInfoSection") {
                SeatMapInfoView(
                    seatMapUrl,
                    colorPrimary,
                    colorSecondary,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.xl)
                )
            }
        }
    }
    // This second pass emits tickets for every group except the active one, so those tickets
    // follow the seat map and fan sale sits after them. If both passes accepted the same group
    // type, its tickets would appear twice with clashing keys.
    ticketGroups.forEachIndexed { _, details ->
        details.takeIf { it.groupType != TicketGroupingType.active }?.ticketList?.let { ticketList ->
            itemsIndexed(ticketList, key = { _, item -> item.ticket.tdlTicketId }) { ticketIndex, item ->
                EventDetailTicketItem(
                    ticketIndex,
                    item,
                    event,
                    ticketSectionTitle,
                    onTicketClick,
                    onTicketDetailClick,
                    allowTicketActions,
                    timeFormatter
                )
            }
        }
    }
    // fanSaleEnabled is nullable, so an unknown value (null) hides fan sale just as false does.
    if (fanSaleEnabled == true && showFanSale && allowTicketActions) {
        item(key = "FanSaleView") {
            VerticalSpacer(localAppSizes.current.default)
            val modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = localAppSizes.current.default)
            FanSaleView(
                rememberLocalizedTextRes(WalletTextRes.detail_fansale_title),
                rememberLocalizedTextRes(WalletTextRes.detail_fansale_text),
                { onFanSaleClick() },
                modifier
            )
        }
    }
    if (!showExtras) {
        // The souvenir state value is read while the list is being built, so a change in it
        // re-runs this builder and adds or removes the item.
        if (souvenirState.value) {
            item(key = "SouvenirTicketView") {
                Spacer(Modifier.height(localAppSizes.current.default))
                SouvenirTicketView(
                    onPromoClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.default)
                )
            }
        }
        if (showBanner) {
            item(key = "BannerView") {
                val modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = localAppSizes.current.default)
                    .padding(top = localAppSizes.current.xl)
                BannerView(
                    P24InfoProvider.getGamesAppBanner(
                        hasP24Access,
                        localAppUIFeatureToggle.current.showGamesAppBanner
                    ),
                    onPromoClick,
                    TrackingEventKey.BANNER_PARIS_2024,
                    WalletTextRes.a11y_banner_hint_games_app,
                    modifier
                )
            }
        }
    }
    if (event != null) {
        val venue = event.venue
        // The venue section needs both the event's venue and the catalog venue detail; if either
        // is missing, the section is left out.
        if (venue != null && venueDetail != null) {
            item(key = "MOA VenueInfoView") {
                VenueInfoView(
                    venueDetail,
                    venue,
                    onVenueClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = localAppSizes.current.default)
                        .padding(top = localAppSizes.current.xl)
                )
            }
        }
    }
    if (showExtras && artistDetail != null) {
        item(key = "ArtistInfo") {
            VerticalSpacer(localAppSizes.current.big)
            val titleModifier = Modifier.padding(horizontal = localAppSizes.current.default)
            WalletText(
                rememberLocalizedTextRes(WalletTextRes.detail_event_title),
                titleModifier,
                localAppColorScheme.current.typo,
                localAppTypography.current.h1,
                TextAlign.Center
            )
            VerticalSpacer(localAppSizes.current.big)
            ArtistInfoView(
                artistDetail,
                onArtistClick,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = localAppSizes.current.default)
                    .padding(top = localAppSizes.current.default)
            )
        }
    }
    if (catalog != null) {
        val seriesText = catalog.seriesText
        if (seriesText != null) {
            // prefer the artist's name, fall back to the event name
            val eventInfoTitle = if (event?.artist?.name != null) event.artist?.name else event?.name
            item(key = "DetailEventInfoView") {
                // The same key, "DetailEventInfoView", is used in both modes; only the composable
                // and its top padding (big versus xl) differ.
                if (showExtras) {
                    DetailEventInfoView(
                        seriesText,
                        eventInfoTitle,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(top = localAppSizes.current.big)
                    )
                } else {
                    DetailEventInfoP24View(
                        seriesText,
                        eventInfoTitle,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(top = localAppSizes.current.xl)
                    )
                }
            }
        }
    }
    if (showExtras) {
        if (artistDetail != null) {
            // A null artist, a null track list and an empty track list all hide the playlist.
            if (!artistDetail.iTunesArtist?.tracks.isNullOrEmpty()) {
                item(key = "ArtistPlaylistView") {
                    ArtistPlaylistView(
                        artistDetail,
                        onPlaylistClick,
                        playlistTitle,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = localAppSizes.current.default)
                            .padding(top = localAppSizes.current.big)
                    )
                }
            }
            if (!artistDetail.news.isNullOrEmpty()) {
                item(key = "ArtistNewsView") {
                    artistNewsItem(artistDetail, onArtistNewsClick)
                }
            }
        }
        // Extras mode ends with a fixed 200 dp spacer, while the other mode ends with the sponsors
        // section. Exactly one of the two trailing items is always added.
        item(key = "BottomSpacer", content = bottomSpacerContent)
    } else {
        item(key = "SponsorsView") {
            Spacer(Modifier.size(localAppSizes.current.sponsorsVSpacing))
            SponsorsView(
                P24InfoProvider.getSponsorBanner(hasP24Access),
                onPromoClick,
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * This getter builds a new lambda on every access, so each call yields a distinct instance.
 */
private val bottomSpacerContent: @Composable (LazyItemScope.() -> Unit)
    get() = {
        Spacer(modifier = Modifier.height(200.dp))
    }
