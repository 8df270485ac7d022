/*
 * Drives UserScanActivity through its fragments against the stub check-in server of the Backend
 * rule and the app's database. The tests cover the terms and step screens, scanning valid and
 * rejected codes, the visitor form with its checks, importing a contact, the ten-visitor limit,
 * uploads that succeed or fail with their history entries, and reopening the last upload. Outcomes
 * are read from three places: the fragment shown, the request bodies collected in
 * CheckInEndpoints.visitors and the database's DAOs.
 */
package de.dravirix.app.qrscan

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import de.dravirix.app.Backend
import de.dravirix.app.R
import de.dravirix.app.qrscan.db.History
import de.dravirix.app.qrscan.utils.HistoryStatus
import de.dravirix.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubs.server.CheckInEndpoints
import java.io.File

@RunWith(AndroidJUnit4::class)
class UserScanActivityTest {

    /**
     * Provides the stub server whose base URL the valid codes are built on.
     */
    @get:Rule
    val backend = Backend()

    /**
     * A getter, so each access reads the running server's URL. Codes pointing at any other host
     * are rejected (see foreignAndMalformedCodesShowTheFailure).
     */
    private val code get() = "${backend.server.baseUrl}/checkin?code=T|10|0|EV-7|BLOCK-A|ORG-1"

    /** The camera may be used; the decoder's beep plays as a sound of no length. */
    @Before
    fun camera() {
        // Granted up front, so the scanner starts without asking for permission.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /**
     * The resource id the image was loaded from, compared with the R.drawable ids.
     */
    private fun ImageView.shows() = shadowOf(drawable).createdFromResId

    @Test
    fun firstStartShowsTheTermsThenTheSteps() {
        val activity = start<UserScanActivity>()
        activity.screen<AGBFragment>().find<Button>(R.id.edit_data_button).performClick()

        val steps = activity.screen<SelectionFragment>()
        // With no visitor stored, the first step shows the gray check.
        assertEquals(R.drawable.ic_check_round_gray, steps.find<ImageView>(R.id.selection_icon_ok_1).shows())
    }

    @Test
    fun theStepsLeadToTheOverviewOfTheVisitors() {
        // With a visitor stored, the activity opens directly on the steps, without the terms
        // screen.
        storeVisitor("Anna", "Berger", "anna@example.org", 10)
        val activity = start<UserScanActivity>()

        val steps = activity.screen<SelectionFragment>()
        // Once a visitor is stored, the first step shows the green check.
        assertEquals(R.drawable.ic_check_round_green, steps.find<ImageView>(R.id.selection_icon_ok_1).shows())
        steps.find<Button>(R.id.selection_check_scan).performClick()

        val overview = activity.screen<ScanFragment>()
        // The overview fills in asynchronously and shows the visitor as first name, comma, last
        // name.
        waitFor { "Anna, Berger" in overview.requireView().texts() }
    }

    @Test
    fun aCheckInCodeIsStoredAndRoutedToTheUpload() {
        // The stored visitor is already marked healthy, so the scan goes straight to the upload
        // without the form.
        database().addressDAO.update(storeVisitor("Anna", "Berger", "anna@example.org", 11).apply { isHealthyCheck = true })
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")

        // The raw code stored is the query value alone, without the server URL in front.
        activity.scan(code.replace("T|10", "T|11"))

        activity.screen<AddressUploadFragment>()
        assertEquals("T|11|0|EV-7|BLOCK-A|ORG-1", database().scannedQRcodeDAO.lastRecordSet.rawQrCode)
        waitFor { CheckInEndpoints.visitors.isNotEmpty() }
        assertEquals(true, (CheckInEndpoints.visitors.single()["visitorData"] as Map<*, *>)["healthyCheck"])
    }

    @Test
    fun aStoredVisitorLackingARequiredFieldOpensTheFormThoughALaterOneIsComplete() {
        // The first stored visitor has an empty e-mail. That alone opens the form, even though the
        // second is complete, and nothing is uploaded.
        storeVisitor("Ben", "Kraus", "", 8)
        storeVisitor("Anna", "Berger", "anna@example.org", 8)
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")

        activity.scan(code)

        activity.screen<AddressEditFragment>()
        assertTrue(CheckInEndpoints.visitors.isEmpty())
    }

    @Test
    fun aCodeAskingForTheHealthDeclarationHoldsTheVisitorUntilItIsConfirmed() {
        // This stored visitor is not marked healthy, so the same code opens the form first.
        storeVisitor("Anna", "Berger", "anna@example.org", 11)
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")

        activity.scan(code.replace("T|10", "T|11"))

        val form = activity.screen<AddressEditFragment>()
        waitFor { form.forms().size == 1 }
        val next = form.find<Button>(R.id.button_next_page)
        // Next stays disabled until the health switch is turned on.
        assertFalse(next.isEnabled)
        form.forms()[0].findViewById<Switch>(R.id.healthyCheck_switch)!!.isChecked = true
        waitFor { next.isEnabled }
        next.performClick()
        activity.screen<AddressUploadFragment>()
        waitFor { CheckInEndpoints.visitors.isNotEmpty() }
        assertEquals(true, (CheckInEndpoints.visitors.single()["visitorData"] as Map<*, *>)["healthyCheck"])
    }

    @Test
    fun foreignAndMalformedCodesShowTheFailure() {
        // Three cases: another host, a code of another kind, and a short code. None of them stores
        // a code.
        for (text in listOf("https://elsewhere.example/checkin?code=T|10|0|EV-7|BLOCK-A|ORG-1", "${backend.server.baseUrl}/checkin?code=X|1", "${backend.server.baseUrl}/checkin?code=T|1")) {
            // A new activity for each code, so every case starts from the scanning state.
            val activity = start<UserScanActivity>("checkinScan" to "checkinScan")
            activity.scan(text)
            activity.screen<FailureFragment>()
        }
        assertEquals(null, database().scannedQRcodeDAO.lastRecordSet)
    }

    @Test
    fun visitorsAreEnteredImportedFromTheContactsAndSaved() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers the test provider below under the contacts authority, so the import reads its
        // single contact.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = start<UserScanActivity>()
        activity.screen<AGBFragment>().find<Button>(R.id.edit_data_button).performClick()
        activity.screen<SelectionFragment>().find<Button>(R.id.selection_add_address).performClick()
        val form = activity.screen<AddressEditFragment>()
        waitFor { form.forms().size == 1 }

        form.forms()[0].apply {
            type(R.id.first_name, "Anna"); type(R.id.last_name, "Berger"); type(R.id.email, "anna@example.org")
            type(R.id.phone, "+49301234567"); type(R.id.street_and_nr, "Lindenweg 4"); type(R.id.zip, "10115"); type(R.id.city, "Berlin")
            val countries = findViewById<Spinner>(R.id.spinner_country)!!
            // Position 2 is Austria, which is stored as the code "AT".
            assertEquals("Austria", countries.adapter.getItem(2).toString())
            countries.setSelection(2)
        }
        form.find<Button>(R.id.more_address).performClick()
        // The second form, added by more_address, is filled from the contact.
        form.forms()[1].findViewById<View>(R.id.from_contact)!!.performClick()
        val contacts = waitForDialog(form)
        // Picks the first row by passing the adapter's own view for it.
        contacts.performItemClick(contacts.adapter.getView(0, null, contacts), 0, 0)
        form.find<Button>(R.id.button_next_page).performClick()

        activity.screen<SelectionFragment>()
        val stored = database().addressDAO.queryForAll().map { listOf(it.firstName, it.lastName, it.geteMail(), it.phone, it.street, it.zip, it.city, it.country) }
        // The vCard values are stored normalized: "+49 170 1234567" as "+491701234567", "12
        // Hauptstr" as "Hauptstr 12", Germany as "DE". The rows follow the order of the forms.
        assertEquals(listOf(listOf("Anna", "Berger", "anna@example.org", "+49301234567", "Lindenweg 4", "10115", "Berlin", "AT"),
            listOf("Ben", "Kraus", "ben@example.org", "+491701234567", "Hauptstr 12", "20095", "Hamburg", "DE")), stored)
    }

