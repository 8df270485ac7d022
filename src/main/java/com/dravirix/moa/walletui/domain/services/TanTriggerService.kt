package com.dravirix.moa.walletui.domain.services

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.pass.TANService
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent

/**
 * Opens the TAN validation when the server waits for one: passes that need a TAN are issued only
 * after it.
 */
class TanTriggerService(
    private val tanService: TANService,
    private val navigationEventBus: NavigationEventBus,
) {
    /** True when an open validation was found and its screen asked for. */
    suspend fun triggerTanValidationIfOpen(): Boolean {
        if (tanService.checkForOpenValidations(null) is ServiceResult.Error) return false
        val open = (tanService.getOpenValidations() as? ServiceResult.Success)?.resultObject.orEmpty()
        if (open.isEmpty()) return false
        navigationEventBus.emit(WalletDeepLinkEvent.TanValidation)
        return true
    }
}
