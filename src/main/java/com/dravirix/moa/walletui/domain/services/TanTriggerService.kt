package com.dravirix.moa.walletui.domain.services

import com.dravirix.moa.wallet.api.pass.TANService
import com.dravirix.moa.walletui.events.NavigationEventBus

/**
 * The TAN validation's service for the event detail, built as KoinModules builds it; the detail
 * calls none of its members.
 */
class TanTriggerService(
    private val tanService: TANService,
    private val navigationEventBus: NavigationEventBus,
)
