package com.dravirix.moa.walletui.domain.usecases.tracking_consent

import com.dravirix.moa.walletui.data.AppDataStoreService

/**
 * If lastConsent has its default value, it means the user has
 * not been asked for this consent yet.
 */
private const val NOT_REQUESTED_YET_TIMESTAMP_MS = 0L

/**
 * Reports whether the tracking consent dialog has been shown at least once, based on the stored
 * last-consent timestamp.
 */
class HasRequestedTrackingConsentUseCase(
    private val appDataStore: AppDataStoreService,
) {

    /**
     * Any stored value of zero or below, including the default, counts as not requested, so a
     * negative timestamp also returns false.
     */
    suspend fun call(): Boolean {
        val lastConsentTimestampMs = appDataStore.getLastConsent()
        return lastConsentTimestampMs > NOT_REQUESTED_YET_TIMESTAMP_MS
    }
}
