package com.dravirix.moa.wallet.data.syncupdate.models

import com.dravirix.moa.wallet.generated.pass.PSPassDTO

/**
 * Information about an added/updated "pass ticket".
 */
data class PassTicketUpsert(
    override val tdlEventId: String,
    override val tdlTicketId: String,
    val passTicket: PSPassDTO
) : ConcreteTicketUpdate
