/*
 * Drives the wallet's deep-link and push processing while the launcher's wallet tab is open. Links
 * go through openWalletLink and pushes through push. After each one the test waits for a text from
 * the screen that should open. Links that leave the wallet are checked through the next started
 * activity. The user "rt-ben" starts with no events, and "rt-anna" with "Summer Open Air".
 */
package de.dravirix.app.wallet

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.walletui.data.PushDataProcessingService
import de.dravirix.app.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf

/**
 * The wallet's deep links and push messages, on the wallet tab, against the backend stand-in;
 * the TAN link is in [WalletTanTest], the event's in [WalletTabTest].
 */
@RunWith(AndroidJUnit4::class)
class WalletDeepLinkTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each read takes the next started activity. It is null when none is queued,
     * hence the safe calls.
     */
    private val started get() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    /**
     * Builds a map from the pairs and waits for the suspend call with runBlocking, returning its
     * result. For a message with no known key that result is false.
     */
    private fun push(vararg data: Pair<String, String>) =
        runBlocking { get<PushDataProcessingService>(PushDataProcessingService::class.java).processPushData(mapOf(*data)) }

    @Test
    fun eachLinkKindOpensItsScreenAndAnUnknownOneTheErrorDialog() {
        backend.signIn("rt-ben")
        launchWalletTab().use {
            compose.waitForText("You have no upcoming events.")
            compose.onNodeWithText("Past").performClick()
            compose.waitForText("You have no past events.")
            openWalletLink("dravirix://wallet/login")
            compose.waitForText("Welcome to your tickets")
            openWalletLink("dravirix://wallet/overlay?overlayId=ov-1")
            compose.waitForText("Your seats, upgraded")
            // A wallet path with no screen of its own opens the error dialog, which its OK button
            // dismisses.
            openWalletLink("dravirix://wallet/nowhere")
            compose.waitForText("Something went wrong. Please try again later.")
            compose.onNode(hasText("OK") and hasClickAction(), useUnmergedTree = true).performClick()
            compose.waitForGone("Something went wrong. Please try again later.")
            // The claim link for p-1 also ends in the error dialog. This one is left open while
            // the next link is handed over.
            openWalletLink("dravirix://wallet/claim?passId=p-1")
            compose.waitForText("Something went wrong. Please try again later.")

            // A link outside the wallet starts an activity with the URL as its data instead of
            // opening a wallet screen.
            openWalletLink("https://example.org/help")
            compose.waitUntilShown { started?.dataString == "https://example.org/help" }
            openWalletLink("dravirix://wallet/events")
            compose.waitForText("You have no upcoming events.")
            // A blank link is refused, and processing returns false.
            assertFalse(openWalletLink(" "))
        }
    }

    @Test
    fun aPushedOverlayAndMessageShowTheirContentTheOverlaysButtonItsLinkAndAMissingOverlayAnError() {
        backend.signIn("rt-anna")
        launchWalletTab().use {
            compose.waitForText("Summer Open Air")
            // A push for overlay "ov-9" shows the missing-content message, which is closed before
            // the next push.
            push("overlayId" to "ov-9")
            compose.waitForText("This content is no longer available.")
            compose.onNodeWithText("Close").performClick()
            push("overlayId" to "ov-1")
            compose.waitForText("Your seats, upgraded")
            compose.onNodeWithText("Show").performClick()
            compose.waitUntilShown { started?.dataString == "${backend.server.baseUrl}/upgrade" }

            // The message opened by the news link is found through its whole content description
            // rather than a text node.
            push("deeplink" to "dravirix://wallet/news?tdlEventId=ev-100")
            compose.waitUntilShown {
                compose.onAllNodes(hasContentDescription("Important Doors open at 17:00 Please use the north entrance."))
                    .fetchSemanticsNodes().isNotEmpty()
            }
            // A push with neither an overlayId nor a deeplink key is not handled, and processing
            // returns false.
            assertEquals(false, push("other" to "x"))
        }
    }
}
