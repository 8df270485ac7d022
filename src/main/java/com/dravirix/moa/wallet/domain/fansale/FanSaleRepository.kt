package com.dravirix.moa.wallet.domain.fansale

import com.dravirix.moa.wallet.api.fansale.models.OfferCreationResult

/**
 * The resale offers of passes, over the offer creation API.
 */
interface FanSaleRepository {
    /**
     * The service passes an empty backUrl when its own caller gives none.
     */
    suspend fun prepareOffer(passIdList: List<String>, backUrl: String): Result<OfferCreationResult.PrepareResult>
    suspend fun completeOffer(passIdList: List<String>): Result<OfferCreationResult.CompleteResult>
    suspend fun requestPayoutEditUrl(backUrl: String): Result<OfferCreationResult.PayoutUrlResult>
}
