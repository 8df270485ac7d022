/*
 * Serializable payload with one required backUrl string for kotlinx.serialization.
 */
package com.dravirix.moa.wallet.generated.resalecreation

import kotlinx.serialization.Serializable

@Serializable
data class ROEditPaymentReferenceRequestDTO(
    val backUrl: String
)
