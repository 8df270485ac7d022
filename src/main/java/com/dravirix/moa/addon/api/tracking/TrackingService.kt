package com.dravirix.moa.addon.api.tracking

import com.dravirix.moa.core.api.permission.TrackingConsent
import kotlinx.coroutines.Job

/**
 * Hands analytics to the app's tracking delegate, only while the user permits tracking. Each call
 * returns at once; the returned job completes when the entry was handed on or dropped.
 */
interface TrackingService {
    /**
     * Without params, the delegate gets an empty map, never null.
     */
    fun logEvent(eventName: String, params: Map<String, Any> = emptyMap()): Job
    fun logScreen(screenName: String): Job
    /**
     * A null value is handed on to the delegate unchanged.
     */
    fun setUserProperty(name: String, value: String?): Job

    /** The user's answer to the tracking consent: the kinds of tracking permitted from now on. */
    fun setPermittedTrackingConsents(consents: Set<TrackingConsent>): Job
}
