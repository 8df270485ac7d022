package com.dravirix.moa.wallet.api.ticket.models.repersonalization

/**
 * Whether a repersonalization concerns one ticket or lets the user choose up to [Multiple.maxAmount].
 */
sealed interface TicketSelectionEvaluation {
    data object Single : TicketSelectionEvaluation
    /**
     * maxAmount is the most tickets the user may pick in one repersonalization.
     */
    data class Multiple(val maxAmount: Int) : TicketSelectionEvaluation
}
