/*
 * Launches the app through its launcher intent with settings pointing at the StubServer, checks
 * that the bottom navigation bar is on screen, and saves a PNG of the window. It then checks the
 * setup the launch leaves behind. The Application is DravirixApplication, and both the Dagger l10N
 * service and the Koin LocaleProvider report English. English month formatting and the affiliate
 * from the config service are checked too. The remote config is requested exactly once.
 */
package de.dravirix.app.activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.android.core.api.formatting.date.AndroidDateFormatter
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.CoreSDK
import de.dravirix.app.Backend
import de.dravirix.app.DravirixApplication
import de.dravirix.app.R
import de.dravirix.app.dagger.Injector
import de.dravirix.app.waitFor
import java.io.File
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes view.draw render real pixels, so the screenshot is not blank.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComponentContentActivityTest {

    @get:Rule
    val backend = Backend()

    /** The program's start: the launcher, from its launcher intent; writes target/screenshots/launcher.png. */
    @Test
    fun theLauncherStartsTheAppAndShowsTheBar() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The !! fails the test if the package declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

        // onActivity runs on the main thread with the activity resumed, so the bar is laid out and
        // drawn.
        ActivityScenario.launch<ComponentContentActivity>(launch).onActivity { activity ->
            assertTrue(activity.findViewById<View>(R.id.bottom_navigation)!!.isShown)
            writeScreenshot(activity.window.decorView)
        }

        assertTrue(context is DravirixApplication)
        assertEquals("en", Injector.applicationComponent.l10NService().getLocale().language)
        val localeProvider = get<LocaleProvider>(LocaleProvider::class.java)
        // The UI locale may settle after launch, so this pumps the main looper until it reads
        // "en".
        waitFor { localeProvider.uiLocale.language == "en" }
        assertEquals("October 2025", get<AndroidDateFormatter>(AndroidDateFormatter::class.java).formatMonthYear(YearMonth.of(2025, 10), "Europe/Berlin"))
        assertEquals("DRX", runBlocking { CoreSDK.configService().getAffiliate() })
        // The launch must not fetch the remote config more than once.
        assertEquals(1, backend.requests("/remote-config"))
    }

    private fun writeScreenshot(view: View) {
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs does nothing if the folder
        // already exists.
        File("target/screenshots").mkdirs()
        File("target/screenshots/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
