/*
 * An activity that shows the timeslots screen for an event series id and an optional event id,
 * both read from intent extras. Both onCreate and onNewIntent write the id pair into a state flow.
 * The Compose content collects that flow, so a new intent re-renders the screen with the new ids
 * without recreating the activity. The status bar text colour is picked per flavor and, for one
 * flavor, per dark theme. The screen's close callback finishes the activity.
 */
package de.dravirix.app.features.timeslots

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dravirix.moa.android.core.api.flavor.FlavorType
import com.dravirix.moa.android.core.ui.extensions.getActivity
import com.dravirix.moa.android.core.ui.theme.LocalFlavorType
import com.dravirix.moa.android.features.timeslots.timeslots.ui.TimeslotsScreen
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme

import de.dravirix.app.activities.ComponentContentActivity

import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.androidx.compose.KoinAndroidContext

class TimeslotsActivity : ComponentContentActivity() {
    val TAG: String? = TimeslotsActivity::class.simpleName

    override fun getLayoutResourceId(): Int = -1
    override fun isDetailAActivity() = true
    override fun isDetailBActivity() = true

    private val _parameterPairFlow = MutableStateFlow<Pair<String, String?>?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The series id extra is required, and the non-null assertion throws if it is missing,
        // while the event id may be null.
        val eventSeriesId = intent.getStringExtra("param_event_series_id")!!
        val eventId = intent.getStringExtra("param_event_id")
        // The pair is set before setContent, so the first collected value is already non-null and
        // the screen renders on first composition.
        _parameterPairFlow.value = eventSeriesId to eventId
        setContent {
            KoinAndroidContext {
                DravirixAppDesignTheme {
                    // DRAVIRIX always gets white status bar text, while FNAC gets white text only
                    // in dark theme and dark text otherwise.
                    when (LocalFlavorType.current) {
                        FlavorType.DRAVIRIX -> SetStatusBarTextColor(true)
                        FlavorType.FNAC -> {
                            if (isSystemInDarkTheme())
                                SetStatusBarTextColor(true)
                            else
                                SetStatusBarTextColor(false)
                        }
                    }
                    // This re-reads the pair whenever onNewIntent replaces the flow's value,
                    // passing the new ids to TimeslotsScreen.
                    val parameterPair = _parameterPairFlow.collectAsStateWithLifecycle().value
                    // The pair is null only before it is first assigned, and in that case nothing
                    // is drawn.
                    parameterPair?.let {
                        TimeslotsScreen(
                            {
                                finish()
                            }, eventSeriesId = parameterPair.first, eventId = parameterPair.second
                        )
                    }
                }
            }
        }
    }

    /**
     * Routing back through the dispatcher lets callbacks registered on it handle the press first.
     */
    override fun onBackPressedInvoked() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Light status bar appearance means dark icons and text, so whiteTextColor true sets it to
     * false. The effect is keyed on Unit, so it runs when this call enters composition, not when
     * its argument changes at the same call site.
     */
    @Composable
    private fun SetStatusBarTextColor(whiteTextColor: Boolean) {
        val view = LocalView.current
        val context = LocalContext.current
        val activity = context.getActivity()
        DisposableEffect(Unit) {
            if (activity != null) {
                // Without a resolvable activity, the window cannot be reached and the status bar
                // is left unchanged.
                WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = whiteTextColor.not()
            }
            onDispose { }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        /*
         * Keep track of the received intent
         */
        val eventSeriesId = intent.getStringExtra("param_event_series_id")!!
        val eventId = intent.getStringExtra("param_event_id")
        // The stored intent's extras are swapped for the new ones, so later reads of this.intent,
        // including after recreation, see the latest ids rather than the launch ids.
        val currentIntent = this.intent
        currentIntent.removeExtra("param_event_series_id")
        currentIntent.removeExtra("param_event_id")
        currentIntent.putExtra("param_event_series_id", eventSeriesId)
        currentIntent.putExtra("param_event_id", eventId)
        this.intent = currentIntent

        // Updating the flow drives recomposition, and TimeslotsScreen receives the new series and
        // event ids.
        _parameterPairFlow.value = eventSeriesId to eventId
    }

}
