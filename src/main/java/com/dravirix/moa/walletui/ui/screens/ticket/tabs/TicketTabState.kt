/*
 * Holds the whole UI state of a ticket tab as one immutable value: the event, its tickets with
 * their actions and info, tab titles, loading and login status, locale and display flags. Every
 * field has a default, so `TicketTabState()` is a blank starting state, and new states are made by
 * copying with changed fields. Navigation requests travel in the same object as
 * `StateEventWithContent` fields. Each such field starts as `consumed()`, meaning nothing is
 * pending. A navigation field holds its arguments, such as an `Int` ticket index or a screen's nav
 * args, until it is set back to consumed. Nullable fields such as `event`,
 * `liveEventLifecycleState`, `eventPostponedInfo` and `repersonalizationUrl` stay null until a
 * value is supplied, and `appLocale` falls back to English with region GB.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.tabs

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventLifecycleState
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventPostponedInfo
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.CancelTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.handback.HandBackTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection.TicketPersonalizationTicketSelectionNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketWithActionsAndInfo

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

import java.util.Locale

data class TicketTabState(
    val event: LiveEvent? = null,
    val tickets: List<TicketWithActionsAndInfo> = emptyList(),
    val onShowTicketByIndex: StateEventWithContent<Int> = consumed(),
    val tabs: List<String> = emptyList(),
    val liveEventLifecycleState: LiveEventLifecycleState? = null,
    val onShowCancelForwardTicketScreen: StateEventWithContent<CancelForwardTicketNavArgs> = consumed(),
    val onShowFanSaleScreen: StateEventWithContent<FanSaleNavArgs> = consumed(),
    val onShowForwardTicketScreen: StateEventWithContent<ForwardTicketNavArgs> = consumed(),
    val onShowTicketPersonalizationScreen: StateEventWithContent<TicketPersonalizationScreenNavArgs> = consumed(),
    val onShowTicketPersonalizationTicketSelectionScreen: StateEventWithContent<TicketPersonalizationTicketSelectionNavArgs> = consumed(),
    val onShowHandBackTicketScreen: StateEventWithContent<HandBackTicketNavArgs> = consumed(),
    val onShowCancelTicketScreen: StateEventWithContent<CancelTicketNavArgs> = consumed(),
    val ticketsLoadingState: TicketsLoadingState = TicketsLoadingState.Initial,
    val askForTanValidation: Boolean = false,
    val loginState: LoginState = LoginState(),
    val eventPostponedInfo: LiveEventPostponedInfo? = null,
    val appLocale: Locale = Locale("en", "GB"),
    val repersonalizationUrl: String? = null,
    val isExpandableAuxiliaryVisible: Boolean = false
)
