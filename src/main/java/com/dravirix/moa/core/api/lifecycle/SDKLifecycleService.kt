package com.dravirix.moa.core.api.lifecycle

/**
 * Configuration-dependent calls fall back until initialize runs. For example, a remote config
 * fetch fails with MissingConfiguration.
 */
interface SDKLifecycleService {
    /**
     * Null until [initialize] ran.
     */
    val sdkConfiguration: SDKConfiguration?

    /**
     * Starts the SDK with the app's configuration and delegates; [serverLanguage] is the language
     * the backend answers in.
     */
    fun initialize(sdkConfiguration: SDKConfiguration, delegateProvider: SDKDelegateProvider?, serverLanguage: String)
}
