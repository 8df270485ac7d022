/*
 * Builds the scrollable body of an event detail screen as a single lazy column, and a text of meta
 * tags for an event. Parameters carry the event, artist, venue, catalog, ticket and message data,
 * and they decide which sections appear. Most user actions first report a tracking key through
 * onTrackEvent and then pass on to the matching callback. The same lazyListState goes to
 * ScrollToTopEvaluator, LazyListStateSyncronizer and the LazyColumn itself. getMetaTagsForAddon is
 * separate from the column: it joins the event's date, time, location and artist name into the
 * parameters for a meta-tag description.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dravirix.moa.addon.api.util.CustomTimeIntervalFormatter
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistNews
import com.dravirix.moa.wallet.api.liveevent.models.catalog.CatalogDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ITunesTrack
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueDetailModel
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueInfoClickData
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log

import java.util.Locale

/**
 * Holds no state of its own beyond remembered values, so every section depends only on the
 * parameters of the current composition. The four feature parameters at the end read
 * LocalAppUIFeatureToggle only when the caller leaves them out. Sections are added in the order
 * they appear on screen, and each condition below decides whether a section exists at all.
 */
@Composable
private fun EventDetailContent(
    lazyListState: LazyListState,
    contentTransparency: Float,
    toolbarHeight: Dp,
    tdlEventId: String,
    fgColor: Color,
    bgColor: Color,
    appLocale: Locale,
    onTicketClicked: (String, Ticket) -> Unit,
    onTicketTransferClicked: (Ticket, TicketCTA) -> Unit,
    messagePreviewList: List<Message>,
    onNavigateToMessageHub: (String) -> Unit,
    isLoggedIn: Boolean,
    onTrackEvent: (TrackingEventKey) -> Unit,
    groupedTicketList: List<TicketGroupWithPassDetails>,
    event: LiveEvent?,
    artistInfo: ArtistDetailModel?,
    venueInfo: VenueDetailModel?,
    catalogInfo: CatalogDetailModel?,
    resaleAllowed: Boolean?,
    isEventCancellationForRefundAllowed: Boolean,
    onShowFanSale: () -> Unit,
    onVenueInfoClicked: (VenueInfoClickData) -> Unit,
    onArtistInfoClicked: () -> Unit,
    onITunesClicked: (Int, ITunesTrack) -> Unit,
    playedTrackId: String,
    onNewsClicked: (Int, String, ArtistNews) -> Unit,
    onFirstItemHeightUpdated: (firstItemHeightDP:Int)->Unit,
    onShowTicketCancellationSelectionForEvent: () -> Unit,
    onShowServiceNews: (String) -> Unit,
    modifier: Modifier = Modifier,
    isSponsorsBannerFeatureEnabled: Boolean = LocalAppUIFeatureToggle.current.showSponsorsView,
    isFanSaleFeatureEnabled: Boolean = LocalAppUIFeatureToggle.current.showFanSaleView,
    isSouvenirTicketFeatureEnabled: Boolean = LocalAppUIFeatureToggle.current.showSouvenirTicketView,
    isMOA: Boolean = LocalAppUIFeatureToggle.current.isMOA()
) {

    // True when Compose renders in inspection mode, as in an IDE preview; only artistSection
    // receives it.
    val isPreview = LocalInspectionMode.current

    // Built again on each recomposition from two localized patterns, one for times on the same day
    // and one for times on a different day; only TicketSection uses it.
    val liveCustomTimeIntervalFormatter = CustomTimeIntervalFormatter(
        sameDayPattern = rememberLocalizedTextRes(WalletTextRes.format_time_short),
        differentDayPattern = rememberLocalizedTextRes(WalletTextRes.format_time_with_qualifier),
    )

    // Receives the shared list state together with the two lists that fill the top of the column,
    // so it sees the same scroll position the LazyColumn uses.
    ScrollToTopEvaluator(
        lazyListState = lazyListState,
        groupedTicketList = groupedTicketList,
        messagePreviewList = messagePreviewList
    )

    // Runs on every recomposition, not only when the event or artist changes.
    Log.d("EventDetailContent", "--> EventDetailContent webEventId : ${event?.webEventId}, Artist Id ${artistInfo?.artistId}")

    // Recomputed only when groupedTicketList changes, so recompositions caused by other parameters
    // skip the scan.
    val hasTicketList = remember(groupedTicketList) {
        // One group with tickets is enough: groups [empty, two tickets] give true, and an empty
        // list or only empty groups give false. The result feeds both the loading flag and the
        // souvenir section condition.
        groupedTicketList.any { it.ticketList.isNotEmpty() }
    }

    // True once there is event, ticket, series or message data to show
    val isLoadingOrReady = remember(event, hasTicketList, catalogInfo, messagePreviewList, isMOA, isSouvenirTicketFeatureEnabled) {
        // remember is keyed on every input read below, so the block is rebuilt whenever any of
        // them changes and new values of the plain parameters are picked up.
        derivedStateOf {
            // A MOA build, or a build with the souvenir feature off, always yields false, whatever
            // data has arrived; the data check below applies only to the remaining builds.
            if (isMOA || !isSouvenirTicketFeatureEnabled) {
                false
            } else {
                // Check if we have event or ticket data
                event?.name != null || hasTicketList || catalogInfo?.seriesText != null || messagePreviewList.isNotEmpty()
            }
        }
    }

    // Each list item is built lazily, but the if conditions below run on every recomposition, so a
    // section appears or disappears as soon as its data or toggle changes.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
    ) {

        /*********************************************************************
         * 0. Synchronize scroll to top
         ********************************************************************/
        item() {
            // As the first item at index 0 it sits above the header, and it receives the same
            // state object as the column.
            LazyListStateSyncronizer(lazyListState)
        }

        /*********************************************************************
         * 1. Event header
         ********************************************************************/
        eventHeaderViewMakeItSimple(
            event = event,
            contentTransparency = contentTransparency,
            appLocale = appLocale,
            fgColor = fgColor,
            bgColor = bgColor,
            isLoadingOrReady = isLoadingOrReady.value,
            modifier = Modifier
                .padding(top = toolbarHeight)
                .onSizeChanged { onFirstItemHeightUpdated(it.height) }
        )

        // Fixed gap between the header and the message previews; it is added even when there are
        // no messages.
        item()
        {
            Spacer(modifier = Modifier.height(space_s))
        }

        /*********************************************************************
         * 2. Message preview items
         ********************************************************************/
        messagePreviewItems(
            messagePreviewList = messagePreviewList,
            eventUrl = event?.eventUrl,
            messagePreviewViewItem = { message ->
                MessagePreviewView(
                    message = message,
                    displayableTitle = message.getDisplayableTitle(appLocale),
                    newsType = message.newsType,
                    onNavigateToMessageHub = { messageId ->
                        if (isLoggedIn && messageId != null) {
                            // The click is tracked before navigation, and nothing happens at all
                            // when the user is logged out or the message has no id.
                            onTrackEvent(HomeETickets.HomeMessageClicked)
                            onNavigateToMessageHub(messageId)
                        }
                    }
                )
            }
        )

        /*********************************************************************
         * 3. Body content
         ********************************************************************/

        /////////////////////////////////////////////////////////////
        //
        // 3.0 General Information section
        //
        ////////////////////////////////////////////////////////////
        if(isMOA && event != null) {
            // Only MOA builds show this section, and only once an event exists; other builds show
            // no general information block here.
            eventDetailSection(event)
        }

        /////////////////////////////////////////////////////////////
        //
        // 3.1 Cancellation Info View
        //
        ////////////////////////////////////////////////////////////
        if(isEventCancellationForRefundAllowed == true && groupedTicketList.isNotEmpty()) {
            // The condition checks only that some group exists, not that a group holds tickets, so
            // a list of empty groups still shows the cancellation view. A tap is tracked and then
            // opens the cancellation selection for the whole event.
            item {
                EventCancellationInfoView (
                    modifier = Modifier
                        .padding(horizontal = space_m)
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 85.dp),

                    onCancelBookingClick = {
                        onTrackEvent(HomeETickets.CancelBookingForEventClicked)
                        onShowTicketCancellationSelectionForEvent()
                    }
                )
            }
        }

        /////////////////////////////////////////////////////////////
        //
        // 3.2 Pass section
        //
        ////////////////////////////////////////////////////////////
        if(groupedTicketList.any { it.passDetails != null } == true) {
            // Receives only groups that have pass details. The lambda's tdlEventId parameter
            // shadows the outer one, so the id passed on is the one the section reports, tracked
            // as PassClicked first.
            item {
                MobileAccessPassSection(
                    modifier = Modifier
                        .padding(start = space_m, end = space_m, top = space_s)
                        .fillMaxWidth(),
                    groupedTicketList = groupedTicketList.filter { it.passDetails != null },
                    onTicketClicked = { tdlEventId, ticketModel ->
                        onTrackEvent(HomeETickets.PassClicked)
                        onTicketClicked(tdlEventId, ticketModel)
                    }
                )
            }
        }

        /////////////////////////////////////////////////////////////
        //
        // 3.3 Service Items
        //
        ////////////////////////////////////////////////////////////
        serviceSection(
            event = event,
            onShowServiceNews = onShowServiceNews
        )

        /////////////////////////////////////////////////////////////
        //
        // 3. Tickets section
        //
        ////////////////////////////////////////////////////////////
        if(groupedTicketList.isNotEmpty()) {

            // Shown whenever any group exists, and it gets the opposite filter from the pass
            // section, so each group reaches exactly one of the two. If every group has pass
            // details, this section receives an empty list.
            item {
                // Resale needs resaleAllowed to be exactly true, with null counting as false, and
                // the fan-sale toggle on. The parking title falls back from the MainPage name to
                // the Main name, then to the localized default. The service URL comes from the
                // provider entry of the first ticket service source and is null when there are no
                // sources. A null ticket from the transfer-app action is ignored.
                TicketSection(
                    modifier = Modifier
                        .padding(start = space_m, end = space_m, top = space_s)
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 85.dp),

                    tdlEventId = tdlEventId,

                    groupedTicketList = groupedTicketList.filter { it.passDetails == null },

                    timeIntervalFormatter = liveCustomTimeIntervalFormatter,

                    onResaleClicked = {(showDialog, dialogId , bestListingId) ->
                        onTrackEvent(HomeETickets.ResaleToolbarClicked)
                        ResaleHandler.toolbarTap(showDialog, dialogId, bestListingId, onShowFanSale)
                    },

                    onTicketClicked = onTicketClicked,

                    isResaleAllowed = resaleAllowed == true && isFanSaleFeatureEnabled,

                    aboutServiceTitle = event?.getDisplayableInfoParkingName(TerminologyContextType.MainPage)
                        ?: event?.getDisplayableInfoParkingName(TerminologyContextType.Main)
                        ?: i18n(WalletTextRes.event_info_parking_title),

                    aboutServiceUrl = event?.aboutField?.get(Constants.ABOUT_FIELD_PARKING),

                    aboutServiceButtonText = event?.aboutField?.get(Constants.ABOUT_FIELD_BUTTON_LABEL_PARKING),

                    myServiceTitle = event?.getDisplayableInfoMyServiceName()
                        ?: i18n(WalletTextRes.event_info_service_title),

                    myServiceUrl = event?.getTicketServiceSource()?.firstOrNull()?.eventProviderSource?.get(
                        Constants.TICKET_SERVICE_SOURCE_PROVIDER
                    ),

                    onShowTicketTransferApp =  {
                        it?.let { ticket ->
                            onTicketTransferClicked(ticket, TicketCTA.TRANSFERAPP)
                        }
                    },

                    onShowTicketTransfer = { ticket, ticketCTA ->
                        onTicketTransferClicked(ticket, ticketCTA)
                    },

                    onPrintTicketButtonHandler = {buttonData ->
                        onTrackEvent(HomeETickets.PrintAtHome)
                        handlePrintTicketButtonClick(buttonData)
                    },

                    onShowSouvenirDialog =  {
                        onTrackEvent(HomeETickets.SouvenirClicked)

                        if(BuildConfig.DEBUG) {
                            // Logs only in debug builds. The dialog then opens through
                            // onTicketClicked with the event's id, not tdlEventId, and does
                            // nothing when the ticket, its ticket id or the event id is null.
                            Log.d(DEBUG_TAG, "--> ShowSouvenirDialog event id: ${event?.id} ")
                        }

                        it?.getTicketId()?.let { ticketId ->
                            event?.id?.let  { eventId ->
                                onTicketClicked(eventId, it)
                            }
                        }
                    }
                )
            }
        }

        /////////////////////////////////////////////////////////////
        //
        // 4. Sponsors section
        //
        ////////////////////////////////////////////////////////////
        if(isSponsorsBannerFeatureEnabled) {
            // With the toggle on, the section is added even when the event and artist are still
            // null; what it shows then depends on the section itself.
            sponsorsBannerSection(
                event = event,
                artistInfo = artistInfo
            )
        }

        /////////////////////////////////////////////////////////////
        //
        // 4. Souvenir section
        //
        ////////////////////////////////////////////////////////////
        if(hasTicketList && isSouvenirTicketFeatureEnabled) {
            // Requires at least one actual ticket, not just a group, and the souvenir toggle. Its
            // dialog handler repeats the one given to TicketSection, and a news tap always passes
            // the SERVICE_NEWS_SOUVENIR key instead of a value from the caller.
            souvenirSection(
                groupedTicketList = groupedTicketList,
                onShowSouvenirDialog = {
                    onTrackEvent(HomeETickets.SouvenirClicked)

                    if(BuildConfig.DEBUG) {
                        // Debug-only log. The null checks that follow mean a ticket without an id,
                        // or an event without an id, opens nothing.
                        Log.d(DEBUG_TAG, "--> ShowSouvenirDialog event id: ${event?.id} ")
                    }

                    it?.getTicketId()?.let { ticketId ->
                        event?.id?.let  { eventId ->
                            onTicketClicked(eventId, it)
                        }
                    }
                },
                onShowServiceNews = {
                    onShowServiceNews(SERVICE_NEWS_SOUVENIR)
                },
                isMOA = isMOA
            )
        }

        /////////////////////////////////////////////////////////////
        //
        // 5. Ticket Info section
        //
        ////////////////////////////////////////////////////////////
        if(isMOA && ((catalogInfo?.ticketInfoText != null) || (event?.aboutField?.get(Constants.ABOUT_FIELD_TICKET_INFO) != null)))
        {
            // MOA builds only, and only when the catalog has ticket info text or the event's about
            // fields hold a ticket-info entry; either source alone is enough.
            ticketInfoSection(event, catalogInfo)
        }

        /////////////////////////////////////////////////////////////
        //
        // 6. Event information area
        //
        ////////////////////////////////////////////////////////////
        eventEventInformationSection(event)

        /////////////////////////////////////////////////////////////
        //
        // 7. Artist Section
        //
        ////////////////////////////////////////////////////////////
        artistSection(
            artistInfo = artistInfo,
            onNewsClicked = onNewsClicked,
            onItunesClicked = onITunesClicked,
            onNavigateToArtistDetails = {
                onArtistInfoClicked()
            },
            isPreview = isPreview,
            playedTrackId = playedTrackId
        )

        /////////////////////////////////////////////////////////////
        //
        // 8. Venue Section
        //
        ////////////////////////////////////////////////////////////
        venueSection(
            event = event,
            venueInfo = venueInfo,
            isLoggedIn = isLoggedIn,
            onVenueInfoClicked = onVenueInfoClicked
        )

        /////////////////////////////////////////////////////////////
        //
        // 9. Event about section
        //
        ////////////////////////////////////////////////////////////
        eventInfoSection(
            event = event,
            artistInfo = artistInfo,
            menuPdf =    catalogInfo?.getMenuPdfLink(event?.eventUrl),
            showTranslation = !isMOA
        )

        /////////////////////////////////////////////////////////////
        //
        // 10. Event terms and condition section
        //
        ////////////////////////////////////////////////////////////
        eventTermsConditionsSection(event)

        // Fixed empty space after the last section, added whatever data is present.
        item {
            Spacer(
                modifier = Modifier
                    .height(space_5xl)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Returns an empty string when event is null; otherwise every part may be empty, and the time and
 * artist name may be null, before they go to artistMetaTagDescriptionParams.
 */
@Composable
private fun getMetaTagsForAddon(
    event: LiveEvent?,
    artist: ArtistDetailModel?,
    fallbackArtistName: String?,
    appLocale: Locale?
): String {
    return event?.let { evt ->
        val date = evt.date?.toFormattedDate()?.lowercase() ?: ""
        // Unlike the other parts, time has no fallback and stays null when the event has no date.
        val time = evt.date?.toSingleValue()
        val venue = evt.venue ?: ""
        // The city is dropped when it equals the venue, and the check is case-sensitive: venue
        // "Arena" with city "Arena" gives an empty city, while "arena" would be kept.
        val city = evt.address?.city?.takeIf { it != venue } ?: ""
        val country = evt.getCountryName(appLocale) ?: ""
        // Empty parts are removed before joining, so no stray commas appear. Venue "Hall", empty
        // city and country "Norway" give "Hall, Norway", and all three empty give "".
        val location = listOf(venue, city, country)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
        // Prefers the name from the artist model and falls back to the caller's name, which may
        // also be null.
        val artistName = artist?.name ?: fallbackArtistName
        artistMetaTagDescriptionParams(date, time, location, artistName)
    } ?: ""
}
