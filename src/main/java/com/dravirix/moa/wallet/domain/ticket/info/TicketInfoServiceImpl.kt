/*
 * Builds the display models for a wallet ticket: group headers, the top status bubble, pass info
 * rows, personalisation rows, and the basic, medium and extended info blocks. Every text is chosen
 * as a resource enum key, so wording is resolved later. The three info blocks share
 * collectTicketStatusInfo, which uses pass data when a pass exists and order-ticket data
 * otherwise; actions become ActionInfo through collectActionInfoBasic or
 * collectActionInfoExtended. Feature flags from sdkConfigRepository decide whether
 * re-personalisation is offered and whether share actions are appended, and clock only checks
 * whether an event is still upcoming.
 */
package com.dravirix.moa.wallet.domain.ticket.info

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.DataError
import com.dravirix.moa.core.api.i18n.PluralResourceEnum
import com.dravirix.moa.core.api.i18n.TextResourceEnum
import com.dravirix.moa.core.api.lifecycle.feature.SDKFeature
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainAndSubTypeMapping
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainType
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventSubType
import com.dravirix.moa.wallet.api.order.models.OrderTicketState
import com.dravirix.moa.wallet.api.order.models.OrderTicketType
import com.dravirix.moa.wallet.api.pass.models.PassState
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.wallet.api.pass.models.TicketPass
import com.dravirix.moa.wallet.api.ticket.info.TicketInfoService
import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.BubbleDefinition
import com.dravirix.moa.wallet.api.ticket.models.DetailSubHeader
import com.dravirix.moa.wallet.api.ticket.models.InfoHighlightEnum
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoBasic
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoElement
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoExtended
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoMedium
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper
import com.dravirix.moa.wallet.api.ticket.models.TicketStatusInfo
import com.dravirix.moa.wallet.api.ticket.models.isResold
import com.dravirix.moa.wallet.domain.liveevent.LiveEventRepository

import kotlin.time.Clock
import kotlinx.coroutines.flow.first

/**
 * Holds no mutable state besides its injected dependencies, so its methods can be called in any
 * order.
 */
