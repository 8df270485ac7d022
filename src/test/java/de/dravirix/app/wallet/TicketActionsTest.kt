/*
 * Runs the ticket-page actions end to end. Each test signs a customer in, opens a seat's ticket
 * page and drives one flow. It then checks the result through the activity the app started for a
 * result, through the Backend rule's request counts, or through state kept in WalletEndpoints.
 * openTicketPage switches the compose clock to manual for the rest of the test, which is why
 * waitFor and startedActivity advance it 100 ms on every poll. The claim tests run in two
 * sessions: Anna's wallet creates the claim link, then Ben signs in, opens it and launches the
 * wallet tab again.
 */
package de.dravirix.app.wallet

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState.Off
import androidx.compose.ui.state.ToggleableState.On
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotSelected
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.walletui.domain.usecases.ticket.GetTicketShareDataUseCase
import com.dravirix.moa.walletui.ui.screens.webview.WebViewConstants
import de.dravirix.app.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import stubs.server.WalletEndpoints

/**
 * The ticket actions, from the ticket page of a signed-in user's event on the backend
 * stand-in. A tall screen keeps the page's actions in view; the page's code is animated for ever,
 * so once it is open the test runs the compose clock by hand.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1000dp")
class TicketActionsTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * The clock is advanced only when it is manual. While autoAdvance is on, the compose rule
     * moves time by itself between polls.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntilShown {
        if (!compose.mainClock.autoAdvance) compose.mainClock.advanceTimeBy(100)
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        // Several nodes may show the same text; onFirst clicks the first one in tree order, where
        // onNode would fail on more than one match.
        waitFor(hasText(text))
        compose.onAllNodes(hasText(text)).onFirst().performClick()
    }

    private fun type(label: String, text: String) {
        // A field is found by its label together with the SetText action, so plain text with the
        // same words does not match. onNode then needs exactly one such field.
        val field = hasText(label) and hasSetTextAction()
        waitFor(field)
        compose.onNode(field).performTextInput(text)
    }

    /** The activity that the app starts for a result (the share sheet, a web shop). */
    private fun startedActivity(scenario: ActivityScenario<*>): ShadowActivity.IntentForResult {
        // nextStartedActivityForResult removes what it returns, so each call of this helper yields
        // the next start. The poll reads the shadow inside onActivity, on the main thread.
        var started: ShadowActivity.IntentForResult? = null
        compose.waitUntilShown {
            compose.mainClock.advanceTimeBy(100)
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult }
            started != null
        }
        return started!!
    }

    /** Opens the ticket page of the seat's ticket from the event detail of Summer Open Air. */
    private fun openTicketPage(seat: String) {
        click("Summer Open Air")
        // A single merged card node must carry both the word Seat and the seat number, so a bare
        // "12" elsewhere is not taken.
        val card = hasText("Seat") and hasText(seat)
        waitFor(hasTestTag("EventDetailContent"))
        compose.onNodeWithTag("EventDetailContent").performScrollToNode(card)
        compose.onNode(card).performClick()
        // This is set while the page opens and stays off for the rest of the test, so from here on
        // every wait advances the clock itself.
        compose.mainClock.autoAdvance = false
        compose.waitUntilShown {
            compose.mainClock.advanceTimeBy(100)
            // The page counts as open once the detail's tagged list has left the tree.
            compose.onAllNodes(hasTestTag("EventDetailContent")).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun forwardingGivesAClaimLinkAndCancellingItInvalidatesTheLink() {
        backend.signIn("rt-anna")
        launchWalletTab().use { scenario ->
            openTicketPage("12")
            click("Forward")
            click("Send ticket")
            val share = startedActivity(scenario)
            assertEquals(Intent.ACTION_SEND, share.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
            // single() fails unless exactly one claim link was issued. The link names its pass, so
            // seat 12's ticket is pass p-1.
            assertTrue(WalletEndpoints.claimLinks.values.single().contains("passId=p-1"))
            // Returns RESULT_OK for the share intent, as if the share sheet had completed.
            scenario.onActivity { shadowOf(it).receiveResult(share.intent, Activity.RESULT_OK, null) }
            click("OK")

            click("Take back")
            click("Take back now")
            click("OK")
            // Forward shows again once the server has set the pass back to assigned, where
            // TRANSFER_START is allowed again.
            waitFor(hasText("Forward"))
            assertEquals(1, backend.requests("/wallet/claims/invalidate"))
        }
    }

    /** Anna forwards her pass [passId] of [tdlEventId]; Ben, signed in, opens its claim link. */
    private fun openClaimLinkAsBen(tdlEventId: String, passId: String) {
        backend.signIn("rt-anna")
        launchWalletTab().use {
            compose.waitForText("Summer Open Air")
            // Creates the claim through the use case instead of the UI. Afterwards claimLinks must
            // hold exactly one link for the single() below.
            runBlocking { get<GetTicketShareDataUseCase>(GetTicketShareDataUseCase::class.java).call(tdlEventId, passId) }
        }
        // The wallet activity has already been closed by use, so Ben's session starts with a fresh
        // launch.
        backend.signIn("rt-ben")
        openWalletLink(WalletEndpoints.claimLinks.values.single())
    }

    @Test
    fun aSecondUserRedeemsTheClaimLinkThroughTheReceiveFormAndHandsTheTicketBack() {
        openClaimLinkAsBen("ev-100", "p-2")
        launchWalletTab().use {
            waitFor(hasText("A ticket for you"))
            compose.onNodeWithContentDescription("Reject the conditions").performClick()
            click("Accept ticket")
            type("First name", "Ben")
            click("Continue")
            // The last name is still empty, so the form stops with a field error and no redeem
            // request has gone out.
            waitFor(hasText("Please fill in this field."))
            assertEquals(0, backend.requests("/wallet/claims/redeem"))
            type("Last name", "Berg")
            click("Continue")
            click("OK")

            openTicketPage("13")
            click("Hand back ticket")
            click("Start hand-back")
            click("Hand back now")
            click("OK")
            waitFor(hasTestTag("EventDetailContent"))
            compose.waitUntilShown {
                compose.mainClock.advanceTimeBy(100)
                // After the hand-back Ben is neither holder nor purchaser of the pass, so his sync
                // no longer returns it and no seat card remains.
                compose.onAllNodes(hasText("Seat")).fetchSemanticsNodes().isEmpty()
            }
            assertEquals(1, backend.requests("/wallet/passes/handback"))
        }
    }

    @Test
    fun aTicketOfAnEventWithoutPersonalizationIsReceivedWithoutAskingForAName() {
        // ev-200 asks for no names, so accepting leads straight to the confirmation and a single
        // redeem request.
        openClaimLinkAsBen("ev-200", "p-4")
        launchWalletTab().use {
            waitFor(hasText("Winter Gala"))
            compose.onNodeWithContentDescription("Reject the conditions").performClick()
            click("Accept ticket")
            click("OK")
            assertEquals(1, backend.requests("/wallet/claims/redeem"))
        }
    }

    @Test
    fun repersonalizingWithANewNameCreatesTheFeeCart() {
        backend.signIn("rt-anna")
        launchWalletTab().use { scenario ->
            openTicketPage("12")
            click("Reissue")
            type("First name", "Clara")
            type("Last name", "Neumann")
            click("Personalize")
            val checkout = startedActivity(scenario).intent
            // The server numbers carts from carts.size + 1, starting at 1, so this test's first
            // cart is 1 and its checkout URL ends in cart=1.
            assertEquals("${backend.server.baseUrl}/checkout?cart=1", checkout.getStringExtra(WebViewConstants.INTENT_WEB_URL))
            // The new name must reach the server in the body of the cart's PATCH request.
            assertTrue(backend.server.requests.any { it.method == "PATCH" && it.path == "/v2/shopping-carts/1" && "Neumann" in it.body })
        }
    }

    @Test
    fun theSelectedTicketsReachTheCancellationStep() {
        backend.signIn("rt-anna")
        launchWalletTab().use { scenario ->
            openTicketPage("12")
            click("Cancel ticket for a refund")
            // t-1, the page's own ticket, is already selected without a click; this adds t-2.
            click("t-2")
            // Still issuing, its pass does not allow a cancellation.
            click("t-3")
            // onNodeWithText needs exactly one node per id, so each ticket id may appear only once
            // on the screen.
            listOf("t-1" to true, "t-2" to true, "t-3" to false).forEach { (id, chosen) -> compose.onNodeWithText(id).assert(if (chosen) isSelected() else isNotSelected()) }
            click("Request cancellation")
            // Only the two selected passes, p-1 and p-2, go into the cancellation URL.
            assertEquals("${backend.server.baseUrl}/cancellation?passIds=p-1,p-2", startedActivity(scenario).intent.dataString)
        }
    }

    @Test
    fun theFanSaleSelectionStartsWithThePagesTicketAndTakesMoreToTheResaleShop() {
        backend.signIn("rt-anna")
        launchWalletTab().use { scenario ->
            openTicketPage("12")
            click("Sell")
            waitFor(isToggleable())
            // Reads the toggle state of every toggleable node in tree order; isToggleable ensures
            // the property is present.
            fun checked() = compose.onAllNodes(isToggleable()).fetchSemanticsNodes().map { it.config[SemanticsProperties.ToggleableState] }
            // Only the first box, for the page's own ticket, starts checked.
            assertEquals(listOf(On, Off, Off), checked())
            click("t-2")
            // Polled with a manual 100 ms step, because the clock is not advancing by itself.
            compose.waitUntilShown { compose.mainClock.advanceTimeBy(100); checked() == listOf(On, On, Off) }
            click("Continue to resale")
            assertEquals("${backend.server.baseUrl}/fansale?passIds=p-1,p-2", startedActivity(scenario).intent.dataString)
        }
    }
}
