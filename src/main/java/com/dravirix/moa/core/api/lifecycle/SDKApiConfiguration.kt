package com.dravirix.moa.core.api.lifecycle

/**
 * Where one backend API of the SDK is reached, e.g. "https://host/path"; requests append their own
 * path to it. It is read at each request, so the app may take it from settings that change; null
 * leaves the API unconfigured.
 */
interface SDKApiConfiguration {
    val baseUrl: String?
}
