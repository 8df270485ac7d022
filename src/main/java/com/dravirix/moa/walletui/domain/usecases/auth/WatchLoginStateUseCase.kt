package com.dravirix.moa.walletui.domain.usecases.auth

import com.dravirix.moa.walletui.data.OAuthService
import com.dravirix.moa.walletui.ui.models.LoginState
import kotlinx.coroutines.flow.StateFlow

/** The user's sign-in as the app's sign-in reports it. */
class WatchLoginStateUseCase internal constructor(private val oAuthService: OAuthService) {
    /**
     * This passes on the service's StateFlow, so a collector gets the current state at once.
     */
    fun call(): StateFlow<LoginState> = oAuthService.getLoginState()
}
