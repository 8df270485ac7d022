package com.dravirix.moa.shared.features.explorefeed.data.experience.models.generated.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Experience of type Artist. */
@SerialName("artist")
@Serializable
internal data class EFV1ArtistDTO(
    /** Artist ID. */
    val id: String,

    /** Artist name. */
    val name: String,

    /** Rating information. */
    val rating: EFV1RatingDTO? = null,
)
