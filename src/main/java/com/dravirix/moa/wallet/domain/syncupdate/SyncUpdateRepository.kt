/*
 * Declares the suspend-based contract for syncing wallet content and running pass operations such
 * as claims, repersonalization and handback, with most outcomes wrapped in Result, plus a shared
 * stream of Long values for issuing arrivals.
 */
package com.dravirix.moa.wallet.domain.syncupdate

import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import kotlinx.coroutines.flow.SharedFlow

interface SyncUpdateRepository {
    /**
     * A SharedFlow is hot, so collectors only receive values emitted after they subscribe unless
     * replay is configured.
     */
    val watchIssuingArrived: SharedFlow<Long>

    suspend fun updateContent(tdlEventId: String? = null, forceFullLoad: Boolean = false): Result<Unit>

    suspend fun apiUpdateNeeded(): Boolean
    suspend fun redeemClaim(
        passId: String,
        token: String,
        personalizationData: PersonalizationData?
    ): Result<Unit>

    suspend fun handleIssuingUpdate()

    /**
     * A successful Result still carries its own Boolean, separate from whether the call failed.
     */
    suspend fun pullTanJob(jobId: String): Result<Boolean>
    suspend fun repersonalizePass(
        passId: String,
        repersonalizationData: PersonalizationData
    ): Result<Unit>

    suspend fun requestClaimLink(passId: String): Result<String>
    suspend fun cancelClaimLink(claimId: String, passId: String): Result<Unit>
    suspend fun handbackPass(passId: String): Result<Unit>
}
