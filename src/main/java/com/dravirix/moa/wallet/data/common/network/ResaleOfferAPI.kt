/*
 * Declares the three suspend calls of the resale offer flow, each giving a Result that can succeed
 * with a null body. Preparing and creating take the same pass id list, and only preparing also
 * takes a back URL.
 */
package com.dravirix.moa.wallet.data.common.network

import com.dravirix.moa.wallet.generated.resalecreation.ROCreateOfferResponseDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROEditPaymentReferenceResponseDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROPrepareOfferResponseDTO

/**
 * The offer creation API of the resale market (SDKConfiguration.offerCreationApiConfig).
 */
interface ResaleOfferAPI {
    suspend fun prepareResaleOffer(passIdList: List<String>, backUrl: String): Result<ROPrepareOfferResponseDTO?>
    suspend fun createResaleOffer(passIdList: List<String>): Result<ROCreateOfferResponseDTO?>
    suspend fun requestPayoutDataUrl(backUrl: String): Result<ROEditPaymentReferenceResponseDTO?>
}
