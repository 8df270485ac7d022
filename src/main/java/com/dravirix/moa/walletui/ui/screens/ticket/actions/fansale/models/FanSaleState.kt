/*
 * Holds the fan-sale screen's UI state as one immutable value: the event, ticket choices, loading
 * and error status, and one-shot dialog, URL and summary events. As a data class, it changes by
 * copying with new fields.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models

import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSalePublishedUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSaleSummaryUi
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import java.util.Locale

/**
 * Every field has a default, so FanSaleState() is a valid empty state. The event fields start
 * consumed, so nothing fires until a copy sets them triggered. Keys of availableTickets are
 * nullable, so a ticket group may sit under a null key.
 */
internal data class FanSaleState(
    val event: LiveEvent? = null,
    val availableTickets: Map<String?, List<FanSaleTicketSelectionInfo>> = emptyMap(),
    val selectedTickets: List<FanSaleTicketInfo> = emptyList(),
    val selectedPassIds: List<String> = emptyList(),
    val selectedOrderNumber: String? = null,
    val onCloseDialog: StateEvent = consumed,
    val onOpenFanSaleUrl: StateEventWithContent<String> = consumed(),
    val onShowOfferSummary: StateEventWithContent<FanSaleSummaryUi> = consumed(),
    val onOfferPublished: StateEventWithContent<FanSalePublishedUi> = consumed(),
    val appLocale: Locale = Locale("EN", "GB"),
    val isLoading: Boolean = false,
    val sdkError: SDKException? = null,
)
