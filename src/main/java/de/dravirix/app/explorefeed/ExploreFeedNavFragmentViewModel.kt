/*
 * A view model that fills in the explore feed interface with inert defaults. Its lifecycle hooks
 * and setters do nothing, the section URL is empty, and the model and further events are null. The
 * only live parts are a Compose visibility flag, starting as true, and the connectivity stream
 * taken from the network service. Each instance also gets a numbered tag from a counter shared
 * across instances.
 */
package de.dravirix.app.explorefeed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.dravirix.moa.android.features.explorefeed.ExploreFeedAppViewModel
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.network.NetworkService

import de.dravirix.app.components.bottomNavigation.TabInfo
import de.dravirix.app.services.InAppLinkContent

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.flow.StateFlow

import org.koin.core.component.KoinComponent

class ExploreFeedNavFragmentViewModel(
    networkService: NetworkService
) : ExploreFeedAppViewModel(),
    KoinComponent, ExploreFeedViewModelInterface {
    override val model: Map<*, *>? = null
    override var tabInfo: TabInfo = TabInfo(null, null, null, null, null, null, true, false)

    override fun onCreate() {}

    override fun onResume(hasPushPermission: Boolean) {}
    override fun onPause() {}
    override fun setCalledFromErrorScreen(isFromErrorScreen: Boolean) {}

    var isFragmentVisible: MutableState<Boolean> = mutableStateOf(true)

    override fun getSectionUrl(): String = ""

    override fun getFurtherEvents(): ArrayList<InAppLinkContent>? = null

    override fun setModel(model: MutableMap<Any, Any>) {}

    /**
     * The connectivity flow is fetched once, at construction, and exposed as it is, so collectors
     * see the network service's current status and its later changes.
     */
    val hasInternetConnection: StateFlow<ConnectivityStatus?> = networkService.watchConnectivityStatus()

    /**
     * The counter is read and then incremented, so the first instance is tagged with suffix _0,
     * the next with _1, and so on.
     */
    var TAG = "ExploreFeedNavFragmentViewModel_" + instanceCounter.getAndIncrement()

    companion object {
        // The counter lives in the companion object, so it is shared by every instance, and
        // AtomicInteger gives distinct numbers even when instances are built on different threads.
        private val instanceCounter = AtomicInteger(0)
    }
}
