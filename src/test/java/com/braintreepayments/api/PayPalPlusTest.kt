/*
 * Robolectric tests for the PayPal Plus parts of the Braintree library: fetching and caching the
 * configuration through PayPalPlusConfigurationManager, and the browser switch that leaves the app
 * and returns through a URL scheme. The Backend rule serves the configuration endpoint and counts
 * requests to it. clientToken points a token's configUrl at that server, and fetch turns the
 * manager's callbacks into a single value to assert on. PaymentFragment records each
 * browser-switch result it receives.
 */
package com.braintreepayments.api

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braintreepayments.api.interfaces.ConfigurationListener
import com.braintreepayments.api.internal.BraintreeSharedPreferences
import com.braintreepayments.api.models.Configuration
import com.braintreepayments.browserswitch.BrowserSwitchActivity
import com.braintreepayments.browserswitch.BrowserSwitchResult
import com.braintreepayments.browserswitch.PaypalPlusBrowserSwitchFragment
import de.dravirix.app.Backend
import de.dravirix.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PayPalPlusTest {

    @get:Rule
    val backend = Backend()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A client token as the merchant's server hands it out, its configuration at the stand-in. */
    private fun clientToken(fingerprint: String) = Base64.encodeToString(
        """{"configUrl":"${backend.server.baseUrl}/client_api/v1/configuration","authorizationFingerprint":"$fingerprint"}"""
            .toByteArray(), Base64.NO_WRAP)

    /**
     * Both the success listener and the error callback write to result, so fetch returns a
     * Configuration on success or whatever the error callback gets. waitFor blocks until one of
     * them has fired, and the check that no fetch is still running confirms the manager cleared
     * its flag.
     */
    private fun fetch(fragment: PayPalPlusBraintreeFragment): Any {
        var result: Any? = null
        PayPalPlusConfigurationManager.getConfiguration(fragment, ConfigurationListener { result = it }) { result = it }
        waitFor { result != null }
        assertEquals(false, PayPalPlusConfigurationManager.isFetchingConfiguration())
        return result!!
    }

    @Test
    fun fetchesTheConfigurationAndKeepsItForFiveMinutes() {
        // merchant-1 is the merchantId the backend is expected to return for the fingerprint
        // fingerprint-merchant-1.
        val fragment = PayPalPlusBraintreeFragment.newInstance(context, clientToken("fingerprint-merchant-1"))

        val configuration = fetch(fragment) as Configuration
        assertEquals("merchant-1", configuration.merchantId)
        assertTrue(configuration.isPayPalEnabled)

        // A second fetch with the same fragment must be served from the cache, so the request
        // count stays at 1.
        assertEquals("merchant-1", (fetch(fragment) as Configuration).merchantId)
        assertEquals(1, backend.requests("/client_api/v1/configuration"))

        // five minutes later the cached entry has expired
        val preferences = BraintreeSharedPreferences.getSharedPreferences(context)
        val editor = preferences.edit()
        // Backdates every preference ending in _timestamp to TTL + 1 ms before now. With now = T,
        // the stored time becomes T − TTL − 1, just past expiry, without waiting in real time.
        preferences.all.keys.filter { it.endsWith("_timestamp") }
            .forEach { editor.putLong(it, System.currentTimeMillis() - PayPalPlusConfigurationManager.TTL - 1) }
        // commit writes before it returns, so the backdated timestamps are stored by the time the
        // next fetch runs.
        editor.commit()
        fetch(fragment)
        assertEquals(2, backend.requests("/client_api/v1/configuration"))

        // A fresh fragment with an unknown fingerprint is refused, and fetch returns what the
        // error callback received, which must be an Exception.
        val refused = fetch(PayPalPlusBraintreeFragment.newInstance(context, clientToken("unknown")))
        assertTrue(refused is Exception)
    }

    @Test
    fun browserSwitchReturnsThroughThePackageScheme() {
        // Registers a browser activity for this ACTION_VIEW URL in the shadow package manager, so
        // the browser switch finds an app that can handle the link.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.example/approve")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        val fragment = PaymentFragment()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow attaches the fragment right away, so it is part of the activity when
        // returnUrlScheme is read on the next line.
        activity.get().supportFragmentManager.beginTransaction().add(fragment, "ppp").commitNow()
        assertEquals("de.dravirix.app.ppp", fragment.returnUrlScheme)

        // 7 is the request code; it must come back paired with the return URL in results.
        fragment.browserSwitch(7, "https://pay.example/approve")
        assertEquals("https://pay.example/approve", shadowOf(activity.get()).nextStartedActivity.dataString)

        val returnUrl = Uri.parse("de.dravirix.app.ppp://return?paymentId=PAY-1")
        // Launching BrowserSwitchActivity with the return URL models the browser redirecting back
        // into the app; the result only appears in results after the host activity is paused and
        // resumed.
        Robolectric.buildActivity(BrowserSwitchActivity::class.java, Intent(Intent.ACTION_VIEW, returnUrl)).create()
        activity.pause().resume()

        assertEquals(listOf(7 to returnUrl), fragment.results)
    }

    /** A payment screen's fragment, as the payment flow would implement it. */
    class PaymentFragment : PaypalPlusBrowserSwitchFragment() {
        val results = mutableListOf<Pair<Int, Uri?>>()

        /**
         * Fails the test on any error message; otherwise it records the request code together with
         * the returned URI.
         */
        override fun onBrowserSwitchResult(requestCode: Int, result: BrowserSwitchResult, ppData: Uri?) {
            assertNull(result.errorMessage)
            results += requestCode to ppData
        }
    }
}
