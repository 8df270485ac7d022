/*
 * Hosts the wallet ticket UI in Compose and adds a custom back-press policy on top of it. The view
 * model comes from Koin and is cast to the navigation view model, which is flagged as opened from
 * the error screen before any content is set. The composable host hands back its primary and
 * detail navigation controllers and its pane navigator, and the back handler reads them later.
 * While the activity is started, it is registered with the callback service's dismiss observer.
 */
package de.dravirix.app.wallet

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.ui.navigation.isDetailPaneVisible
import com.dravirix.moa.walletui.ui.navigation.isListPaneVisible
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.generated.destinations.DetailPaneEventDetailScreenDestination
import com.ramcosta.composedestinations.utils.toDestinationsNavigator
import de.dravirix.app.wallet.fragment.WalletNavFragmentViewModel
import de.dravirix.app.wallet.theme.DravirixWalletAppTheme
import de.dravirix.app.wallet.ui.MyTicketAppHost
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WalletTicketPageActivity: ComponentActivity(), KoinComponent {

    private val TAG = "WalletTicketPageActivity"

    val _viewModel: WalletAppViewModel by viewModel()
    /**
     * Lazy, so the cast first runs at the setCalledFromErrorScreen call in onCreate. It relies on
     * the Koin binding supplying a WalletNavFragmentViewModel.
     */
    internal val navViewModel: WalletNavFragmentViewModel by lazy {
        _viewModel as WalletNavFragmentViewModel
    }

    private val appCallbackService: AppCallbackService by inject()

    /**
     * These three lateinit fields are assigned only in the MyTicketAppHost callback. They must be
     * set before the back handler first reads them.
     */
    private lateinit var primaryNavController: NavHostController
    private lateinit var nestedNavController: NavHostController
    internal lateinit var threePaneScaffoldNavigator: ThreePaneScaffoldNavigator<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing puts content behind the system bars, so the host's modifier adds
        // status and navigation bar padding to compensate.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        navViewModel.setCalledFromErrorScreen(true)
        setContent {
            KoinContext {
                DravirixWalletAppTheme {
                    // Collection pauses while the activity is below STARTED, so connectivity
                    // changes reach the host only while it is visible.
                    val hasInternetConnection = navViewModel.hasInternetConnection.collectAsStateWithLifecycle()
                    MyTicketAppHost(
                        modifier = Modifier
                            .fillMaxSize()
                            .navigationBarsPadding()
                            .statusBarsPadding(),
                        hasInternetConnection = hasInternetConnection.value,
                    ) {
                        primaryNavController = it.primaryNavController
                        nestedNavController = it.detailNavController
                        threePaneScaffoldNavigator = it.paneNavigator
                    }

                }
            }
        }

        registerDismissObserver()
        registerBackPressedHandler()
    }

    private fun registerDismissObserver() {
        lifecycleScope.launch {
            // The block restarts on every start and is cancelled on every stop, so the dismiss
            // observer is active only while the activity is visible.
            this@WalletTicketPageActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                appCallbackService.dismissObserver(this@WalletTicketPageActivity)
            }
        }
    }

    private fun registerBackPressedHandler() {
        val activity = this

        onBackPressedDispatcher.addCallback {
            // The branches are checked in order: nested back stack first, then primary back stack,
            // then pane state.
            when {
                // check if can close nested host
                nestedNavController.previousBackStackEntry != null -> {

                    nestedNavController.popBackStack()
                }
                // check if can close root host
                primaryNavController.previousBackStackEntry != null ->{

                    primaryNavController.popBackStack()
                }
                // handle detail pane in three pane layout
                isDetailPaneVisible(threePaneScaffoldNavigator) -> {
                    if (isListPaneVisible(threePaneScaffoldNavigator)) {

                        // Disabling this callback before re-dispatching lets the dispatcher skip
                        // it and fall through to the next handler or the default finish. Otherwise
                        // it would re-enter itself. It is re-enabled afterwards so later presses
                        // reach it again.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    } else {

                        // Only the detail pane is showing here. The pane is reset to a fresh event
                        // detail screen, replacing the existing one because of the inclusive
                        // popUpTo, and the callback service then performs back navigation.
                        nestedNavController.toDestinationsNavigator().navigate(
                            DetailPaneEventDetailScreenDestination()
                        ) {
                            popUpTo(DetailPaneEventDetailScreenDestination) {
                                inclusive = true
                            }
                        }
                        lifecycleScope.launch {
                            appCallbackService.launchBackNavigation( activity = activity,)
                        }
                    }
                }
                else -> {

                    isEnabled = false

                    onBackPressedDispatcher.onBackPressed()

                    isEnabled = true
                }
            }
        }
    }

    /**
     * Nothing needs stopping here, because repeatOnLifecycle already cancels the dismiss observer
     * once the activity drops below STARTED.
     */
    override fun onStop() {
        super.onStop()

    }

    override fun onDestroy() {
        super.onDestroy()

    }


}
