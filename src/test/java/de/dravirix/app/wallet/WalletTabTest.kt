package de.dravirix.app.wallet

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.walletui.data.DeepLinkProcessingService
import de.dravirix.app.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get

/** The wallet tab of the launcher and the wallet's own activity, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class WalletTabTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * The tabs are found by their title text, so a title that appears elsewhere on screen would
     * make the click fail.
     */
    private fun tab(title: String) = compose.onNodeWithText(title).performClick()

    @Test
    fun theTabsListTheEventsAndAHiddenEventComesBack() {
        backend.signIn("rt-anna")
        launchWalletTab().use {
            compose.waitForText("Summer Open Air")
            // The customer of the app's sign-in, handed on by the SDK's requests.
            compose.waitForText("Anna Berger")
            tab("Past")
            compose.waitForText("Winter Gala")
            tab("Hidden")
            compose.waitForText("You have no hidden events.")

            tab("Upcoming")
            compose.waitForText("Summer Open Air")
            compose.onNodeWithContentDescription("Hide event Summer Open Air").performClick()
            // Hiding from Upcoming asks for confirmation, given with "Hide".
            compose.onNodeWithText("Hide").performClick()
            compose.waitForText("You have no upcoming events.")
            tab("Hidden")
            compose.waitForText("Summer Open Air")

            // On the Hidden tab the same control brings the event back, with no confirmation
            // clicked.
            compose.onNodeWithContentDescription("Hide event Summer Open Air").performClick()
            compose.waitForText("You have no hidden events.")
            tab("Upcoming")
            compose.waitForText("Summer Open Air")
        }
    }

    @Test
    fun withoutPassesTheOverviewShowsItsEmptyState() {
        backend.signIn("rt-ben")
        launchWalletTab().use {
            compose.waitForText("You have no upcoming events.")
            assertTrue(backend.requests("/wallet/sync") > 0)
        }
    }

    @Test
    fun theWalletActivityOpensOnTheEventOfItsLink() {
        backend.signIn("rt-anna")
        // The link is processed before launch and the intent names no event, so the activity's
        // event comes from the processed link.
        runBlocking { get<DeepLinkProcessingService>(DeepLinkProcessingService::class.java).processDeepLink("dravirix://wallet/event/ev-100") }

        val intent = Intent(ApplicationProvider.getApplicationContext(), WalletTicketPageActivity::class.java)
        ActivityScenario.launch<WalletTicketPageActivity>(intent).use {
            compose.waitForText("Summer Open Air")
            compose.onNodeWithTag("EventDetailContent").assertExists()
        }
    }
}
