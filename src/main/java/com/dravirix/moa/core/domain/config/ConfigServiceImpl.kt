/*
 * Builds SDK web links by filling URL templates with the server language, device details and
 * remote host, and exposes legal links, affiliate data and a background remote-config refresh.
 * Every value is read on demand from the two repositories; the only state held is a coroutine
 * scope for the refresh. Link methods return null, or an error result, when the remote host or
 * config is absent, and most of them stay suspend because both repositories are queried.
 */
package com.dravirix.moa.core.domain.config

import com.dravirix.moa.core.api.common.ListWrapper
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.config.ConfigService
import com.dravirix.moa.core.api.config.models.DeviceSystemInfo
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.api.lifecycle.feature.SDKFeature
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.core.domain.utils.simpleMessageFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implementation of the [ConfigService] interface.
 * Provides functionalities to retrieve various URLs and configurations
 * related to the SDK's operation and services.
 *
 * This service interacts with [SDKConfigRepository] and [RemoteConfigRepository]
 * to fetch necessary configuration data.
 */
internal class ConfigServiceImpl(
    /**
     * The SDK configuration repository.
     */

    private val sdkConfigRepository: SDKConfigRepository,

    /**
     * The remote configuration repository.
     */

    private val remoteConfigRepository: RemoteConfigRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ConfigService {

    companion object {
        private const val LANG_PARAMETER = "{lang}"
    }

    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    override suspend fun getWebOrderUrl(): String? {
        // A null result comes either from the missing feature flag or from a missing remote URL,
        // and callers cannot tell which.
        if (sdkConfigRepository.hasFeature(SDKFeature.HAS_WEB_ORDER)) {
            return remoteConfigRepository.getWebOrderUrl()?.let {
                // The remote URL itself acts as the template, with the server language as its only
                // argument.
                formatWithLanguage(
                    webOrderLinkUrl = it,
                    serverLanguage = sdkConfigRepository.getServerLanguage()
                )
            }
        }
        return null
    }

    override suspend fun getArtistLinkUrl(
        artistId: String,
        deviceSystemInfo: DeviceSystemInfo
    ): String? {
        // The return inside let exits the whole method with the formatted URL; a null host skips
        // the block and the method returns null.
        return remoteConfigRepository.getHost()
            ?.let { host ->
                val deviceInfoList: List<String> = listOf(
                    host,
                    deviceSystemInfo.system,
                    deviceSystemInfo.osVersion,
                    deviceSystemInfo.apiVersion,
                    deviceSystemInfo.deviceId,
                    artistId,
                    sdkConfigRepository.getServerLanguage()
                )

                // Placeholder indices follow the list order, so the query puts lang (index 6)
                // before artistId (index 5); reordering the list changes the URL.
                return simpleMessageFormat(
                    "https://{0}/biz-war/artistHomeUX/{1}/{2}/{3}/{4}/artistHome?lang={6}&artistId={5}",
                    *deviceInfoList.toTypedArray()
                )
            }
    }

    override suspend fun getVenueLinkUrl(
        venueGroupId: String,
        deviceSystemInfo: DeviceSystemInfo
    ): String? {
        return remoteConfigRepository.getHost()
            ?.let { host ->

                val deviceInfoList: List<String> = listOf(
                    host,
                    deviceSystemInfo.system,
                    deviceSystemInfo.osVersion,
                    deviceSystemInfo.apiVersion,
                    deviceSystemInfo.deviceId,
                    venueGroupId,
                    sdkConfigRepository.getServerLanguage()
                )

                // Same layout as the artist link, with the venue group id at index 5.
                return simpleMessageFormat(
                    "https://{0}/biz-war/venueinfoUX/{1}/{2}/{3}/{4}/venueHome?lang={6}&venueGroupId={5}",
                    *deviceInfoList.toTypedArray()
                )
            }
    }

    override suspend fun getLegalLinksForClaim(): ServiceResult<ListWrapper<String>?> {
        // Only a missing config yields an error; individual missing links are dropped, so the
        // success list can hold zero to three URLs.
        return remoteConfigRepository.getRemoteConfig()
            ?.let { remoteConfig ->
                val lang = sdkConfigRepository.getServerLanguage()
                // Legal link URLs carry the language placeholder as "${lang}"
                val legalLinkList: List<String?> = listOf(
                    remoteConfig.termsConditionLinkUrl?.replace("\$$LANG_PARAMETER", lang, true),
                    remoteConfig.privacyLinkUrl?.replace("\$$LANG_PARAMETER", lang, true),
                    remoteConfig.objectionRightLinkUrl?.replace("\$$LANG_PARAMETER", lang, true)
                )
                ServiceResult.Success(ListWrapper(legalLinkList.filterNotNull()))
            } ?: ServiceResult.Error(GeneralError.MissingConfiguration)
    }

    override suspend fun buildMyAccountURL(baseUrl: String): String {
        // The access token comes through an optional delegate chain; any null link means the URL
        // gets no authorization parameter.
        val accessToken = sdkConfigRepository.getDelegateProvider()?.getOAuthDelegate()
            ?.fetchAuthorizationInfo()?.accessToken
        val queryDelimiter = if (baseUrl.contains("?")) "&" else "?"
        return baseUrl + (accessToken?.let {
            "${queryDelimiter}authorization=$accessToken&${sdkConfigRepository.getSDKConfiguration()?.utmTrackingQueryParams.orEmpty()}"
        } ?: "$queryDelimiter${sdkConfigRepository.getSDKConfiguration()?.utmTrackingQueryParams.orEmpty()}")
    }

    override suspend fun getWebSessionUrl(): String? {
        // Unlike the legal links, this template marks the language as plain "{lang}" with no "$",
        // matched case-insensitively.
        return remoteConfigRepository.getWebSessionApiUrl()?.replace(
            oldValue = "{lang}",
            newValue = sdkConfigRepository.getServerLanguage(),
            ignoreCase = true
        )
    }

    override suspend fun getAffiliate(): String? {
        return remoteConfigRepository.getRemoteConfig()?.affiliate
    }

    override fun triggerRemoteConfigChangesOnUpdate() {
        // The fetch runs in the background and the method returns at once; callers get no result
        // or failure signal.
        scope.launch {
            remoteConfigRepository.fetchAndStoreRemoteConfig()
        }
    }

    private fun formatWithLanguage(
        webOrderLinkUrl: String,
        serverLanguage: String
    ): String = simpleMessageFormat(webOrderLinkUrl, serverLanguage)

}
