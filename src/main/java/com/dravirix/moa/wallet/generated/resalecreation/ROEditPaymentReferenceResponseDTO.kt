/*
 * Serializable payload carrying one required enterPayoutDataUrl string; decoding fails without it.
 */
package com.dravirix.moa.wallet.generated.resalecreation

import kotlinx.serialization.Serializable

@Serializable
data class ROEditPaymentReferenceResponseDTO(
    val enterPayoutDataUrl: String
)
