package com.dravirix.moa.walletui.domain.services

import com.dravirix.moa.wallet.api.pass.TANService
import kotlinx.coroutines.CoroutineDispatcher

/** The TAN validations that the wallet screens trigger, one service for the whole app. */
class TanTriggerService(
    private val tanService: TANService,
    private val dispatcher: CoroutineDispatcher,
)
