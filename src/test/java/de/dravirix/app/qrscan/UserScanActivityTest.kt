package de.dravirix.app.qrscan

import android.Manifest
import android.app.Application
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.Backend
import de.dravirix.app.R
import de.dravirix.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.CheckInEndpoints

@RunWith(AndroidJUnit4::class)
class UserScanActivityTest {

    @get:Rule
    val backend = Backend()

    private val code get() = "${backend.server.baseUrl}/checkin?code=T|10|0|EV-7|BLOCK-A|ORG-1"

    @Before
    fun camera() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    private fun ImageView.shows() = shadowOf(drawable).createdFromResId

    @Test
    fun firstStartShowsTheTermsThenTheSteps() {
        val activity = start<UserScanActivity>()
        activity.screen<AGBFragment>().find<Button>(R.id.edit_data_button).performClick()

        val steps = activity.screen<SelectionFragment>()
        assertEquals(R.drawable.ic_check_round_gray, steps.find<ImageView>(R.id.selection_icon_ok_1).shows())
    }

    @Test
    fun theStepsLeadToTheOverviewOfTheVisitors() {
        storeVisitor("Anna", "Berger", "anna@example.org", 10)
        val activity = start<UserScanActivity>()

        val steps = activity.screen<SelectionFragment>()
        assertEquals(R.drawable.ic_check_round_green, steps.find<ImageView>(R.id.selection_icon_ok_1).shows())
        steps.find<Button>(R.id.selection_check_scan).performClick()

        val overview = activity.screen<ScanFragment>()
        waitFor { "Anna, Berger" in overview.requireView().texts() }
    }

    @Test
    fun aCheckInCodeIsStoredAndRoutedToTheUpload() {
        storeVisitor("Anna", "Berger", "anna@example.org", 10)
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")

        activity.scan(code)

        activity.screen<AddressUploadFragment>()
        assertEquals("T|10|0|EV-7|BLOCK-A|ORG-1", database().scannedQRcodeDAO.lastRecordSet.rawQrCode)
    }

    @Test
    fun aCodeWithoutTheVisitorsItNeedsOpensTheForm() {
        val activity = start<UserScanActivity>("checkinScan" to "checkinScan")

        activity.scan(code)

        activity.screen<AddressEditFragment>()
    }

    @Test
    fun foreignAndMalformedCodesShowTheFailure() {
        for (text in listOf("https://elsewhere.example/checkin?code=T|10|0|EV-7|BLOCK-A|ORG-1", "${backend.server.baseUrl}/checkin?code=X|1")) {
            val activity = start<UserScanActivity>("checkinScan" to "checkinScan")
            activity.scan(text)
            activity.screen<FailureFragment>()
        }
        assertEquals(null, database().scannedQRcodeDAO.lastRecordSet)
    }
}
