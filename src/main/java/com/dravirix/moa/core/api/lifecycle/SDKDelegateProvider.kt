package com.dravirix.moa.core.api.lifecycle

import com.dravirix.moa.core.api.analytics.TrackingDelegate
import com.dravirix.moa.core.api.oauth.OAuth2Delegate

/**
 * What the app hands the SDK: its sign-in and its analytics.
 */
interface SDKDelegateProvider {
    /**
     * Both may be null. Without an OAuth delegate, requests run as if nobody were signed in.
     */
    fun getOAuthDelegate(): OAuth2Delegate?
    fun getTrackingDelegate(): TrackingDelegate?
}
