/*
 * Launches LicenseActivity from an intent that names its class as a string. It checks that the
 * Compose screen shows the "Licences" title, and that clicking the node described as "Close"
 * finishes the activity.
 */
package de.dravirix.app.activities

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LicenseActivityTest {

    /**
     * The empty rule provides Compose finders without starting an activity, since ActivityScenario
     * does the launch.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Started by name, as the app's script commands start activities. */
    @Test
    fun showsItsLocalizedTitleAndCloses() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // setClassName resolves the activity by its string name, not by class reference.
        val scenario = ActivityScenario.launch<LicenseActivity>(Intent().setClassName(context, "de.dravirix.app.activities.LicenseActivity"))

        compose.onNodeWithText("Licences").assertIsDisplayed()
        compose.onNodeWithContentDescription("Close").performClick()

        // isFinishing is true once the close click has called finish, even before the activity is
        // destroyed.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
