package com.dravirix.moa.walletui.domain.usecases.crm

import com.dravirix.moa.walletui.events.NavigationEventBus

/**
 * Asks the CRM for what it has for the user: its overlays, loaded by [LoadOverlayDataUseCase] and
 * shown through the [NavigationEventBus]. Nothing of the wallet asks for it yet.
 */
class RequestCRMDataUseCase(
    private val loadOverlayDataUseCase: LoadOverlayDataUseCase,
    private val navigationEventBus: NavigationEventBus,
)
