/*
 * Bundles SDK settings: feature provider, network-log switch, environment, UTM query string and
 * optional per-service API configurations.
 */
package com.dravirix.moa.core.api.lifecycle

import com.dravirix.moa.core.api.lifecycle.feature.AppFeatureProvider
import com.dravirix.moa.core.api.lifecycle.feature.TicketAppFeatureProvider

/**
 * Every parameter has a default, so SDKConfiguration() gives TicketAppFeatureProvider, network
 * logs on, PRODUCTION and null API configs; only utmTrackingQueryParams is a var and can change
 * afterwards.
 */
class SDKConfiguration(
    val featureConfig: AppFeatureProvider = TicketAppFeatureProvider(),
    val showNetworkLogs: Boolean = true,
    val environment: SDKEnvironment = SDKEnvironment.PRODUCTION,
    var utmTrackingQueryParams: String? = null,
    val crmApiConfig: SDKApiConfiguration? = null,
    val registrationApiConfig: SDKApiConfiguration? = null,
    val remoteConfigApiConfig: SDKApiConfiguration? = null,
    val messageHubApiConfig: SDKApiConfiguration? = null,
    val offerCreationApiConfig: SDKApiConfiguration? = null,
    val exploreFeedApiConfig: SDKApiConfiguration? = null,
    val timeslotsApiConfig: SDKApiConfiguration? = null,
)
