package de.dravirix.app.core.sdk

import com.dravirix.moa.core.api.analytics.TrackingDelegate
import com.dravirix.moa.core.api.lifecycle.SDKApiConfiguration
import com.dravirix.moa.core.api.lifecycle.SDKDelegateProvider
import com.dravirix.moa.core.api.oauth.OAuth2Delegate
import com.dravirix.moa.walletui.data.OAuthService
import de.dravirix.app.services.ContextService
import de.dravirix.app.utils.Log
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * What the app hands the SDK: the wallet's OAuth service (the sign-in's access token and
 * customer, which it also hands to the user service), and its analytics. The app has no
 * analytics service in the build: its tracking delegate is a plain stand-in that writes the events
 * to the log (tag [TRACKING_TAG]).
 */
class AppSDKDelegateProvider : SDKDelegateProvider, KoinComponent {

    /**
     * Resolved from Koin on first access, not at construction. OAuthService has to be registered
     * in Koin before getOAuthDelegate is first called.
     */
    private val oAuthService: OAuthService by inject()

    override fun getOAuthDelegate(): OAuth2Delegate = oAuthService

    /**
     * A new delegate is made on each call. It holds no state, so the instances are
     * interchangeable.
     */
    override fun getTrackingDelegate(): TrackingDelegate = object : TrackingDelegate {
        override fun logEvent(eventName: String, params: Map<String, Any>) = Log.i(TRACKING_TAG, "event $eventName $params")

        override fun logScreen(screenName: String) = Log.i(TRACKING_TAG, "screen $screenName")

        override fun setUserProperty(name: String, value: String?) = Log.i(TRACKING_TAG, "user property $name=$value")
    }

    companion object {
        const val TRACKING_TAG = "Tracking"
    }
}

/**
 * An SDK API whose base url is the app setting [key] ([ContextService]), read at each request.
 */
class SettingsApiConfiguration(private val key: String) : SDKApiConfiguration {
    /**
     * A getter, not a stored value, so a changed setting applies from the next request. Null goes
     * to the SDK when ContextService returns it.
     */
    override val baseUrl: String? get() = ContextService.getHost(key, null)
}
