/*
 * Launches TimeslotsActivity with a series id and an optional event id on a 400×3000 dp screen,
 * against the StubServer. The tests pick a date, a timeslot and tickets, try promotion codes, and
 * check the order the server receives and the checkout page it opens. Further tests check that
 * tickets added by a combo deal cannot be removed and that adding stays within the ticket limit.
 * An unknown series shows an error whose button closes the activity. click waits for a text and
 * then takes its last match. addAdult takes the first "+".
 */
package de.dravirix.app.features.timeslots

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import de.dravirix.app.Backend
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.TimeslotsEndpoints

/** The timeslot picker, started by its intent, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h3000dp")
class TimeslotsActivityTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private lateinit var scenario: ActivityScenario<TimeslotsActivity>

    /**
     * The event id extra is put even when null, so the activity sees a null value for it.
     */
    private fun launch(eventSeriesId: String, eventId: String? = null) {
        scenario = ActivityScenario.launch(
            Intent(app, TimeslotsActivity::class.java).putExtra("param_event_series_id", eventSeriesId).putExtra("param_event_id", eventId),
        )
    }

    @After
    fun close() = scenario.close()

    /**
     * Each poll moves the main looper's clock on by 50 ms, and the wait fails after 10 seconds.
     */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun waitForText(text: String) = waitUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The same text may be on screen more than once. The last match is clicked.
     */
    private fun click(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text)).onLast().performClick()
    }

    /**
     * The first "+" on the page is the adult ticket's, which the order reports as "adult".
     */
    private fun addAdult() {
        waitForText("+")
        compose.onAllNodes(hasText("+")).onFirst().performClick()
    }

    /** The combo deal's event: its first timeslot, with the two adults that its deal binds to. */
    private fun addTwoAdultsInTheFirstTimeslot() {
        launch("zoo", "zoo-0313")
        // The time is clicked, then the slot, as in the first test. Here the slot picked is 09:00
        // - 11:00.
        click("09:00 - 11:00")
        click("09:00 - 11:00")
        click("Confirm")
        addAdult()
        addAdult()
    }

    @Test
    fun aDateATimeslotAndTicketsArePickedAPromotionCodeIsCheckedAndTheTicketsAreCheckedOut() {
        launch("zoo")
        waitForText("City Zoo")
        compose.onNodeWithText("Hamburg | City Zoo").assertExists()
        // The series runs from 13 March to 10 April 2027, so April shows its 10th but no 13th.
        compose.onNodeWithText("13.03.2027 - 10.04.2027").assertExists()
        click("April 2027")
        waitForText("10")
        compose.onNodeWithText("13").assertDoesNotExist()
        click("March 2027")
        click("14")
        waitForText("09:00 - 11:00")
        compose.onNodeWithText("Pick a time").assertExists()

        // The first click opens the choice of slots, and the second picks 11:00 - 13:00 on 14
        // March.
        click("09:00 - 11:00")
        click("11:00 - 13:00")
        click("Confirm")
        addAdult()
        // One adult costs 20.00 €.
        waitForText("Add to basket · 20.00 €")

        click("Choose a promotion")
        click("Members")
        // The only text field on screen takes the promotion code. A wrong code shows the error and
        // leaves the price unchanged.
        compose.onNode(hasSetTextAction()).performTextInput("WRONG")
        click("Activate")
        waitForText("This code is not valid.")
        // The field is cleared first, so the valid code is not appended to "WRONG".
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("ZOO2027")
        click("Activate")
        // The valid code lowers 20.00 € to 16.00 €, 20% off, and the old price stays on screen.
        waitForText("Add to basket · 16.00 €")
        compose.onNodeWithText("20.00 €").assertExists()

        click("Add to basket · 16.00 €")
        // The server records each posted order. Exactly one is expected, and its timeslot id is
        // the 14 March 11:00 slot picked above.
        waitUntil { TimeslotsEndpoints.orders.isNotEmpty() }
        val order = TimeslotsEndpoints.orders.single()
        assertEquals("zoo-0314-1100", order["timeslotId"].asString)
        assertEquals("members", order["promotionId"].asString)
        assertEquals(1, order.getAsJsonObject("tickets")["adult"].asInt)
        // The total is compared with a 0.001 margin, since it is read as a Double.
        assertEquals(16.0, order["total"].asDouble, 0.001)
        var page: String? = null
        // The checkout is opened as a web view whose URL comes in an extra, not as the intent's
        // data.
        waitUntil { page = shadowOf(app).nextStartedActivity?.getStringExtra(WebViewConstants.INTENT_WEB_URL); page != null }
        assertEquals("${backend.server.baseUrl}/weborder?lang=en", page)
    }

    @Test
    fun aComboDealAddsTheTicketsItBindsWhichCannotBeTakenAway() {
        addTwoAdultsInTheFirstTimeslot()
        // Adding the second adult shows the combo deal dialog, and closing it leaves a total of
        // 50.00 €.
        waitForText("Combo deal")
        click("Close")
        waitForText("Add to basket · 50.00 €")

        // The last "-" belongs to a ticket the deal added, and removing it is refused with "Not
        // possible".
        compose.onAllNodes(hasText("-")).onLast().performClick()
        waitForText("Not possible")
        click("Close")
        // The first "-" removes an adult and lowers the total by 20.00 €, from 50.00 € to 30.00 €.
        compose.onAllNodes(hasText("-")).onFirst().performClick()
        waitForText("Add to basket · 30.00 €")
    }

    @Test
    fun theTicketsAComboDealAddsKeepTheTicketLimit() {
        addTwoAdultsInTheFirstTimeslot()
        click("Close")
        // From 50.00 €, two more adults reach only 70.00 €, which is 20.00 € more, so the second
        // tap is not added.
        addAdult()
        addAdult()

        compose.onNodeWithText("Add to basket · 70.00 €").assertExists()
    }

    @Test
    fun aMissingSeriesShowsTheErrorAndCloseFinishes() {
        // An unknown series id ends in the general error message.
        launch("nope")
        waitForText("An unknown error occurred. Please try again later.")

        // onNode requires exactly one Button-role node, so the error screen must offer only its
        // close button.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
