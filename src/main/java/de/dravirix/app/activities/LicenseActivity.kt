/*
 * Shows a full-screen license page built with Jetpack Compose inside the app's AppCompat theme.
 * Its top bar has a localized title and a back icon that closes the activity, and the body is
 * drawn by LicenseActivityContent. In onCreate, the window goes edge to edge, then the L10NService
 * is injected, then the content is set, because the title reads the service during composition.
 */
package de.dravirix.app.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.core.view.WindowCompat
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import de.dravirix.app.R
import de.dravirix.app.dagger.Injector
import de.dravirix.app.l10n.L10NService
import javax.inject.Inject

class LicenseActivity : ComponentActivity() {
    /**
     * Filled in by Injector in onCreate. It must be set before setContent, or reading the title
     * would throw for an uninitialized lateinit.
     */
    @Inject
    lateinit var l10NService: L10NService

    override fun onCreate(savedInstanceState: Bundle?) {
        // With edge-to-edge on, content runs under the status bar, which is why the top bar gets
        // systemBarsPadding.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        Injector.applicationComponent.inject(this)

        setContent {
            AppCompatTheme {
                StatusBarIcons()
                // If getString returns null for the title key, the title falls back to an empty
                // string.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        TopAppBar(
                            title = { Text(text = l10NService.getString("ux_license_introduction_header") ?: "") },
                            modifier = Modifier.systemBarsPadding(),
                            navigationIcon = {
                                IconButton(onClick = { finish() }) {
                                    // Tapping this icon calls finish, which leaves the screen.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_back_24),
                                        contentDescription = "Close"
                                    )
                                }
                            },
                            backgroundColor = colorResource(id = R.color.colorPrimaryDark),
                            contentColor = colorResource(id = R.color.colorOnPrimaryDark),
                        )
                    },
                    backgroundColor = colorResource(R.color.colorPrimaryDark),
                    content = {
                        LicenseActivityContent()
                    }
                )
            }
        }
    }

    @Composable
    private fun StatusBarIcons() {
        // The view is passed to the insets controller together with the activity window.
        val view = LocalView.current
        // Use light status bar icons
        LocalActivity.current?.let { activity ->
            // Recreate the effect when the activity or view changes
            remember(activity, view) {
                {
                    // False means the status bar icons stay light against the dark primary
                    // background. SideEffect applies this after each composition, and it is
                    // skipped when no activity is found.
                    WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = false
                }
            }.also { SideEffect(it) }
        }
    }
}
