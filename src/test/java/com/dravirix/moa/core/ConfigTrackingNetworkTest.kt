package com.dravirix.moa.core

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.addon.AddonSDK
import com.dravirix.moa.core.api.analytics.TrackingDelegate
import com.dravirix.moa.core.api.common.ListWrapper
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.config.models.DeviceSystemInfo
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.lifecycle.SDKApiConfiguration
import com.dravirix.moa.core.api.lifecycle.SDKConfiguration
import com.dravirix.moa.core.api.lifecycle.SDKDelegateProvider
import com.dravirix.moa.core.api.oauth.OAuth2Delegate
import com.dravirix.moa.core.api.oauth.OAuthInfo
import com.dravirix.moa.core.api.permission.TrackingConsent
import com.dravirix.moa.core.domain.permission.PermissionRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(AndroidJUnit4::class)
class ConfigTrackingNetworkTest {

    private val server = StubServer().start()
    private val trackedEvents = mutableListOf<Pair<String, Map<String, Any>>>()

    /** The app's side: its sign-in has a customer token, its analytics records the events. */
    private val app = object : SDKDelegateProvider {
        override fun getOAuthDelegate() = object : OAuth2Delegate {
            override suspend fun fetchAuthorizationInfo() = OAuthInfo("token-1", "4711", "de")
            override fun hasValidLogin() = true
        }

        override fun getTrackingDelegate() = object : TrackingDelegate {
            override fun logEvent(eventName: String, params: Map<String, Any>) {
                trackedEvents += eventName to params
            }
            override fun logScreen(screenName: String) = Unit
            override fun setUserProperty(name: String, value: String?) = Unit
        }
    }

    @Before
    fun startSdk() {
        CoreSDK.sdkLifecycleService().initialize(
            SDKConfiguration(
                utmTrackingQueryParams = "utm_source=app",
                remoteConfigApiConfig = SDKApiConfiguration(baseUrl = server.baseUrl),
            ),
            delegateProvider = app,
            serverLanguage = "en",
        )
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun configUrlsComeFromTheRemoteConfigAndTheSdkConfig() = runBlocking {
        val config = CoreSDK.configService()
        val host = server.baseUrl.removePrefix("http://")

        assertEquals("${server.baseUrl}/weborder?lang=en", config.getWebOrderUrl())
        assertEquals(
            "https://$host/biz-war/artistHomeUX/android/15/35/device-1/artistHome?lang=en&artistId=artist-7",
            config.getArtistLinkUrl("artist-7", DeviceSystemInfo("android", "15", "35", "device-1")),
        )
        assertEquals(
            ServiceResult.Success(ListWrapper(listOf("terms", "privacy", "objection").map { "${server.baseUrl}/help/$it?lang=en" })),
            config.getLegalLinksForClaim(),
        )
        assertEquals(
            "${server.baseUrl}/account?authorization=token-1&utm_source=app",
            config.buildMyAccountURL("${server.baseUrl}/account"),
        )
        assertEquals("DRX", config.getAffiliate())
        assertEquals(1, server.requests.count { it.path == "/remote-config" })
    }

    @Test
    fun trackingReachesTheAppWithConsent() = runBlocking {
        get<PermissionRepository>(PermissionRepository::class.java).setPermittedTrackingConsents(setOf(TrackingConsent.FUNCTIONAL))

        AddonSDK.trackingService().logEvent("select_item", mapOf("item_id" to "e1")).join()

        assertEquals(listOf("select_item" to mapOf<String, Any>("item_id" to "e1")), trackedEvents)
    }

    @Test
    fun trackingWithoutConsentSendsNothing() = runBlocking {
        AddonSDK.trackingService().logEvent("select_item").join()

        assertEquals(emptyList<Any>(), trackedEvents)
    }

    @Test
    fun connectivityFollowsAndroid() {
        val networkService = CoreSDK.networkService()
        val connectivityManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        assertEquals(ConnectivityStatus.Connected, networkService.watchConnectivityStatus().value)

        val network = connectivityManager.activeNetwork!!
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(network) }

        assertEquals(ConnectivityStatus.Disconnected, networkService.watchConnectivityStatus().value)
    }
}
