package com.dravirix.moa.wallet.data.syncupdate.models

/**
 * A change of one ticket of an event that a sync brings.
 */
sealed interface ConcreteTicketUpdate {
    /**
     * Each update names its event and ticket by these ids.
     */
    val tdlEventId: String
    val tdlTicketId: String
}