internal class TicketInfoServiceImpl(
    private val liveEventRepository: LiveEventRepository,
    private val sdkConfigRepository: SDKConfigRepository,
    private val clock: Clock
) : TicketInfoService {
    /**
     * The headline key is chosen first by the item mapping and then by group type. Only TICKET has
     * a transferred key, so ITEM with transfered falls to the else branch and yields
     * detail_ticketgroup_items_cancelled. When noOfTickets is zero or negative, noOfTicketText is
     * null while noOfTicket still carries the raw count.
     */
    override fun getDetailTicketGroupHeader(
        groupType: TicketGroupingType,
        noOfTickets: Int,
        eventMainType: LiveEventMainType?,
        eventSubType: LiveEventSubType?
    ): DetailSubHeader {
        // Both `when` expressions below switch on this mapping without an else, so the compiler
        // requires them to cover every mapping value.
        val mapping = liveEventRepository.getLiveEventTypeMapping(
            liveEventMainType = eventMainType,
            liveEventSubType = eventSubType
        )
        return DetailSubHeader(
            headline = when (mapping) {
                LiveEventMainAndSubTypeMapping.TICKET -> when (groupType) {
                    TicketGroupingType.active -> TextResourceEnum.detail_ticketgroup_active
                    TicketGroupingType.sold -> TextResourceEnum.detail_ticketgroup_sold
                    TicketGroupingType.transfered -> TextResourceEnum.detail_ticketgroup_transfered
                    else -> TextResourceEnum.detail_ticketgroup_cancelled
                }
                LiveEventMainAndSubTypeMapping.ITEM -> when (groupType) {
                    TicketGroupingType.active -> TextResourceEnum.detail_ticketgroup_items_active
                    TicketGroupingType.sold -> TextResourceEnum.detail_ticketgroup_items_sold
                    else -> TextResourceEnum.detail_ticketgroup_items_cancelled
                }
                LiveEventMainAndSubTypeMapping.EXTRA -> when (groupType) {
                    TicketGroupingType.active -> TextResourceEnum.detail_ticketgroup_extras_active
                    TicketGroupingType.sold -> TextResourceEnum.detail_ticketgroup_extras_sold
                    else -> TextResourceEnum.detail_ticketgroup_extras_cancelled
                }
                LiveEventMainAndSubTypeMapping.RESERVATION -> when (groupType) {
                    TicketGroupingType.active -> TextResourceEnum.detail_ticketgroup_reservations_active
                    TicketGroupingType.sold -> TextResourceEnum.detail_ticketgroup_reservations_sold
                    else -> TextResourceEnum.detail_ticketgroup_reservations_cancelled
                }
                LiveEventMainAndSubTypeMapping.VOUCHER -> when (groupType) {
                    TicketGroupingType.active -> TextResourceEnum.detail_ticketgroup_vouchers_active
                    TicketGroupingType.sold -> TextResourceEnum.detail_ticketgroup_vouchers_sold
                    else -> TextResourceEnum.detail_ticketgroup_vouchers_cancelled
                }
            },
            subTitle = TextResourceEnum.detail_ticketgroup_subtitle,
            noOfTicket = noOfTickets,
            noOfTicketText = if (noOfTickets > 0) {
                when (mapping) {
                    LiveEventMainAndSubTypeMapping.TICKET -> PluralResourceEnum.no_of_ticket
                    LiveEventMainAndSubTypeMapping.ITEM -> PluralResourceEnum.no_of_item
                    LiveEventMainAndSubTypeMapping.EXTRA -> PluralResourceEnum.no_of_extra
                    LiveEventMainAndSubTypeMapping.RESERVATION -> PluralResourceEnum.no_of_reservation
                    LiveEventMainAndSubTypeMapping.VOUCHER -> PluralResourceEnum.no_of_voucher
                }
            } else null
        )
    }

    /**
     * Returns null when no bubble applies. Pass data decides first; the order ticket is consulted
     * only when there is no pass or the current user is not its holder.
     */
    override fun getTicketTopBubble(ticket: Ticket): BubbleDefinition? {
        val cancelled =
            BubbleDefinition(TextResourceEnum.bubble_cancelled, InfoHighlightEnum.PINK)
        val sold =
            BubbleDefinition(TextResourceEnum.bubble_sold, InfoHighlightEnum.GREEN)

        // If the user is not the holder, this block finishes without returning and control moves
        // on to the order-ticket check.
        ticket.pass?.let { pass ->
            if (pass.isCurrentUserPassHolder) when (pass.state) {
                PassState.ISSUING -> return BubbleDefinition(
                    text = TextResourceEnum.bubble_pass_issuing,
                    urgency = InfoHighlightEnum.PINK
                )

                PassState.CANCELLATION -> return BubbleDefinition(
                    text = TextResourceEnum.bubble_refund_requested,
                    urgency = InfoHighlightEnum.PINK
                )

                // A cancelled pass that was resold shows the green sold bubble instead of the pink
                // cancelled one.
                PassState.CANCELLED -> {
                    if (ticket.isResold()) {
                        return sold
                    } else {
                        return cancelled
                    }
                }

                else -> return null
            }
        }

        // Resale is checked before state, so a resold order ticket always shows sold. For example,
        // state STANDARD with type TICKET_DIRECT gives the pink no-entry bubble, state CANCELLED
        // gives cancelled, and any other combination gives null.
        ticket.orderTicket?.let { orderTicket ->
            if (ticket.isResold()) return sold
            if (orderTicket.ticketState == OrderTicketState.STANDARD &&
                (orderTicket.ticketType == OrderTicketType.STANDARD || orderTicket.ticketType == OrderTicketType.TICKET_DIRECT)
            ) {
                return BubbleDefinition(
                    text = TextResourceEnum.bubble_no_entry_ticket,
                    urgency = InfoHighlightEnum.PINK
                )
            }
            if (orderTicket.ticketState == OrderTicketState.CANCELLED) {
                return cancelled
            }
            return null
        }
        return null
    }

    /**
     * Rows are added in this order: holder, pass id, barcode. Holder status is read from
     * ticket.pass, but the values come from the pass argument.
     */
    override suspend fun getPassTicketInfo(
        ticket: Ticket,
        pass: TicketPass,
        showBarcode: Boolean,
        event: LiveEvent?
    ): TicketInfoWrapper? {
        val lines = mutableListOf<TicketInfoElement>()

        ticket.pass?.let {
            if (it.isCurrentUserPassHolder) {
                // The holder row appears only for the current holder and only when holderId is
                // non-null.
                pass.holderId?.let { holderId ->
                    lines.add(
                        TicketInfoElement(
                            TextResourceEnum.ticket_ticketinfo_holder,
                            holderId
                        )
                    )
                }
            }
        }

        // The pass id row is added unconditionally.
        lines.add(
            TicketInfoElement(
                TextResourceEnum.ticket_ticketinfo_passid,
                pass.id
            )
        )

        // The barcode row needs three things: a state other than ISSUING, a non-null barcode and
        // showBarcode set to true.
        if (pass.state != PassState.ISSUING) {
            pass.barcode?.let {
                if (showBarcode) {
                    lines.add(
                        TicketInfoElement(
                            labelEnum = TextResourceEnum.ticket_ticketinfo_barcode,
                            value = it
                        )
                    )
                }
            }
        }

        return if (lines.isNotEmpty()) {
            TicketInfoWrapper(
                label = TextResourceEnum.ticket_ticketinfo_headline,
                data = lines
            )
        } else {
            null
        }
    }

    /**
     * With a pass, the block pairs the BASIC status with at most one transfer action. Without a
     * pass, it carries status only and a null action. It returns null when nothing is left to
     * show.
     */
    override fun getTicketInfoBasic(ticket: Ticket): TicketInfoBasic? {
        ticket.pass?.let { ticketPass ->
            val statusInfo = collectTicketStatusInfo(
                ticket = ticket,
                type = TicketStatusType.BASIC
            )
            // Takes the first TRANSFER_START or TRANSFER_RESET in the pass's own allowedActions
            // order; both have short texts, so action is non-null whenever either is allowed.
            val action = collectActionInfoBasic(
                action =
                    ticketPass.allowedActions.filter { listOf(
                        TicketCTA.TRANSFER_START,
                        TicketCTA.TRANSFER_RESET
                    ).contains(it)}.firstOrNull()
            )
            // Returns null only when both statusInfo and action are null.
            return if (listOf(statusInfo, action).filterNotNull().isNotEmpty()) {
                TicketInfoBasic(
                    statusInfo = statusInfo,
                    action = action
                )
            } else {
                null
            }
        }

        // Reached only when the ticket has no pass.
        val statusInfo = collectTicketStatusInfo(
            ticket = ticket,
            type = TicketStatusType.BASIC
        )
        return statusInfo?.let {
            TicketInfoBasic(
                statusInfo = it,
                action = null
            )
        }
    }

    /**
     * Only pass tickets get a medium block; order-only tickets get null.
     */
    override fun getTicketInfoMedium(ticket: Ticket): TicketInfoMedium? {
        ticket.pass?.let { ticketPass ->
            val statusInfo = collectTicketStatusInfo(
                ticket = ticket,
                type = TicketStatusType.TOP
            )

            // This list fixes which actions are shown and in what order. For example, pass actions
            // [FAN_SALE, SHOW_E_TICKET, TRANSFER_START] filter to FAN_SALE and TRANSFER_START,
            // then sort by position to TRANSFER_START (0) and FAN_SALE (2). An empty result
            // becomes null through toListOrNull.
            val allowedActions=mutableListOf(TicketCTA.TRANSFER_START, TicketCTA.TRANSFER_RESET, TicketCTA.FAN_SALE, TicketCTA.RE_PERSONALIZATION).apply {
                // With the flag off, RE_PERSONALIZATION leaves the list, so the pass's own entry
                // for it is filtered out below.
                if (!sdkConfigRepository.hasFeature(SDKFeature.TICKET_ACTION_REPERSONALIZATION)) {
                    remove(TicketCTA.RE_PERSONALIZATION)
                }
            }.let { list ->
                val positionMap = list.withIndex().associate { (index, value) -> value to index }
                ticketPass.allowedActions
                    .filter { it in list }
                    .sortedBy { positionMap[it] }
            }.map {
                collectActionInfoBasic(
                    action = it
                )
            }.filterNotNull().toListOrNull() // null instead of empty list

            // Null only when both the TOP status and the action list are absent.
            return if (listOf(statusInfo, allowedActions).filterNotNull().isNotEmpty()) {
                TicketInfoMedium(
                    statusInfo = statusInfo,
                    actions = allowedActions
                )
            } else {
                null
            }
        }
        return null
    }

    /**
     * Uses the EXTENDED status, which can carry the cancellable hint, and splits the available
     * actions into two lists: actions and freeActions.
     */
    override fun getTicketInfoExtended(ticket: Ticket, liveEvent: LiveEvent?): TicketInfoExtended? {
        val status = collectTicketStatusInfo(
            ticket = ticket,
            type = TicketStatusType.EXTENDED
        )

        // Only actions in this list go into the actions group. Output order follows
        // patchedActions, not this list.
        val hiddenActions = listOf(
            TicketCTA.REQUEST_CANCELLATION,
            TicketCTA.TRANSFER_START,
            TicketCTA.TRANSFER_RESET,
            TicketCTA.RE_PERSONALIZATION,
            TicketCTA.FAN_SALE,
            TicketCTA.HAND_BACK_HOLDER,
            TicketCTA.FAN_SALE_PENDING
        )

        // Only actions in this list go into freeActions, again in patchedActions order.
        val freeActionPack = listOf(
            TicketCTA.CALENDAR_SHARE,
            TicketCTA.EVENT_SHARE,
            TicketCTA.SHOW_E_TICKET,
            TicketCTA.PRINT_TICKET_DIRECT
        )

        // pass actions, falling back to the order ticket's
        val availableActions = ticket.pass?.allowedActions
            ?: ticket.orderTicket?.allowedActions
        // Works on a copy so that the flag-driven removal and the additions below leave the
        // ticket's own list unchanged. It stays null when neither pass nor order ticket exists.
        var patchedActions = availableActions?.toMutableList()

        // MutableList.remove drops only the first RE_PERSONALIZATION entry.
        if (
            !sdkConfigRepository.hasFeature(SDKFeature.TICKET_ACTION_REPERSONALIZATION)
            && patchedActions != null
            ) {
            patchedActions?.remove(TicketCTA.RE_PERSONALIZATION)
        }

        // Share actions are appended only when this flag is on and the event has both a webEventId
        // and a name.
        if (sdkConfigRepository.hasFeature(SDKFeature.PROVIDE_ADDITIONAL_TICKET_ACTION)) {
            val hasEventIds = liveEvent?.let {
                it.webEventId != null && it.name != null
            } ?: false
            // A ticket with no action list gets an empty one, so share actions can still appear.
            liveEvent?.takeIf { hasEventIds }?.also { event ->
                if (patchedActions == null) patchedActions = mutableListOf()


                // Calendar share needs a start date, showEventDate and showEventTime, and a start
                // strictly later than clock.now(). An event starting now or in the past gets event
                // share only.
                event.takeIf {
                    it.startDate != null && it.showEventDate && it.showEventTime
                }?.also {
                    val now = clock.now()
                    if (event.startDate?.let { it > now } == true){
                        patchedActions?.add(TicketCTA.CALENDAR_SHARE)
                    }
                }
                patchedActions?.add(TicketCTA.EVENT_SHARE)
            }

        }

        // Actions found in neither list are dropped, and duplicates are kept.
        val actions = patchedActions?.filter { hiddenActions.contains(it) }
        val freeActions = patchedActions?.filter { freeActionPack.contains(it) }

        // Empty filtered lists become null, so an absent group is left out of the emptiness check
        // below.
        val actionsList = actions?.map { collectActionInfoExtended(it) }?.toListOrNull()
        val freeActionsList = freeActions?.map { collectActionInfoExtended(it) }?.toListOrNull()
        // Returns null only when the status and both action groups are absent.
        return if (listOfNotNull(actionsList, freeActionsList, status).isNotEmpty()) {
            TicketInfoExtended(
                statusInfo = status,
                actions = actionsList,
                freeActions = freeActionsList
            )
        } else {
            null
        }
    }

    /**
     * Applies only to an existing order ticket whose type is not PASS, whose state is STANDARD and
     * which has personalization data. Rows list the first name, then the last name.
     */
    override fun getPersonalisationInfo(ticket: Ticket): TicketInfoWrapper? {
        if (
            ticket.orderTicket == null || ticket.orderTicket!!.ticketType == OrderTicketType.PASS ||
            (ticket.orderTicket!!.ticketState != OrderTicketState.STANDARD
                    || ticket.orderTicket!!.personalizationData == null)) {
            return null
        }
        // When neither name is set, the empty list becomes null and the elvis `return null` exits
        // the whole function, so no wrapper with empty data is returned.
        return TicketInfoWrapper(
            label = TextResourceEnum.ticket_personalisationinfo_title,
            data = mutableListOf<TicketInfoElement>().also { lines ->
                ticket.orderTicket!!.personalizationData?.let { personalizationData ->
                    personalizationData.firstName?.also {
                        lines.add(
                            TicketInfoElement(
                                TextResourceEnum.ticket_personalisationinfo_firstname,
                                it
                            )
                        )
                    }
                    personalizationData.lastName?.also {
                        lines.add(
                            TicketInfoElement(
                                TextResourceEnum.ticket_personalisationinfo_lastname,
                                it
                            )
                        )
                    }
                }
            }.toListOrNull()?.toList() ?: return null
        )
    }

    /**
     * Error(DataMissing) means no ticket matched. Success can still hold null when the ticket has
     * nothing to show.
     */
    override suspend fun getTicketInfoMediumById(tdcEventId: String, tdlTicketId: String): ServiceResult<TicketInfoMedium?> =
        findTicket(tdcEventId, tdlTicketId)?.let { ServiceResult.Success(getTicketInfoMedium(it)) } ?: ServiceResult.Error(DataError.DataMissing)

    /**
     * Fetches the live event by the same event id so that share actions can be added for the
     * matched ticket.
     */
    override suspend fun getTicketInfoExtendedById(tdcEventId: String, tdlTicketId: String): ServiceResult<TicketInfoExtended?> =
        findTicket(tdcEventId, tdlTicketId)?.let { ServiceResult.Success(getTicketInfoExtended(it, liveEventRepository.getLiveEvent(tdcEventId))) }
            ?: ServiceResult.Error(DataError.DataMissing)

    /* private helper functions */

    private suspend fun findTicket(tdlEventId: String, tdlTicketId: String): Ticket? =
        liveEventRepository.watchTicketsForEvent(tdlEventId).first().find { it.tdlTicketId == tdlTicketId }

    /**
     * Turns null and empty lists into null, so callers can treat "no entries" as absent in their
     * listOfNotNull checks.
     */
    private fun <T> List<T>?.toListOrNull(): List<T>? {
        return if (!isNullOrEmpty()) this else null
    }

    /**
     * This `when` has no else and is used as a value, so it must name every TicketCTA. A new CTA
     * value needs a long text here before this compiles.
     */
    private fun collectActionInfoExtended(action: TicketCTA): ActionInfo {
        return ActionInfo(
            cta = action,
            text = when(action) {
                TicketCTA.SHOW_E_TICKET -> TextResourceEnum.cta_show_eticket_long
                TicketCTA.PRINT_TICKET_DIRECT -> TextResourceEnum.cta_print_ticket_direct_long
                TicketCTA.TRANSFER_START -> TextResourceEnum.info_pass_assigned_transfer_action_long
                TicketCTA.TRANSFER_RESET -> TextResourceEnum.info_pass_pendingclaim_action_long
                TicketCTA.RE_PERSONALIZATION -> TextResourceEnum.info_pass_reperso_action_long
                TicketCTA.FAN_SALE -> TextResourceEnum.cta_fansale_long
                TicketCTA.REQUEST_CANCELLATION -> TextResourceEnum.info_pass_cancellable_action_long
                TicketCTA.HAND_BACK_HOLDER -> TextResourceEnum.info_pass_handback_action_long
                TicketCTA.FAN_SALE_PENDING -> TextResourceEnum.info_ticket_on_resale_action_long
                TicketCTA.CALENDAR_SHARE -> TextResourceEnum.cta_calendarshare_long
                TicketCTA.EVENT_SHARE -> TextResourceEnum.cta_eventshare_long
            }
        )
    }

    /**
     * Returns null both for a null action and for CTAs without a short text; for example,
     * SHOW_E_TICKET gives null.
     */
    private fun collectActionInfoBasic(action: TicketCTA?): ActionInfo? {
        return if (action == null ){ null } else {
            action.let {
                val text = when(it) {
                    TicketCTA.TRANSFER_START -> TextResourceEnum.info_pass_assigned_transfer_action
                    TicketCTA.TRANSFER_RESET -> TextResourceEnum.info_pass_pendingclaim_action
                    TicketCTA.RE_PERSONALIZATION -> TextResourceEnum.info_pass_reperso_action
                    TicketCTA.FAN_SALE -> TextResourceEnum.cta_fansale_short
                    else -> null
                }

                if (text != null) {
                    ActionInfo(
                        cta = it,
                        text = text
                    )
                } else { null }
            }
        }
    }

    /**
     * The three vars are assigned inside the lambdas below and collected into one status at the
     * end. It returns null when state, hint and name are all null.
     */
    private fun collectTicketStatusInfo(
        ticket: Ticket,
        type: TicketStatusType
    ): TicketStatusInfo? {

        var personalization: String? = null
        var stateText: TextResourceEnum? = null
        var stateHint: TextResourceEnum? = null

        // The `let` block ends in an if with no else, so it evaluates to Unit and the order-ticket
        // branch runs only when the pass is null. A pass whose user is neither holder nor
        // forwarded purchaser yields no status.
        ticket.pass?.let { pass ->

            if (pass.isCurrentUserPassHolder) {
                // The personalised name appears only in BASIC status, for passes as well as order
                // tickets.
                if (type == TicketStatusType.BASIC) {
                    personalization = collectPersonalizationInfo(pass.personalizationData)
                }
                val statePair = collectPassStateAndHintForHolder(
                    pass = pass,
                    type = type,
                    isResold = ticket.isResold()
                )
                stateText = statePair.first
                stateHint = statePair.second
            } else if (pass.wasForwardedToCustomerAsPurchaser) {
                stateText = TextResourceEnum.info_pass_transfered_state
                stateHint = TextResourceEnum.info_pass_transfered_hint
            }

        } ?: ticket.orderTicket?.let {
            if (type == TicketStatusType.BASIC) {
                personalization = collectPersonalizationInfo(it.personalizationData)
            }
        }

        return if (listOfNotNull(
                stateText,
                stateHint,
                personalization
            ).isNotEmpty()) {
            TicketStatusInfo(
                state = stateText,
                hint = stateHint,
                name = personalization
            )
        } else { null }
    }

    /**
     * Joins the non-null names with a space: "Ana" and "Lee" give "Ana Lee", and "Ana" with a null
     * last name gives "Ana". Both null give null.
     */
    private fun collectPersonalizationInfo(personalizationData: PersonalizationData?): String? {
        listOfNotNull(
            personalizationData?.firstName,
            personalizationData?.lastName,
        ).takeIf {
            it.isNotEmpty()
        }.also {
            return it?.joinToString(" ")
        }
        return null
    }

    /**
     * Maps a holder's pass state to a pair of state text and hint text; either one can be null.
     * States not named here, such as ISSUING, give (null, null).
     */
    private fun collectPassStateAndHintForHolder(
        pass: TicketPass,
        type: TicketStatusType,
        isResold: Boolean
    ): Pair<TextResourceEnum?, TextResourceEnum?> {
        return when(pass.state) {
            PassState.PENDING_CLAIM ->
                Pair(
                    TextResourceEnum.info_pass_pendingclaim_state,
                    TextResourceEnum.info_pass_pendingclaim_hint
                )
            // An assigned pass never shows a state. It gets the cancellable hint only in EXTENDED,
            // and only when REQUEST_CANCELLATION is among its allowed actions.
            PassState.ASSIGNED ->
                Pair(
                    null,
                    when(type) {
                        TicketStatusType.EXTENDED ->
                            if ( type == TicketStatusType.EXTENDED &&
                            pass.allowedActions.contains(TicketCTA.REQUEST_CANCELLATION)) {
                                TextResourceEnum.info_pass_cancellable_hint
                            } else { null }
                        else -> null
                    }
                )
            PassState.CANCELLATION ->
                Pair(
                    TextResourceEnum.info_pass_cancellation_state,
                    null
                )
            // A resold cancelled pass gets no status text; getTicketTopBubble shows it as sold
            // instead.
            PassState.CANCELLED ->
                if (isResold) {
                    Pair(null, null)
                } else {
                    Pair(
                        TextResourceEnum.info_ticket_cancelled_state,
                        null
                    )
                }
            PassState.RESALE ->
                Pair(
                    TextResourceEnum.info_ticket_resale_state,
                    TextResourceEnum.info_ticket_resale_hint
                )
            else -> Pair(null, null)
        }
    }

    /**
     * Selects the level of detail in collectTicketStatusInfo: BASIC adds the holder's name,
     * EXTENDED allows the cancellable hint, and TOP adds neither.
     */
    private enum class TicketStatusType {
        BASIC,
        TOP,
        EXTENDED,
    }
}
