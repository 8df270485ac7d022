package com.dravirix.moa.walletui.ui.screens.eventdetail

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.CatalogDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueDetailModel
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.EventLoadingState
import com.dravirix.moa.walletui.ui.screens.eventdetail.models.TicketGroupWithPassDetails
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreenNavArgs
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import java.util.Locale

/**
 * What the event detail shows: the event with its ticket groups, messages and catalog data, and
 * the one-shot navigation events, each consumed once the screen has acted on it.
 */
data class EventDetailScreenState(
    val event: LiveEvent? = null,
    val eventLoadingState: EventLoadingState = EventLoadingState.Loading,
    val eventIsRemoved: Boolean = false,
    val ticketGroupsWithPassDetails: List<TicketGroupWithPassDetails> = emptyList(),
    val messagePreviewList: List<Message> = emptyList(),
    val loginState: LoginState = LoginState(),
    val appLocale: Locale = Locale("en", "GB"),
    val artistInfo: ArtistDetailModel? = null,
    val venueInfo: VenueDetailModel? = null,
    val catalogInfo: CatalogDetailModel? = null,
    val resaleAllowed: Boolean? = null,
    val isEventCancellationForRefundAllowed: Boolean = false,
    val playingTrackId: String? = null,
    val onShowTicketTab: StateEventWithContent<String> = consumed(),
    val onShowFanSaleScreen: StateEventWithContent<FanSaleNavArgs> = consumed(),
    val onShowCancelForwardTicketScreen: StateEventWithContent<CancelForwardTicketNavArgs> = consumed(),
    val onShowForwardTicketScreen: StateEventWithContent<ForwardTicketNavArgs> = consumed(),
    val onShowVenueInfoScreen: StateEventWithContent<WebViewScreenNavArgs> = consumed(),
    val onCloseEventDetailScreen: StateEvent = consumed,
)
