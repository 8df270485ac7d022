package com.dravirix.moa.core.api.lifecycle

/**
 * Where one backend API of the SDK is reached, e.g. "https://host/path"; requests append their own
 * path to it.
 */
data class SDKApiConfiguration(
    val baseUrl: String,
)