    @Test
    fun anEmptyRequiredFieldOrAWrongEmailIsRefused() {
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")
        activity.scan(code)
        val form = activity.screen<AddressEditFragment>()
        waitFor { form.forms().size == 1 }

        form.forms()[0].apply {
            // The last name is typed and then cleared so the field shows Required. The e-mail has
            // no domain.
            type(R.id.first_name, "Anna"); type(R.id.last_name, "B"); type(R.id.last_name, ""); type(R.id.email, "anna@")
            assertEquals("Required", findViewById<TextInputLayout>(R.id.layout_last_name)!!.error)
            assertEquals("This is no e-mail address.", findViewById<TextInputLayout>(R.id.layout_email)!!.error)
        }
        val next = form.find<Button>(R.id.button_next_page)
        assertFalse(next.isEnabled)
        // The click still reaches the handler, which refuses with a toast and stores nothing.
        next.performClick()

        assertEquals("Not all fields are filled", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, database().addressDAO.countOf())
    }

    @Test
    fun noMoreThanTenVisitors() {
        storeVisitor("Anna", "Berger", "anna@example.org", 10)
        val activity = start<UserScanActivity>()
        activity.screen<SelectionFragment>().find<Button>(R.id.selection_add_address).performClick()
        val form = activity.screen<AddressEditFragment>()
        waitFor { form.forms().size == 1 }

        // Starting from one form, nine clicks reach ten. The tenth click is refused with the
        // dialog.
        repeat(10) { form.find<Button>(R.id.more_address).performClick() }

        assertEquals(10, form.forms().size)
        assertEquals("Up to ten visitors can be entered.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun theVisitorsAreUploadedWithTheResultAndAHistoryEntry() {
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")
        activity.scan(code)
        val form = activity.screen<AddressEditFragment>()
        waitFor { form.forms().size == 1 }
        form.forms()[0].apply { type(R.id.first_name, "Anna"); type(R.id.last_name, "Berger"); type(R.id.email, "anna@example.org") }
        form.find<Button>(R.id.button_next_page).performClick()

        val upload = activity.screen<AddressUploadFragment>()
        waitFor { "The visitor data has been sent." in upload.requireView().texts() }
        val visitor = CheckInEndpoints.visitors.single()
        // The event identifier sent is the one carried in the scanned code.
        assertEquals("EV-7", (visitor["eventData"] as Map<*, *>)["eventIdentifier"])
        assertEquals(listOf("Anna", "Berger", "anna@example.org"), (visitor["visitorData"] as Map<*, *>).let { listOf(it["firstName"], it["lastName"], it["email"]) })
        assertTrue("Anna Berger" in upload.requireView().texts())
        waitFor { database().historyDAO.lastRecordSet != null }
        val history = database().historyDAO.lastRecordSet
        // A successful upload records InScan; a failed one records TransferError, as in the next
        // test.
        assertEquals(HistoryStatus.InScan.flagValue, history.historyStatus)
        assertEquals(listOf("Anna"), history.historyAddressesAsList.map { it.firstName })
    }

    @Test
    fun aServerErrorOfTheUploadIsShownAsSuch() {
        // Makes the stub reject uploads, so nothing reaches the visitor list.
        CheckInEndpoints.failUploads = true
        storeVisitor("Anna", "Berger", "anna@example.org", 10)
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")
        activity.scan(code)

        val upload = activity.screen<AddressUploadFragment>()
        waitFor { "The visitor data could not be sent." in upload.requireView().texts() }
        waitFor { database().historyDAO.lastRecordSet != null }
        assertEquals(HistoryStatus.TransferError.flagValue, database().historyDAO.lastRecordSet.historyStatus)
        assertTrue(CheckInEndpoints.visitors.isEmpty())
    }

    @Test
    fun theLastUploadIsShownFromTheHistory() {
        val db = database()
        val anna = storeVisitor("Anna", "Berger", "anna@example.org", 10)
        // The entry is saved with the visitor before the start, and blockingFirst waits until the
        // save completes.
        db.historyDAO.saveHistoryWithAddressesRx(db.historyAddressDAO, History(HistoryStatus.InScan).apply { rawQrCode = "T|10|0|EV-7|BLOCK-A|ORG-1" }, listOf(anna), true).blockingFirst()
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")

        val overview = activity.screen<ScanFragment>()
        val list = overview.find<ViewGroup>(R.id.addr_small_scroll_inner_layout)
        waitFor { "Last check-in" in list.texts() }
        // The first row is the last check-in. Opening it shows the upload again without sending
        // anything.
        list.getChildAt(0).performClick()

        val history = activity.screen<AddressUploadFragment>()
        waitFor { "Anna Berger" in history.requireView().texts() }
        assertTrue("The visitor data has been sent." in history.requireView().texts())
        assertTrue(CheckInEndpoints.visitors.isEmpty())
    }

    /** The list of the contacts dialog, once it shows. */
    private fun waitForDialog(form: Fragment): ListView {
        // The contacts dialog is the fragment tagged "TAG". Its list exists only once the dialog
        // shows.
        waitFor { (form.parentFragmentManager.findFragmentByTag("TAG") as? DialogFragment)?.dialog?.isShowing == true }
        // Searches the view tree depth first and returns the first ListView found.
        fun View.list(): ListView? = this as? ListView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
        return (form.parentFragmentManager.findFragmentByTag("TAG") as DialogFragment).dialog!!.window!!.decorView.list()!!
    }

    /** The device's contacts: one, read as a vCard. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns the one row whatever projection, selection or order is asked for.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY)).apply { addRow(arrayOf<Any>(1, "ben")) }
        override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor {
            val card = File.createTempFile("ben", ".vcf").apply {
                // Lines end in CRLF, as vCard requires.
                writeText("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Kraus;Ben;;;\r\nTEL;TYPE=CELL:+49 170 1234567\r\nEMAIL;TYPE=HOME:ben@example.org\r\n" +
                    "ADR;TYPE=HOME:;;12 Hauptstr;Hamburg;;20095;Germany\r\nEND:VCARD\r\n")
            }
            // Covers the whole file, from offset 0 to its length.
            return AssetFileDescriptor(ParcelFileDescriptor.open(card, ParcelFileDescriptor.MODE_READ_ONLY), 0, card.length())
        }
        /**
         * Read-only: writes return null or 0 and change nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
