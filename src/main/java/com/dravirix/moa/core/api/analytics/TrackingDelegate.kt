package com.dravirix.moa.core.api.analytics

/**
 * The app's analytics, which the SDK hands its events to once the user permitted tracking.
 */
interface TrackingDelegate {
    /**
     * TrackingEventKey.eventName yields names such as "banner_faq".
     */
    fun logEvent(eventName: String, params: Map<String, Any>)
    fun logScreen(screenName: String)
    fun setUserProperty(name: String, value: String?)
}
