package com.dravirix.moa.core.domain.lifecycle

import com.dravirix.moa.core.api.language.LanguageService
import com.dravirix.moa.core.api.lifecycle.SDKConfiguration
import com.dravirix.moa.core.api.lifecycle.SDKDelegateProvider
import com.dravirix.moa.core.api.lifecycle.SDKLifecycleService
import com.dravirix.moa.core.api.lifecycle.feature.SDKFeature

/**
 * Holds what the app started the SDK with (see [SDKLifecycleService.initialize]), the server language
 * among it.
 */
interface SDKConfigRepository : SDKLifecycleService, LanguageService {
    /**
     * False before the SDK is initialised.
     */
    fun hasFeature(feature: SDKFeature): Boolean
    /**
     * Holds a default until initialize sets a language; never null.
     */
    fun getServerLanguage(): String
    /**
     * Null before initialize, or when the app passed no delegate provider.
     */
    fun getDelegateProvider(): SDKDelegateProvider?
    fun getSDKConfiguration(): SDKConfiguration?
    fun getUserAgent(): String
}
