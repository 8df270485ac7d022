package com.dravirix.moa.shared.features.explorefeed.data.experience.models.generated.dto

import kotlinx.serialization.Serializable

/** Rating information. */
@Serializable
internal data class EFV1RatingDTO(
    /** Average rating. */
    val average: Double? = null,

    /** Number of ratings. */
    val count: Int? = null,
)
