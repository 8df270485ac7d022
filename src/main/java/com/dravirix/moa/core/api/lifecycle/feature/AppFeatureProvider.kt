package com.dravirix.moa.core.api.lifecycle.feature

/**
 * The SDK features an app uses.
 */
interface AppFeatureProvider {
    /**
     * This is a linear search of getFeatureList on each call; duplicate entries are harmless.
     */
    fun hasFeature(feature: SDKFeature): Boolean = feature in getFeatureList()

    fun isTicketAppOnly(): Boolean = false

    fun getFeatureList(): List<SDKFeature>
}
