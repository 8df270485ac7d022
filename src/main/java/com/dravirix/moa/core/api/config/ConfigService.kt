package com.dravirix.moa.core.api.config

import com.dravirix.moa.core.api.common.ListWrapper
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.config.models.DeviceSystemInfo

/**
 * URLs and settings built from the remote config and the SDK configuration.
 */
interface ConfigService {
    /**
     * Nullable results leave a fallback to the caller.
     */
    suspend fun getWebOrderUrl(): String?
    suspend fun getArtistLinkUrl(artistId: String, deviceSystemInfo: DeviceSystemInfo): String?
    suspend fun getVenueLinkUrl(venueGroupId: String, deviceSystemInfo: DeviceSystemInfo): String?
    suspend fun getLegalLinksForClaim(): ServiceResult<ListWrapper<String>?>
    /**
     * Unlike the other URL getters, this one always returns a URL built on the given baseUrl.
     */
    suspend fun buildMyAccountURL(baseUrl: String): String
    suspend fun getWebSessionUrl(): String?
    suspend fun getAffiliate(): String?

    /**
     * Fetches the remote config again in the background.
     */
    fun triggerRemoteConfigChangesOnUpdate()
}
