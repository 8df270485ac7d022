/*
 * Checks the device status reports that a timer posts to the backend; the timer starts when the
 * application starts. Before any test application starts, the companion installs a TestScheduler
 * as the computation scheduler and makes new-thread work run inline. Each test therefore advances
 * the clock by hand, and the report arrives without real waiting. Reports are read from the stub
 * endpoint's list.
 */
package de.dravirix.app.services

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.dravirix.app.Backend
import de.dravirix.app.waitFor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.DeviceStatusEndpoints
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class DeviceStatusServiceTest {

    @get:Rule
    val backend = Backend()

    /** The first report of the timer that the program's start (the application's) started. */
    private fun firstReport(): Map<String, Any?> {
        // Advancing the clock 21 seconds fires the first report; single() then checks that exactly
        // one was posted.
        clock.advanceTimeBy(21, TimeUnit.SECONDS)
        waitFor { DeviceStatusEndpoints.reports.isNotEmpty() }
        return DeviceStatusEndpoints.reports.single()
    }

    @Test
    fun postsTheLocationToTheDeviceStatusUrl() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A fresh GPS fix at the given coordinates, timestamped now.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.405; time = System.currentTimeMillis() })

        val report = firstReport()

        assertEquals(52.52, report["latitude"])
        assertEquals(13.405, report["longitude"])
        assertEquals(true, report["useCurrentLocation"])
    }

    @Test
    fun withoutThePermissionNoLocationIsPosted() {
        val report = firstReport()

        assertEquals(false, report["useCurrentLocation"])
        // Without the location permission the flag is false and no coordinates are sent.
        assertFalse("latitude" in report)
    }

    companion object {
        /** The timer's clock, set before each test's application starts; the timer starts on its thread. */
        private val clock = TestScheduler()

        @BeforeClass
        @JvmStatic
        fun setClock() {
            // These handlers must be in place before the application creates its timer, which is
            // why they are set in BeforeClass.
            RxJavaPlugins.setComputationSchedulerHandler { clock }
            RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        }

        @AfterClass
        @JvmStatic
        fun resetClock() = RxJavaPlugins.reset()
    }
}
