/*
 * Drives UserScanExtraActivity through two extra flows: looking up a ticket's seat and validating
 * a phone number with a TAN. The start extras choose the flow and the screen shown in the extra
 * navigation host. Each test types into that screen's fields, clicks its buttons and waits for the
 * backend rule's answers. Results are read from the activity's result intent, the backend's
 * request counts and the check-in database.
 */
package de.dravirix.app.qrscan

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.Backend
import de.dravirix.app.R
import de.dravirix.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.CheckInEndpoints

@RunWith(AndroidJUnit4::class)
class UserScanExtraActivityTest {

    @get:Rule
    val backend = Backend()

    @Test
    fun theSeatOfATicketComesBackToTheCaller() {
        // GET_SEAT_INFO opens the seat-info screen. addressTagHash 77 goes in as an Int extra and
        // comes back unchanged with the seat.
        val activity = start<UserScanExtraActivity>("GET_SEAT_INFO" to "GET_SEAT_INFO", "ADDRESS_TAG" to "aLayout_1", "DB_ID" to 3, "addressTagHash" to 77)
        val seatInfo = activity.screen<SeatInfoFragment>(R.id.nav_host_fragment_extra)

        seatInfo.find<EditText>(R.id.si_ticketnumber).setText("T-1001")
        seatInfo.find<Button>(R.id.si_ticketnumber_input).performClick()
        // The lookup runs asynchronously; the entrance field fills in once the seat has been
        // fetched.
        waitFor { seatInfo.find<EditText>(R.id.si_entry_tiet).text.toString() == "North" }
        seatInfo.find<Button>(R.id.si_ok_button).performClick()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("T-1001", "North", "A", "12", "7", "Aisle", 77),
            listOf("ticketNumber", "entrance", "area", "row", "singleSeat", "seatInfo").map { result.getStringExtra(it) } + result.getIntExtra("addressTagHash", -1))
        // combindSeatInfo joins the parts with their labels, with the seat info last and
        // unlabelled.
        assertEquals("Entrance: North, Block: A, Row: 12, Seat: 7, Aisle", result.getStringExtra("combindSeatInfo"))
    }

    /** Asks for a TAN for the number, then confirms the TAN that tan makes of the one the stand-in sent. */
    private fun validate(tan: (String) -> String): UserScanExtraActivity {
        val activity = start<UserScanExtraActivity>("TAN_SIGNATUR_AS_RESULT" to "TAN_SIGNATUR_AS_RESULT", "PHONE_NUMBER" to "+4917012345678")
        val screen = activity.screen<TanValidateFragment>(R.id.nav_host_fragment_extra)
        assertEquals("+4917012345678", screen.find<EditText>(R.id.validate_phone).text.toString())
        screen.find<Button>(R.id.sms_validate_button).performClick()
        waitFor { screen.find<EditText>(R.id.sms_validate_text_field).isEnabled }
        // The tans map holds the TAN that was sent for this number. The lambda decides what is
        // typed, so a test can type a different TAN.
        screen.find<EditText>(R.id.sms_validate_text_field).setText(tan(CheckInEndpoints.tans.getValue("+4917012345678")))
        screen.find<Button>(R.id.validate_tan_button).performClick()
        return activity
    }

    @Test
    fun thePhoneNumberIsValidatedByTheTanAndStored() {
        val activity = validate { it }

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("+4917012345678", shadowOf(activity).resultIntent.getStringExtra("PHONE_NUMBER"))
        val stored = database().phoneNumberValidDAO.queryForAll().single()
        assertEquals("+4917012345678", stored.phone)
        assertTrue(stored.signature.startsWith("sig-"))
    }

    @Test
    fun aWrongTanIsRefused() {
        // Always types a TAN that differs from the one sent, whatever that one is.
        val activity = validate { tan -> if (tan == "000000") "111111" else "000000" }

        // Waits for the latest dialog to close, then sleeps and idles the main looper so any
        // pending result handling has run before the checks.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one validation request was sent, the activity has not finished and nothing was
        // stored.
        assertEquals(1, backend.requests("/tanValidation"))
        assertFalse(activity.isFinishing)
        assertTrue(database().phoneNumberValidDAO.queryForAll().isEmpty())
    }
}
