package com.dravirix.moa.walletui.domain.usecases.auth

import com.dravirix.moa.walletui.data.OAuthService
import com.dravirix.moa.walletui.ui.models.LoginState
import kotlinx.coroutines.flow.Flow

/** The user's sign-in state as the app's OAuth sign-in reports it. */
class WatchLoginStateUseCase internal constructor(private val oAuthService: OAuthService) {
    fun call(): Flow<LoginState> = oAuthService.loginState
}
