/*
 * Sends the resale offer calls through WalletApi as JSON POSTs to the offer creation API. Each
 * request body is encoded with the default Json encoder. The prepare and create calls turn a 409
 * answer into PassNotSellable. The payout call and every other failing status get WalletApi's
 * general mapping for that status.
 */
package com.dravirix.moa.wallet.data.common.network

import com.dravirix.moa.wallet.api.fansale.ResaleOfferCreationError
import com.dravirix.moa.wallet.generated.resalecreation.ROCreateOfferResponseDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROEditPaymentReferenceRequestDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROEditPaymentReferenceResponseDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROOfferRequestDTO
import com.dravirix.moa.wallet.generated.resalecreation.ROPrepareOfferResponseDTO
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json

/**
 * POST "<offer creation API>/offers/prepare", "/offers" and "/payout"; a pass that cannot be
 * offered is answered with 409 (PassNotSellable).
 */
class ResaleOfferAPIImpl(private val walletApi: WalletApi) : ResaleOfferAPI {

    /**
     * The back URL travels in the request body next to the pass ids.
     */
    override suspend fun prepareResaleOffer(passIdList: List<String>, backUrl: String): Result<ROPrepareOfferResponseDTO?> =
        walletApi.request(
            { it.offerCreationApiConfig }, "offers/prepare", HttpMethod.Post,
            body = Json.encodeToString(ROOfferRequestDTO(passIdList, backUrl)), errorFor = ::offerError,
        )

    /**
     * Builds the same request DTO as prepare, but from the pass ids alone, so its other fields
     * keep their defaults.
     */
    override suspend fun createResaleOffer(passIdList: List<String>): Result<ROCreateOfferResponseDTO?> =
        walletApi.request(
            { it.offerCreationApiConfig }, "offers", HttpMethod.Post,
            body = Json.encodeToString(ROOfferRequestDTO(passIdList)), errorFor = ::offerError,
        )

    /**
     * No errorFor is passed here, so a 409 from this path gets the general status error, not
     * PassNotSellable.
     */
    override suspend fun requestPayoutDataUrl(backUrl: String): Result<ROEditPaymentReferenceResponseDTO?> =
        walletApi.request(
            { it.offerCreationApiConfig }, "payout", HttpMethod.Post,
            body = Json.encodeToString(ROEditPaymentReferenceRequestDTO(backUrl)),
        )

    /**
     * Returning null for every other status lets WalletApi fall back to mapResponseException, so
     * only 409 has its own error.
     */
    private fun offerError(status: Int) = if (status == 409) ResaleOfferCreationError.PassNotSellable else null
}
