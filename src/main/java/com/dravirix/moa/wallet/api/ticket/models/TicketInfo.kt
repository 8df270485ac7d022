package com.dravirix.moa.wallet.api.ticket.models

import com.dravirix.moa.core.api.i18n.PluralResourceEnum
import com.dravirix.moa.core.api.i18n.TextResourceEnum

/** One action of a ticket with its label. */
data class ActionInfo(val cta: TicketCTA, val text: TextResourceEnum)

/** The state, hint and holder name shown for a ticket; each may be missing. */
data class TicketStatusInfo(val state: TextResourceEnum?, val hint: TextResourceEnum?, val name: String?)

/** The ticket's status with its one transfer action, for compact views. */
data class TicketInfoBasic(val statusInfo: TicketStatusInfo?, val action: ActionInfo?)

/** The ticket's status with its short actions. */
data class TicketInfoMedium(val statusInfo: TicketStatusInfo?, val actions: List<ActionInfo>?)

/** The ticket's status, its actions and the free share, view and print actions. */
data class TicketInfoExtended(val statusInfo: TicketStatusInfo?, val actions: List<ActionInfo>?, val freeActions: List<ActionInfo>?)

/** One labelled line of ticket information. */
data class TicketInfoElement(val labelEnum: TextResourceEnum, val value: String, val highlightState: InfoHighlightEnum = InfoHighlightEnum.NONE)

/** A block of ticket information under a headline. */
data class TicketInfoWrapper(val label: TextResourceEnum, val data: List<TicketInfoElement>)

/** The headline of a group of tickets on the event detail, with the number of its tickets. */
data class DetailSubHeader(
    val headline: TextResourceEnum,
    val subTitle: TextResourceEnum,
    val noOfTicket: Int,
    val noOfTicketText: PluralResourceEnum?,
)

/** A bubble shown on top of a ticket. */
data class BubbleDefinition(val text: TextResourceEnum, val urgency: InfoHighlightEnum)

enum class InfoHighlightEnum { PINK, GREEN, RED, YELLOW, ERROR, NONE }

/** The groups the tickets of an event are shown in (the names are the server's keys). */
@Suppress("EnumEntryName")
enum class TicketGroupingType { active, sold, transfered, cancelled }

/** Whether and when a ticket shows its QR code. */
enum class QRCodeTicketStatus {
    TICKET_WITH_QR,
    TICKET_WITH_QR_JUST_BEFORE,
    TICKET_WITHOUT_QR,
    TICKET_WITHOUT_QR_RESALE,
    TICKET_WITHOUT_QR_EXTERNAL_PERSONALIZATION,
}
