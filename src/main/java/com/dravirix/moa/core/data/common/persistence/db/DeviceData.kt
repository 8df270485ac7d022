package com.dravirix.moa.core.data.common.persistence.db

/**
 * The device as the backend knows it; the profile id stays null until a registration stores one.
 */
data class DeviceData(
    val language: String,
    val upsProfileId: String? = null,
)
