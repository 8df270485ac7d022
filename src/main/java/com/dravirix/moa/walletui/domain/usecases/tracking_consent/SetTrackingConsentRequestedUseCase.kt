package com.dravirix.moa.walletui.domain.usecases.tracking_consent

import com.dravirix.moa.walletui.data.AppDataStoreService
import kotlin.time.Clock

/**
 * If the value of "last consent" is set to something larger than zero
 * it represents the timestamp when it was requested.
 */
class SetTrackingConsentRequestedUseCase(
    private val appDataStore: AppDataStoreService,
) {

    /**
     * Stores the current epoch time in milliseconds, which is always positive on a correct clock,
     * so the has-requested check then returns true.
     */
    suspend fun call() {
        val now = Clock.System.now()
        val timestampMs = now.toEpochMilliseconds()
        appDataStore.saveLastConsent(timestampMs)
    }
}
