/*
 * Tests that CoreSDK and AddonSDK services reach the app's backend, its tracking delegate and
 * Android connectivity. It checks that the config service builds URLs from the remote config, that
 * tracking events reach the app only with consent, and that the connectivity status follows
 * ConnectivityManager. The Backend rule serves and records the requests, and tracked events are
 * read back from Robolectric's ShadowLog under the tracking delegate's tag.
 */
package com.dravirix.moa.core

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.addon.AddonSDK
import com.dravirix.moa.core.api.common.ListWrapper
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.config.models.DeviceSystemInfo
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.permission.TrackingConsent
import com.dravirix.moa.core.domain.permission.PermissionRepository
import de.dravirix.app.Backend
import de.dravirix.app.core.sdk.AppSDKDelegateProvider
import de.dravirix.app.services.oauth.AuthStateManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(AndroidJUnit4::class)
class ConfigTrackingNetworkTest {

    @get:Rule
    val backend = Backend()

    private val server get() = backend.server

    /** The events that the app's tracking delegate received. */
    private val trackedEvents get() = ShadowLog.getLogsForTag(AppSDKDelegateProvider.TRACKING_TAG).map { it.msg }

    @Test
    fun configUrlsComeFromTheRemoteConfigAndTheSdkConfig() = runBlocking {
        // Installs a signed-in state with access token token-1 and an expiry of Long.MAX_VALUE, so
        // it never counts as expired and buildMyAccountURL can put token-1 into the URL.
        AuthStateManager.getInstance(ApplicationProvider.getApplicationContext(), null)
            .replace(AuthStateManager.AuthState("token-1", "rt-1", Long.MAX_VALUE))
        val config = CoreSDK.configService()
        val host = server.baseUrl.removePrefix("http://")

        assertEquals("${server.baseUrl}/weborder?lang=en", config.getWebOrderUrl())
        assertEquals(
            "https://$host/biz-war/artistHomeUX/android/15/35/device-1/artistHome?lang=en&artistId=artist-7",
            config.getArtistLinkUrl("artist-7", DeviceSystemInfo("android", "15", "35", "device-1")),
        )
        // Three legal links in the order terms, privacy, objection, wrapped in a successful
        // ServiceResult.
        assertEquals(
            ServiceResult.Success(ListWrapper(listOf("terms", "privacy", "objection").map { "${server.baseUrl}/help/$it?lang=en" })),
            config.getLegalLinksForClaim(),
        )
        // The access token is appended as an authorization query parameter, followed by a trailing
        // ampersand.
        assertEquals(
            "${server.baseUrl}/account?authorization=token-1&",
            config.buildMyAccountURL("${server.baseUrl}/account"),
        )
        assertEquals("DRX", config.getAffiliate())
        // All the calls above together make exactly one remote-config request, so the config is
        // fetched once and then reused.
        assertEquals(1, server.requests.count { it.path == "/remote-config" })
    }

    @Test
    fun trackingReachesTheAppWithConsent() = runBlocking {
        // Granting FUNCTIONAL consent is what lets the event through; the next test runs without
        // it.
        get<PermissionRepository>(PermissionRepository::class.java).setPermittedTrackingConsents(setOf(TrackingConsent.FUNCTIONAL))

        // join waits for the logging job, so the log is complete before it is read.
        AddonSDK.trackingService().logEvent("select_item", mapOf("item_id" to "e1")).join()

        // The delegate logs the event name followed by its parameter map.
        assertEquals(listOf("event select_item {item_id=e1}"), trackedEvents)
    }

    @Test
    fun trackingWithoutConsentSendsNothing() = runBlocking {
        // No consent is set here, so the event must not reach the app at all.
        AddonSDK.trackingService().logEvent("select_item").join()

        assertEquals(emptyList<Any>(), trackedEvents)
    }

    @Test
    fun connectivityFollowsAndroid() {
        val networkService = CoreSDK.networkService()
        val connectivityManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // The status must start as Connected, with the Robolectric network as it is by default.
        assertEquals(ConnectivityStatus.Connected, networkService.watchConnectivityStatus().value)

        val network = connectivityManager.activeNetwork!!
        // Clearing the active network info and then calling onLost on every registered callback
        // reproduces a dropped network; the service must react to that callback.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(network) }

        // watchConnectivityStatus().value must show the new status right after the callbacks, with
        // no waiting.
        assertEquals(ConnectivityStatus.Disconnected, networkService.watchConnectivityStatus().value)
    }
}
