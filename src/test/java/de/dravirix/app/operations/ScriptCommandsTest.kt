/*
 * Effects are read back from the environment's values, the state service, the shared preferences
 * and the calls recorded by the stub endpoints. Plain commands return their value directly.
 * Network and activity commands return a Flowable that the tests wait on. Each test starts from a
 * freshly launched activity, a ButtonComponent over the shared model map, and a new Environment
 * built from both.
 */
package de.dravirix.app.operations

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.facebook.AccessToken
import de.dravirix.app.Backend
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.components.ButtonComponent
import de.dravirix.app.dagger.Injector
import de.dravirix.app.model.Section
import de.dravirix.app.scripting.Environment
import de.dravirix.app.scripting.parser.ExpressionParser
import de.dravirix.app.scripting.parser.ScriptingException
import de.dravirix.app.services.LoginService
import de.dravirix.app.await
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.UserEndpoints

/** The script commands, each run through the parser in a page's environment, as its action runs it. */
@RunWith(AndroidJUnit4::class)
class ScriptCommandsTest {

    @get:Rule
    val backend = Backend()

    private lateinit var activity: ComponentContentActivity
    /**
     * This is the button section's model; addToSearchFilterList stores this same map in the state
     * service.
     */
    private val model = mutableMapOf<String, Any?>("name" to "Rock")
    private lateinit var env: Environment

