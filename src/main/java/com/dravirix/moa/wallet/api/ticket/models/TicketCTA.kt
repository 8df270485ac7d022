package com.dravirix.moa.wallet.api.ticket.models

/**
 * The actions a ticket can offer; the server names them in the pass's allowed actions.
 */
enum class TicketCTA {
    SHOW_E_TICKET,
    PRINT_TICKET_DIRECT,
    TRANSFER_START,
    TRANSFER_RESET,
    RE_PERSONALIZATION,
    FAN_SALE,
    REQUEST_CANCELLATION,
    HAND_BACK_HOLDER,
    FAN_SALE_PENDING,
    /**
     * The share actions. TicketInfoExtended keeps the share, view and print actions apart in
     * freeActions.
     */
    CALENDAR_SHARE,
    EVENT_SHARE,
}
