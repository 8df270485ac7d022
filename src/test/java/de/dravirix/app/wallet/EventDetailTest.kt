/*
 * Drives the wallet UI end to end under Robolectric. Each test signs a seeded customer in through
 * the Backend rule, launches the wallet tab and mostly walks from the event list into the event
 * detail, whose scrollable content is tagged EventDetailContent. Backend is the outer rule, so its
 * server is in place before the compose rule starts. The compose rule launches nothing itself, so
 * every activity comes from an ActivityScenario that the test closes with use. Checks that the
 * Compose tree cannot express read the real view hierarchy instead: texts() collects TextView
 * strings, and qrCode() draws the window into a bitmap and decodes it with ZXing.
 */
package de.dravirix.app.wallet

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAncestors
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.wallet.api.ticket.TicketService
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import de.dravirix.app.Backend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.WalletEndpoints

/** The event detail, its ticket pages and the venue screen, from the launcher's wallet tab. */
@RunWith(AndroidJUnit4::class)
class EventDetailTest {

    @get:Rule(order = 0)
    val backend = Backend()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** Opens the event from the overview and waits for its detail with the event's message (after the time it was published). */
    private fun openEvent() {
        // The title is the first sign that the overview has loaded; clicking before it exists
        // would fail on a missing node.
        compose.waitForText("Summer Open Air")
        compose.onNodeWithText("Summer Open Air").performClick()
        // The match is on a substring because the preview starts with the message's age, for
        // example "a day ago | Doors open at 17:00", and that prefix depends on how many days ago
        // the message was published.
        compose.waitUntilShown { compose.onAllNodes(hasText("| Doors open at 17:00", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * performScrollToNode fails when no descendant of the tagged list matches, so calling this
     * with a text also asserts that the text is in the detail.
     */
    private fun scrollTo(text: String) = compose.onNodeWithTag("EventDetailContent").performScrollToNode(hasText(text))

    @Test
    fun anEventShowsItsTicketGroupsAndMessages() {
        backend.signIn("rt-anna")
        launchWalletTab().use {
            openEvent()
            // Each text must be reachable in the detail: the group heading, the ticket count and
            // the two seat numbers.
            listOf("Your tickets", "3 tickets", "12", "13").forEach(::scrollTo)
            // The message's age as text; its preview opens the message hub on it.
            scrollTo("a day ago | Doors open at 17:00")
            // Sends the click through the node's OnClick semantics action rather than a touch
            // gesture at the node's bounds.
            compose.onNodeWithText("a day ago | Doors open at 17:00").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntilShown {
                compose.onAllNodes(hasContentDescription("Important Doors open at 17:00 Please use the north entrance.")).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun aFailedReloadKeepsTheWalletsEventAndAnEventThatCannotLoadShowsTheErrorAndCloses() {
        backend.signIn("rt-anna")
        launchWalletTab().use {
            compose.waitForText("Summer Open Air")
            // This is set only after the overview has shown the event, so the first sync has
            // already succeeded. From here the server answers every /wallet/sync with 500, and the
            // flag stays set for the link below.
            WalletEndpoints.failSync = true
            // The event's reload fails: the wallet's copy stays on screen.
            openEvent()
            // If this scroll succeeds, the tickets from the wallet's earlier sync are still on
            // screen.
            scrollTo("Your tickets")
        }

        // An event the wallet does not hold, opened by its link while the server fails: the error, then the overview.
        openWalletLink("dravirix://wallet/event/ev-300")
        val intent = Intent(ApplicationProvider.getApplicationContext(), WalletTicketPageActivity::class.java)
        // failSync is still on, so loading ev-300 fails and the error dialog appears.
        ActivityScenario.launch<WalletTicketPageActivity>(intent).use {
            compose.waitForText("An unknown error occurred. Please try again later.")
            // onNode needs exactly one match, so the dialog must offer a single clickable node.
            // Clicking it dismisses the error, and the event list with Summer Open Air then shows
            // again.
            compose.onNode(hasAnyAncestor(isDialog()) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForText("Summer Open Air")
        }
    }

    /**
     * Native graphics mode makes Robolectric rasterise real pixels, which qrCode() needs to decode
     * the drawn code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTicketPageShowsTheQrCodeOfItsBarcodeAndItsShareActionReachesTheApp() {
        backend.signIn("rt-anna")
        launchWalletTab().use { scenario ->
            openEvent()
            scrollTo("13")
            // The ticket page's code and its gradient keep moving: the test runs its clock.
            compose.mainClock.autoAdvance = false
            // From here the clock moves only when the test advances it, so each poll below first
            // runs it 100 ms.
            compose.onNodeWithText("13").performClick()
            compose.waitUntilShown {
                compose.mainClock.advanceTimeBy(100)
                compose.onAllNodesWithContentDescription("QR code").fetchSemanticsNodes().isNotEmpty()
            }
            compose.mainClock.advanceTimeBy(2_000)

            // WalletEndpoints gives each pass a random UUID barcode, so the expected value is read
            // back through the app's TicketService from Koin. The !! fails the test if ticket t-2
            // of ev-100, or its pass, is missing.
            val ticket = runBlocking { get<TicketService>(TicketService::class.java).getTicket("t-2", "ev-100")!! }
            assertEquals(ticket.pass!!.barcode, scenario.qrCode())
            // The running clock, in the device's 12-hour mode, gives the 12-hour hour.
            assertTrue(scenario.texts().toString(), scenario.texts().any { Regex("(0[1-9]|1[0-2]):\\d\\d:\\d\\d [AP]M").matches(it) })

            // The page's list (the nearest list around the code) shows its share actions next.
            compose.onNodeWithContentDescription("QR code").onAncestors().filter(hasScrollToIndexAction()).onFirst().performScrollToIndex(1)
            // The clock is still manual, so each poll runs it 100 ms to let the scroll settle and
            // the share actions appear.
            compose.waitUntilShown {
                compose.mainClock.advanceTimeBy(100)
                compose.onAllNodes(hasText("Share event")).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Share event").performClick()
            // Robolectric records activities started from the application. Peeking leaves that
            // queue untouched, while nextStartedActivity below removes the entry it returns.
            val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
            compose.waitUntilShown { app.peekNextStartedActivity() != null }
            // The started intent wraps the actual ACTION_SEND intent in EXTRA_INTENT; the !! fails
            // the test if it is absent.
            val send = app.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("Summer Open Air", send.getStringExtra(Intent.EXTRA_SUBJECT))
        }
    }

    @Test
    fun theVenueScreenShowsTheVenuesParkingAndTransport() {
        backend.signIn("rt-anna")
        launchWalletTab().use { scenario ->
            openEvent()
            // Each pair maps a box on the detail to the text its page must show.
            for ((box, page) in listOf("Parking" to "P1 and P2, open from 15:00", "Public transport" to "Tram M10 to Parkweg")) {
                scrollTo(box)
                compose.onNodeWithText(box).performClick()
                compose.waitUntilShown { page in scenario.texts() }
                // onActivity runs on the main thread, which is where the back dispatcher is
                // called; this closes the page.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                // Waiting for the page text to vanish ensures the next box is looked for on the
                // detail, not on the closing page.
                compose.waitUntilShown { page !in scenario.texts() }
            }
        }
    }

    /** The texts of the activity's views (the venue screen shows its page in a text view). */
    private fun ActivityScenario<*>.texts(): List<String> {
        // Walks the views depth-first: a TextView yields its text, a ViewGroup yields the texts of
        // its children in child order, and any other view yields nothing.
        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
        var texts = emptyList<String>()
        // onActivity returns only after the block has run on the main thread, so texts is filled
        // before it is returned.
        onActivity { texts = it.window.decorView.texts() }
        return texts
    }

    /** The text of the QR code on screen, read from the activity's drawing of the code (220 dp, centred in its node). */
    private fun ActivityScenario<*>.qrCode(): String {
        // These are the window coordinates of the code's centre. The decor view is drawn from the
        // window's origin, so they index the screen bitmap directly.
        val center = compose.onNodeWithContentDescription("QR code").fetchSemanticsNode().boundsInWindow.center
        lateinit var code: Bitmap
        onActivity { activity ->
            val view = activity.window.decorView
            // Draws the whole window, at its own size, into an ARGB_8888 bitmap.
            val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            // This is half of the 220 dp side, in pixels. At density 2.0 it is 220, which gives a
            // 440 × 440 crop.
            val half = (110 * activity.resources.displayMetrics.density).toInt()
            // createBitmap throws if the square reaches past the screen bitmap, so the whole code
            // must lie inside the window.
            code = Bitmap.createBitmap(screen, center.x.toInt() - half, center.y.toInt() - half, 2 * half, 2 * half)
        }
        // Copies the crop row by row into ARGB ints (stride equal to the width), the layout that
        // RGBLuminanceSource takes.
        val pixels = IntArray(code.width * code.height).also { code.getPixels(it, 0, code.width, 0, 0, code.width, code.height) }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, pixels)))
        // PURE_BARCODE tells ZXing that the image holds only the code, upright. A failed read
        // throws and fails the test.
        return QRCodeReader().decode(image, mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }
}
