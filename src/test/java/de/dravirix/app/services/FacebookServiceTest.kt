/*
 * Exercises the Facebook SSO script commands, the login button component and the likes export.
 * Before each test the SDK's domain points at the backend rule's server and ShadowGraphRequest
 * answers Graph calls, so network traffic stays local. The first use of the Facebook data shows a
 * consent dialog, which agree accepts. The flows then reach the user and media endpoints, and the
 * tests check the calls those endpoints recorded.
 */
package de.dravirix.app.services

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import de.dravirix.app.Backend
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.components.FacebookLoginButtonComponent
import de.dravirix.app.dagger.Injector
import de.dravirix.app.model.Section
import de.dravirix.app.scripting.Environment
import de.dravirix.app.scripting.parser.ExpressionParser
import de.dravirix.app.services.result.ServiceResult
import de.dravirix.app.waitFor
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.MediaEndpoints
import stubs.server.ShadowGraphRequest
import stubs.server.UserEndpoints
import java.util.Date

/** The Facebook sign-in and the likes export, with the user's Facebook login held by the SDK. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowGraphRequest::class])
class FacebookServiceTest {

    @get:Rule
    val backend = Backend()

    private lateinit var activity: ComponentContentActivity

    /** The user signed in to Facebook earlier: the SDK holds the token; Graph is the stand-in. */
    @Before
    fun signInToFacebook() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ActivityScenario.launch<ComponentContentActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            .onActivity { activity = it }
        // The SDK builds its request URLs from a bare domain, so the scheme is stripped from the
        // base URL.
        FacebookSdk.setFacebookDomain(backend.server.baseUrl.removePrefix("http://"))
        // The token is valid for one hour and grants email, public_profile and user_likes.
        AccessToken.setCurrentAccessToken(AccessToken("fb-token-anna", FacebookSdk.getApplicationId(), "1000200",
            listOf("email", "public_profile", "user_likes"), null, null, null, Date(System.currentTimeMillis() + 3_600_000), null, null))
    }

    /** Agrees in the consent dialog, which the first use of the Facebook data shows. */
    private fun agree() {
        // The dialog appears asynchronously, so the test waits for it before clicking the positive
        // button.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theButtonAndTheSsoCommandsSignInWithFacebook() {
        // The component is null because these commands need only the activity.
        val env = Environment(activity, null)
        @Suppress("UNCHECKED_CAST")
        val attached = (ExpressionParser("userAttachSSO('/user/sso/attach')").parse().evaluate(env) as Flowable<Any>).test()
        agree()
        waitFor { attached.valueCount() == 1 }
        attached.assertValue("attach")

        val button = FacebookLoginButtonComponent(activity, Section("facebook login button",
            mutableMapOf<String, Any>("text" to "Log in with Facebook", "action" to "userLoginSSO()")), null).createView() as Button
        // The button carries a drawable at its start side.
        assertNotNull(button.compoundDrawables[0])
        button.performClick()
        // Clicking runs the userLoginSSO action. Afterwards two sign-ins are recorded, attach then
        // sso, and the state service reports logged in.
        waitFor { UserEndpoints.signIns.size == 2 }
        assertEquals(listOf("attach 100200", "sso 100200"), UserEndpoints.signIns)
        waitFor { Injector.applicationComponent.stateService().isLoggedIn }

        env.setValue("mappings", listOf(mapOf("ssoProviderName" to "GOOGLE", "ssoIdentifier" to "g-1"),
            mapOf("ssoProviderName" to "FACEBOOK", "ssoIdentifier" to "1000200")))
        // Detaching with the Facebook mapping among others returns CODE_OK. A later click still
        // reaches the SSO login endpoint a second time but adds no sign-in.
        val detached = ExpressionParser("userDetachSSO('/user/sso/detach', mappings, 'anna.berger@example.org')").parse().evaluate(env)
        assertEquals(ServiceResult.CODE_OK, ((detached as Flowable<*>).blockingFirst() as ServiceResult).code)
        button.performClick()
        waitFor { backend.requests("/user/sso/login") == 2 }
        // Idles the main looper so any response handling has run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, UserEndpoints.signIns.size)
    }

    @Test
    fun theLikesExportPostsTheLikesInBlocksAfterTheConsent() {
        // The export asks for the same consent before it posts anything.
        val export = FacebookService().startExportLikesAttachSequence(activity, "/media/likes").test()
        agree()
        waitFor { export.isTerminated }

        export.assertValue("done")
        val blocks = MediaEndpoints.blocks
        // The likes go out in blocks of 2, 2 and 1, and lastBlock is true only on the final block.
        assertEquals(listOf(2, 2, 1), blocks.map { (it["artists"] as List<*>).size })
        assertEquals(listOf(false, false, true), blocks.map { (it["externalMediaUser"] as Map<*, *>)["lastBlock"] })
        val first = (blocks[0]["artists"] as List<*>)[0] as Map<*, *>
        assertEquals("The Lindens", first["name"])
        // Dates are sent with the +0000 offset form shown here.
        assertEquals("2024-03-01T18:00:00+0000", first["createDate"])
        assertEquals("anna.berger@example.org", (blocks[0]["externalMediaUser"] as Map<*, *>)["email"])
    }
}
