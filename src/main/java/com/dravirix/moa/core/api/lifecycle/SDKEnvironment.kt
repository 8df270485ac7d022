/*
 * The backend environments the SDK can run against, three in all.
 */
package com.dravirix.moa.core.api.lifecycle

enum class SDKEnvironment {
    PRODUCTION,
    STAGING,
    INTEGRATION,
}
