package com.dravirix.moa.wallet.api.pass.models

import kotlinx.serialization.Serializable

/**
 * The person a ticket is personalized for.
 */
@Serializable
data class PersonalizationData(
    val firstName: String? = null,
    val lastName: String? = null,
    val gender: Gender? = null,
    val email: String? = null,
)

/**
 * Gender may also be missing, as a null in PersonalizationData.
 */
enum class Gender { MALE, FEMALE, DIVERSE }
