/*
 * Serializable pair of an integer errorCode and a required errorMessage string.
 */
package com.dravirix.moa.wallet.generated.resalecreation

import kotlinx.serialization.Serializable

@Serializable
data class ROErrorCodeStatusDTO(
    val errorCode: Int,
    val errorMessage: String
)
