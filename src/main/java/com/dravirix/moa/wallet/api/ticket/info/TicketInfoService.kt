package com.dravirix.moa.wallet.api.ticket.info

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventMainType
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventSubType
import com.dravirix.moa.wallet.api.pass.models.TicketPass
import com.dravirix.moa.wallet.api.ticket.models.BubbleDefinition
import com.dravirix.moa.wallet.api.ticket.models.DetailSubHeader
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import com.dravirix.moa.wallet.api.ticket.models.TicketGroupingType
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoBasic
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoExtended
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoMedium
import com.dravirix.moa.wallet.api.ticket.models.TicketInfoWrapper

/**
 * The texts, bubbles and actions shown for tickets; null where a ticket has nothing to show.
 */
interface TicketInfoService {
    /**
     * [noOfTickets] ends up in DetailSubHeader.noOfTicket. The event's main and sub type may each
     * be null.
     */
    fun getDetailTicketGroupHeader(
        groupType: TicketGroupingType,
        noOfTickets: Int,
        eventMainType: LiveEventMainType?,
        eventSubType: LiveEventSubType?,
    ): DetailSubHeader

    /**
     * A null from these getters means the ticket has nothing to show. The ById variants instead
     * return an error when the wallet lacks the ticket, and a successful null when it has nothing
     * to show.
     */
    fun getTicketTopBubble(ticket: Ticket): BubbleDefinition?
    suspend fun getPassTicketInfo(ticket: Ticket, pass: TicketPass, showBarcode: Boolean, event: LiveEvent?): TicketInfoWrapper?
    fun getTicketInfoBasic(ticket: Ticket): TicketInfoBasic?
    fun getTicketInfoMedium(ticket: Ticket): TicketInfoMedium?
    fun getTicketInfoExtended(ticket: Ticket, liveEvent: LiveEvent?): TicketInfoExtended?
    fun getPersonalisationInfo(ticket: Ticket): TicketInfoWrapper?

    /** [getTicketInfoMedium] of the wallet's ticket [tdlTicketId]; an error when there is none. */
    suspend fun getTicketInfoMediumById(tdcEventId: String, tdlTicketId: String): ServiceResult<TicketInfoMedium?>

    /** [getTicketInfoExtended] of the wallet's ticket [tdlTicketId]; an error when there is none. */
    suspend fun getTicketInfoExtendedById(tdcEventId: String, tdlTicketId: String): ServiceResult<TicketInfoExtended?>
}
