/*
 * Opens the launcher's wallet tab with nobody signed in and drives the wallet's login, menu and
 * tracking consent through Compose. The first test shows that the wallet login completes only once
 * backend.signIn has stored tokens in AuthStateManager. It also shows that logging out from the
 * menu clears the refresh token and the customer's data, and that a later sign-in logs in again.
 * The second test reads the consent through the wallet's own use case and PermissionService before
 * and after accepting it in the menu. It checks it once more after the settings are saved
 * unchanged.
 */
package de.dravirix.app.wallet

import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.core.api.permission.PermissionService
import com.dravirix.moa.core.api.permission.TrackingConsent
import com.dravirix.moa.walletui.domain.usecases.tracking_consent.HasRequestedTrackingConsentUseCase
import de.dravirix.app.Backend
import de.dravirix.app.services.oauth.AuthStateManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get

/** The wallet's login, its menu and the tracking consent, on the wallet tab. */
@RunWith(AndroidJUnit4::class)
class WalletLoginTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Clicks the Menu icon and waits for the "Tracking settings" entry, which the tests take as
     * the sign that the menu is open.
     */
    private fun openMenu() {
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitForText("Tracking settings")
    }

    @Test
    fun theLoginCompletesOnlyOnceSignedInAndTheMenuThenOffersLogout() {
        launchWalletTab().use {
            compose.waitForText("You have no upcoming events.")
            openWalletLink("dravirix://wallet/login")
            compose.waitForText("Welcome to your tickets")
            // Without the app's sign-in the login does not complete.
            compose.onNodeWithText("Log in or register").performClick()
            // After the click has been processed the welcome text is still there, so the login has
            // not completed.
            compose.waitForIdle()
            compose.waitForText("Welcome to your tickets")
            // The browser step of the app's sign-in, which the login hands over to.
            backend.signIn("rt-anna")
            compose.onNodeWithText("Log in or register").performClick()
            compose.waitForGone("Welcome to your tickets")
            // The overview's header names the customer, and their events load.
            compose.waitForText("Anna Berger")
            compose.waitForText("Summer Open Air")

            openMenu()
            compose.waitForText("Logged in as")
            compose.onNodeWithText("Log out").performScrollTo().performClick()
            compose.waitForGone("Tracking settings")
            // Logout must clear the stored refresh token. It is polled because it need not happen
            // at once.
            compose.waitUntilShown { AuthStateManager.getInstance(ApplicationProvider.getApplicationContext(), null).current.refreshToken == null }
            compose.waitForGone("Summer Open Air")
            compose.waitForGone("Anna Berger")
            openMenu()
            // Once logged out, the menu offers "Log in" in place of "Log out".
            compose.waitForText("Log in")
            // A new login of the same customer names them in the header again.
            backend.signIn("rt-anna-2")
            compose.onNodeWithText("Log in").performScrollTo().performClick()
            compose.waitForText("Anna Berger")
        }
    }

    @Test
    fun theTrackingConsentFromTheMenuIsKeptAndReachesTheTracking() {
        launchWalletTab().use {
            compose.waitForText("You have no upcoming events.")
            val requested = get<HasRequestedTrackingConsentUseCase>(HasRequestedTrackingConsentUseCase::class.java)
            // On a fresh start the wallet has not yet asked for tracking consent.
            assertFalse(runBlocking { requested.call() })
            openMenu()
            compose.onNodeWithText("Tracking settings").performScrollTo().performClick()
            compose.waitForText("Your privacy")
            compose.onNodeWithText("Accept all").performClick()
            compose.waitForGone("Your privacy")

            assertTrue(runBlocking { requested.call() })
            val consents = get<PermissionService>(PermissionService::class.java).watchPermittedTrackingConsents()
            // "Accept all" leaves FUNCTIONAL as the only permitted consent. first() reads the
            // flow's current set.
            assertEquals(setOf(TrackingConsent.FUNCTIONAL), runBlocking { consents.first() })

            // Reopened, the settings show the kept consent, and saving them unchanged keeps it.
            compose.onNodeWithText("Tracking settings").performScrollTo().performClick()
            compose.onNodeWithText("Settings").performClick()
            // The functional toggle reports its accepted state through its state description, not
            // a text node.
            compose.waitUntilShown { compose.onAllNodes(hasStateDescription("Functional Accepted")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Save settings").performClick()
            // Saving closes the settings screen.
            compose.waitForGone("Save settings")
            // Saving unchanged settings does not alter the permitted set.
            assertEquals(setOf(TrackingConsent.FUNCTIONAL), runBlocking { consents.first() })
        }
    }
}
