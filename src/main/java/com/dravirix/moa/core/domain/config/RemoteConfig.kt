package com.dravirix.moa.core.domain.config

import kotlinx.serialization.Serializable

/**
 * The remote config as the remote config API answers it; every value may be missing.
 */
@Serializable
data class RemoteConfig(
    val host: String? = null,
    val webOrderUrl: String? = null,
    val webSessionApiUrl: String? = null,
    val termsConditionLinkUrl: String? = null,
    val privacyLinkUrl: String? = null,
    val objectionRightLinkUrl: String? = null,
    val affiliate: String? = null,
    val universalLinkEvent: String? = null,
    val repersonalizationBaseUrl: String? = null,
    val cancellationUrl: String? = null,
    val fanSaleUrl: String? = null,
)
