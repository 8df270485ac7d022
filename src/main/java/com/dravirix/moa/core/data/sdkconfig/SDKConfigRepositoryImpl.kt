/*
 * Holds what initialize receives: the SDK configuration, the delegate provider and the server
 * language, which is also exposed as a state flow. Until initialize runs, the configuration and
 * provider are null, hasFeature returns false and the language is "de".
 */
package com.dravirix.moa.core.data.sdkconfig

import com.dravirix.moa.core.api.lifecycle.SDKConfiguration
import com.dravirix.moa.core.api.lifecycle.SDKDelegateProvider
import com.dravirix.moa.core.api.lifecycle.feature.SDKFeature
import com.dravirix.moa.core.data.common.network.UserAgentProvider
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SDKConfigRepositoryImpl(
    private val userAgentProvider: UserAgentProvider,
) : SDKConfigRepository {

    /**
     * Volatile, so a value written by initialize on one thread is visible to readers on other
     * threads.
     */
    @Volatile
    override var sdkConfiguration: SDKConfiguration? = null
        private set

    @Volatile
    private var delegateProvider: SDKDelegateProvider? = null

    private val serverLanguage = MutableStateFlow(DEFAULT_SERVER_LANGUAGE)

    override fun initialize(sdkConfiguration: SDKConfiguration, delegateProvider: SDKDelegateProvider?, serverLanguage: String) {
        this.sdkConfiguration = sdkConfiguration
        this.delegateProvider = delegateProvider
        // Setting the value notifies watchServerLanguage collectors; setting the same language
        // again emits nothing.
        this.serverLanguage.value = serverLanguage
    }

    override fun hasFeature(feature: SDKFeature): Boolean = sdkConfiguration?.featureConfig?.hasFeature(feature) == true

    override fun getServerLanguage(): String = serverLanguage.value

    override fun watchServerLanguage(): StateFlow<String> = serverLanguage

    override fun getDelegateProvider(): SDKDelegateProvider? = delegateProvider

    override fun getSDKConfiguration(): SDKConfiguration? = sdkConfiguration

    /**
     * The provider is asked on every call; the result is not cached.
     */
    override fun getUserAgent(): String = userAgentProvider.provideUserAgent()

    private companion object {
        const val DEFAULT_SERVER_LANGUAGE = "de"
    }
}
