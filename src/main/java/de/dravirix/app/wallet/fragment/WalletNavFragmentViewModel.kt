package de.dravirix.app.wallet.fragment

import androidx.lifecycle.viewModelScope
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.network.NetworkService
import com.dravirix.moa.wallet.api.liveevent.LiveEventLoadService
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import de.dravirix.app.components.bottomNavigation.BottomNavFragmentInterface
import de.dravirix.app.components.bottomNavigation.TabInfo
import de.dravirix.app.components.bottomNavigation.viewmodel.BottomNavFragmentViewModelInterface
import de.dravirix.app.services.InAppLinkContent
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The wallet's view model in the app's hosts (the wallet tab and the ticket page activity): the
 * wallet's state, with what a tab's view model holds for its fragment, its tab, its context
 * handler and its pending in-app links, and whether the device is online. Each time the tab shows,
 * the wallet is synced with the server.
 */
class WalletNavFragmentViewModel(
    networkService: NetworkService,
    private val liveEventLoadService: LiveEventLoadService,
) : WalletAppViewModel(),
    BottomNavFragmentViewModelInterface {

    var tabInfo: TabInfo = TabInfo(null, null, null, null, null, null, true, false)

    var contextHandler: BottomNavFragmentInterface? = null

    var furtherEvents: ArrayList<InAppLinkContent?> = ArrayList()

    /**
     * Seeded with the current status so the value is right before the first emission; Eagerly
     * keeps collecting for the view model's whole life.
     */
    val hasInternetConnection: StateFlow<Boolean> = networkService.watchConnectivityStatus()
        .map { it is ConnectivityStatus.Connected }
        .stateIn(viewModelScope, SharingStarted.Eagerly, networkService.watchConnectivityStatus().value is ConnectivityStatus.Connected)

    /** Each instance gets its own log tag from the shared counter. */
    val TAG = "WalletNavFragmentViewModel_" + instanceCounter.getAndIncrement()

    override fun onCreate() {}

    override fun onResume(hasPushPermission: Boolean) {
        // Every resume starts a new sync; viewModelScope cancels it when the view model is
        // cleared.
        viewModelScope.launch { liveEventLoadService.loadAllLiveEventData() }
    }

    override fun onPause() {}

    override fun getCalledFromErrorScreen(): Boolean = calledFromErrorScreen.value

    /** The app's in-app links carry no content to run in the wallet, so the pending ones are dropped. */
    override fun sendRunFurtherEventsIfExist() {
        // Pending links are cleared without being run.
        furtherEvents.clear()
    }

    companion object {
        /**
         * Shared by all instances, so the first gets tag suffix _0, the next _1, and so on.
         */
        private val instanceCounter = AtomicInteger(0)
    }
}