    @Before
    fun openThePage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // ActivityScenario.onActivity runs its block before returning, so activity is set before
        // env is built from it.
        ActivityScenario.launch<ComponentContentActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            .onActivity { activity = it }
        env = Environment(activity, ButtonComponent(activity, Section("button", model), null))
    }

    /**
     * Parses and evaluates in one step and returns whatever the command returns. Bad syntax, an
     * unknown command or missing arguments throw ScriptingException, as the last checks in the
     * first test show.
     */
    private fun run(script: String): Any? = ExpressionParser(script).parse().evaluate(env)

    @Suppress("UNCHECKED_CAST")
    private fun await(script: String): Any = (run(script) as Flowable<Any>).await()

    @Test
    fun formChecksAnswerAsTheirCodeSays() {
        // validateZip returns null when the postcode fits the country and a message when it does
        // not. 8001 passes for CH. The padded ' 1011 ' fails for DE on its digit count. NL needs a
        // space before the two letters and accepts a trailing part. The unknown country XX accepts
        // anything.
        assertNull(run("validateZip('8001', 'CH')"))
        assertEquals("The postcode has 5 digits.", run("validateZip(' 1011 ', 'DE')"))
        assertNull(run("validateZip('1011 AB', 'NL')"))
        assertNull(run("validateZip('3511 KL 7', 'NL')"))
        assertEquals("The postcode is 4 digits, a space and 2 letters.", run("validateZip('1011AB', 'NL')"))
        assertNull(run("validateZip('anything', 'XX')"))

        env.setValue("account", mutableMapOf("salutation" to "Mrs"))
        // checkSalutation rewrites the map in place: Mrs becomes Ms and Dr becomes Mr.
        run("checkSalutation(account)")
        env.setValue("other", mutableMapOf("salutation" to "Dr"))
        run("checkSalutation(other)")
        assertEquals("Ms", (env.getValue("account") as Map<*, *>)["salutation"])
        assertEquals("Mr", (env.getValue("other") as Map<*, *>)["salutation"])

        env.setValue("holders", listOf("Anna", "Ben"))
        // checkEditableholder returns false when the name is already among the holders and true
        // otherwise. Single-quoted and double-quoted strings both parse.
        assertEquals(false, run("checkEditableholder(holders, 'Ben')"))
        assertEquals(true, run("checkEditableholder(holders, \"Carla\")"))

        env.setValue("genre", "Rock")
        assertEquals("ROCK", run("uppercaseString(genre)"))
        // number formats numeric text with grouping, so 1234.5 gives 1,234.5.
        assertEquals("1,234.5", run("number('1234.5')"))

        assertThrows(ScriptingException::class.java) { run("checkSalutation()") }
        assertThrows(ScriptingException::class.java) { run("noSuchCommand()") }
        assertThrows(ScriptingException::class.java) { run("validateZip('1', ") }
    }

    @Test
    fun lookupFillsTheModelAndFiltersAndConsentsAreKept() {
        env.setValue("address", mutableMapOf("zip" to "01310-100", "street" to "", "city" to "", "note" to "mine"))
        // loopupCEP returns the address with street and city filled in and note kept. It also sets
        // that address as the environment value named by its first argument.
        val address = await("loopupCEP('cep', address, '/address/cep?country=BR')") as Map<*, *>
        assertEquals("Avenida Paulista", address["street"])
        assertEquals("São Paulo", address["city"])
        assertEquals("mine", address["note"])
        assertEquals(address, env.getValue("cep"))

        // addToSearchFilterList returns true and stores the section's model under
        // search/filter/genres/<name>, where the name is Rock, taken from the model.
        assertEquals(true, run("addToSearchFilterList('genres')"))
        assertEquals(model, Injector.applicationComponent.stateService().getValue(listOf("search", "filter", "genres", "Rock")))

        // saveConsent records the named provider's consent as true in the consents preferences.
        await("saveConsent('facebook')")
        assertTrue(activity.getSharedPreferences("consents", Context.MODE_PRIVATE).getBoolean("facebook", false))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun userCommandsRegisterLogInAndStoreTheUser() {
        val state = Injector.applicationComponent.stateService()
        // A parsed call keeps its command for its next evaluations.
        val register = ExpressionParser("userRegister('/user/register', 'ben@example.org', 'pw-ben', repeated, true, false)").parse()
        // With a mismatched repeated password the call yields false and nobody is logged in. With
        // matching passwords the same parsed call yields register, logs the user in and stores the
        // email.
        env.setValue("repeated", "pw-neb")
        assertEquals(false, (register.evaluate(env) as Flowable<Any>).await())
        assertFalse(state.isLoggedIn)
        env.setValue("repeated", "pw-ben")
        assertEquals("register", (register.evaluate(env) as Flowable<Any>).await())
        assertTrue(state.isLoggedIn)
        assertEquals(listOf("register 100202"), UserEndpoints.signIns)
        val stored = activity.getSharedPreferences(LoginService.CREDENTIALS, Context.MODE_PRIVATE)
        assertEquals("ben@example.org", stored.getString("email", null))

        // A wrong password makes the login Flowable fail and records nothing. The right password
        // records a password sign-in and replaces the stored email.
        assertThrows(Exception::class.java) { await("userLogin('/user/signin', 'anna.berger@example.org', 'wrong')") }
        assertEquals("login", await("userLogin('/user/signin', 'anna.berger@example.org', 'anna-secret')"))
        assertEquals("anna.berger@example.org", stored.getString("email", null))
        assertEquals(listOf("register 100202", "password 100200"), UserEndpoints.signIns)

        env.setValue("user", mapOf("email" to "carla@example.org"))
        // storeUser takes the email from the map but leaves the password stored by the last login.
        await("storeUser(user)")
        assertEquals("carla@example.org", stored.getString("email", null))
        assertEquals("anna-secret", stored.getString("password", null))

        // The profiling opt-in may be left out.
        assertEquals("register", await("userRegister('/user/register', 'dora@example.org', 'pw-dora', 'pw-dora', true)"))
    }

    @Test
    fun resetTokenLogsOutOfFacebookAndRxStartActivityStartsTheActivityItNames() {
        AccessToken.setCurrentAccessToken(AccessToken("fb-token-anna", "100000000000000", "1000200", null, null, null, null, null, null, null))
        // resetToken returns true and clears the SDK's current access token.
        assertEquals(true, run("resetToken()"))
        assertNull(AccessToken.getCurrentAccessToken())

        @Suppress("UNCHECKED_CAST")
        val result = (run("rxStartActivity('de.dravirix.app.activities.LicenseActivity', 'terms')") as Flowable<Any>).test()
        // rxStartActivity starts the named class for a result, passing the second argument as
        // requestData. Its Flowable emits true only once a result arrives, so the test feeds
        // RESULT_OK back.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("de.dravirix.app.activities.LicenseActivity", started.intent.component!!.className)
        assertEquals("terms", started.intent.getStringExtra("requestData"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        result.assertValue(true)
    }
}
