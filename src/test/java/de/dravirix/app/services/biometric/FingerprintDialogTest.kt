/*
 * Drives the fingerprint dialog through the app's scripting layer. Each script string is parsed by
 * ExpressionParser and evaluated against an Environment built on the launched activity, while
 * Robolectric's fingerprint shadow plays the reader and the finger. The @Before step sets up the
 * reader, launches the app and checks that needFingerprintDialog() is false. It then enrolls one
 * finger and logs in, after which the same check must be true. The tests open the dialog with
 * storeUserForFingerprint, whose argument is a script to run after a recognized finger, and decide
 * the outcome through the shadow. @After removes the key store provider so the next test can
 * install a fresh one.
 */
package de.dravirix.app.services.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.Backend
import de.dravirix.app.R
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.dagger.Injector
import de.dravirix.app.scripting.Environment
import de.dravirix.app.scripting.parser.ExpressionParser
import de.dravirix.app.services.LoginService
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import stubs.device.AndroidKeyStore
import java.security.Security

/** The fingerprint dialog of a logged-in user, through the commands a login page runs. */
@RunWith(AndroidJUnit4::class)
class FingerprintDialogTest {

    @get:Rule
    val backend = Backend()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The shadow behind the system FingerprintManager. The tests set its hardware, its enrolled
     * fingers and each authentication result through it.
     */
    private val fingerprints = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
    private lateinit var env: Environment

    /** The device: a fingerprint reader with a finger enrolled, and its key store. */
    @Before
    fun logInOnADeviceWithAFingerprintReader() {
        Security.addProvider(AndroidKeyStore())
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        fingerprints.setIsHardwareDetected(true)
        ActivityScenario.launch<ComponentContentActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            .onActivity { env = Environment(it, null) }
        // At this point the reader is present, but no finger is enrolled and nobody is logged in,
        // so the dialog must not be needed yet.
        assertEquals(false, run("needFingerprintDialog()"))

        fingerprints.setDefaultFingerprints(1)
        (run("userLogin('/user/signin', 'anna.berger@example.org', 'anna-secret')") as Flowable<*>).blockingFirst()
        assertTrue(Injector.applicationComponent.stateService().isLoggedIn)
        assertEquals(true, run("needFingerprintDialog()"))
    }

    @After
    fun removeTheKeyStore() {
        Security.removeProvider("AndroidKeyStore")
    }

    /**
     * Parses the script text and evaluates it against env. It returns the script's value: a
     * Boolean for the checks, a Flowable for userLogin.
     */
    private fun run(script: String): Any? = ExpressionParser(script).parse().evaluate(env)

    /**
     * The email stored for fingerprint login, or null when none has been stored.
     */
    private fun fingerprintLogin() = context.getSharedPreferences(LoginService.CREDENTIALS, Context.MODE_PRIVATE).getString("fingerprintEmail", null)

    /**
     * Read from the "consents" preferences, with false when nothing is saved. The tests use it to
     * see whether the post expression saveConsent('fingerprint') has run.
     */
    private fun consented() = context.getSharedPreferences("consents", Context.MODE_PRIVATE).getBoolean("fingerprint", false)

    @Test
    fun aRecognizedFingerprintStoresTheLoginAndRunsThePostExpression() {
        assertEquals(true, run("storeUserForFingerprint(\"saveConsent('fingerprint')\")"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is BiometricDialog && dialog.isShowing)
        // Idling the main looper runs the UI work posted while the dialog opened, so the title
        // text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Log in by fingerprint", dialog.findViewById<TextView>(R.id.item_title)!!.text)

        fingerprints.authenticationSucceeds()

        // No idle comes between the success and these checks, so the stored login and the consent
        // must be written while the shadow delivers the success.
        assertEquals("anna.berger@example.org", fingerprintLogin())
        assertTrue(consented())
    }

    @Test
    fun anUnrecognizedFingerprintShowsSoAndRunsNothing() {
        run("storeUserForFingerprint(\"saveConsent('fingerprint')\")")
        val dialog = ShadowDialog.getLatestDialog()

        fingerprints.authenticationFails()
        // This idle lets the failure's status text reach the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Fingerprint not recognized. Try again.", dialog.findViewById<TextView>(R.id.item_status)!!.text)
        // A failed finger stores no login and leaves the post expression unrun.
        assertNull(fingerprintLogin())
        assertFalse(consented())
        // Cancel is the way out after a failure, and it dismisses the dialog.
        dialog.findViewById<TextView>(R.id.btn_cancel)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
