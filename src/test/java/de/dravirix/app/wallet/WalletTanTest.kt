package de.dravirix.app.wallet

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.Backend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.WalletEndpoints

/** The TAN validation of tickets waiting on it, opened by the wallet's TAN link, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class WalletTanTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Replaces the text of the single node that accepts text input, then confirms. onNode fails if
     * more than one node matches.
     */
    private fun enterTan(tan: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(tan)
        compose.onNodeWithText("Confirm").performClick()
    }

    @Test
    fun theTanSentByTextMessageIsAcceptedAndAWrongOneRefused() {
        backend.signIn("rt-anna")
        launchWalletTab().use {
            compose.waitForText("Summer Open Air")
            openWalletLink("dravirix://wallet/tan")
            compose.waitForText("+49301234567")
            compose.onNodeWithText("Send TAN").performClick()
            compose.waitForText("We have sent you a TAN by SMS.")
            val tan = WalletEndpoints.tans.getValue("job-1")

            // The wrong TAN is chosen to differ from the issued one: "111111" when the issued TAN
            // is "000000", otherwise "000000".
            enterTan(if (tan == "000000") "111111" else "000000")
            compose.waitForText("This TAN is not valid. Please try again.")
            enterTan(tan)
            compose.waitForText("Your phone number is validated. Your tickets are on their way.")
        }
    }
}
