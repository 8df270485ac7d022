/*
 * Hosts a Compose wallet screen as one tab of the bottom navigation and answers the tab
 * framework's interface, mostly by forwarding calls to the hosting activity. Tab info and any
 * pending in-app link events are set on the instance and then handed to an activity-scoped view
 * model in onCreate and onResume. Composition passes this fragment the navigation controllers and
 * pane navigator that its back handler later uses. On each resume the fragment runs pending events
 * if it is the visible tab, then registers its back handler again.
 */
package de.dravirix.app.wallet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravirix.moa.walletui.ui.navigation.WalletNavControllers
import com.dravirix.moa.walletui.ui.navigation.isDetailPaneVisible
import com.dravirix.moa.walletui.ui.navigation.isListPaneVisible
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.generated.destinations.DetailPaneEventDetailScreenDestination
import com.ramcosta.composedestinations.utils.toDestinationsNavigator
import de.dravirix.app.Component
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.activities.contexthandler.ContextUIInterface
import de.dravirix.app.bus.OpenBrowserEvent
import de.dravirix.app.bus.RxBus
import de.dravirix.app.components.bottomNavigation.BottomNavFragmentInterface
import de.dravirix.app.components.bottomNavigation.TabInfo
import de.dravirix.app.components.bottomNavigation.stack.FragmentStackManager
import de.dravirix.app.components.bottomNavigation.viewmodel.BottomNavFragmentViewModelInterface
import de.dravirix.app.explorefeed.BaseNavComponentInterface
import de.dravirix.app.scripting.Environment
import de.dravirix.app.services.InAppLinkContent
import de.dravirix.app.utils.Log
import de.dravirix.app.wallet.theme.DravirixWalletAppTheme
import de.dravirix.app.wallet.ui.MyTicketAppHost
import io.reactivex.Flowable
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.KoinContext
import org.koin.core.component.KoinComponent

class WalletNavFragment() : Fragment(), KoinComponent, BaseNavComponentInterface {

    /**
     * Set only when MyTicketAppHost invokes its callback during composition, so a back press must
     * not reach the handler before the first composition.
     */
    private lateinit var primaryNavController: NavHostController
    private lateinit var nestedNavController: NavHostController
    internal lateinit var threePaneScaffoldNavigator: ThreePaneScaffoldNavigator<Any>

    /**
     * Each instance takes the next value of the shared counter, so the first fragment logs as
     * WalletNavFragment_0 and the second as WalletNavFragment_1.
     */
    private val TAG = "WalletNavFragment_" + counter.getAndIncrement()

    /**
     * Scoped to the activity through Koin, so it is shared with other fragments of the same
     * activity and outlives a recreated fragment.
     */
    private val _viewModel: WalletAppViewModel by activityViewModel()

    /**
     * Resolved on first use, which is in onCreate; if the activity view model is not a
     * WalletNavFragmentViewModel the cast throws there.
     */
    private val navViewModel: WalletNavFragmentViewModel by lazy { _viewModel as WalletNavFragmentViewModel }

    @Inject
    lateinit var bus: RxBus

    /**
     * Kept until newInstance or setTabInfo replaces it; a recreated fragment holds only this
     * default.
     */
    private var tabInfo: TabInfo = TabInfo(null, null, null, null, null, null, true, false)
    private var rootComponent: Component? = null
    private var bottomComponent: Component? = null
    /**
     * Events buffered on the fragment until onCreate or onResume hands them to the view model; the
     * field is then cleared so each batch is forwarded once.
     */
    private var furtherEvents: ArrayList<InAppLinkContent?>? = null
    /**
     * Kept so that a later registration can remove the earlier callback first.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    companion object {
        private val counter = AtomicInteger(0)

        protected fun getCounter(): AtomicInteger {
            return counter
        }

        /**
         * tabInfo is assigned as a field instead of through arguments, so it is not kept across a
         * recreation; onCreate copies it only on a fresh start for this reason.
         */
        fun newInstance(tabInfo: TabInfo, model: Map<*, *>?): WalletNavFragment {
            val component = WalletNavFragment()
            component.tabInfo = tabInfo
            return component
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // tabInfo must be handed over before navViewModel.onCreate runs, since the view model is
        // shared across the activity. A fragment restored after a recreation has only the default,
        // so the view model keeps the tab info it was given.
        if (savedInstanceState == null) navViewModel.tabInfo = tabInfo

        // schedule the furtherEvents after onCreate()
        if (furtherEvents != null) {
            navViewModel.furtherEvents = furtherEvents!!
            furtherEvents = null
        }
        furtherEvents = null

        // pass this fragment as context handler to the viewModel
        navViewModel.contextHandler = this
        navViewModel.onCreate()
        navViewModel.setCalledFromErrorScreen(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view leaves the window, not when the fragment
            // is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                KoinContext {

                DravirixWalletAppTheme {

                    // Collected only while the lifecycle is at least STARTED; each change
                    // recomposes the host with the new connectivity value.
                    val networkState =
                        navViewModel.hasInternetConnection.collectAsStateWithLifecycle()


                        // The callback may run again on recomposition, and each run overwrites the
                        // stored controllers with the current ones.
                        MyTicketAppHost(modifier = Modifier.fillMaxSize(),networkState.value) { controllers: WalletNavControllers ->
                            primaryNavController = controllers.primaryNavController
                            nestedNavController = controllers.detailNavController
                            threePaneScaffoldNavigator = controllers.paneNavigator
                        }

                }} // end Koin
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "--> onResume")

        // schedule furtherEvents after onResume
        if (furtherEvents != null) {
            navViewModel.furtherEvents = furtherEvents!!
            furtherEvents = null
        }

        navViewModel.onResume(true)

        // A failure while reading the stack is logged and gives null, which the check below
        // handles like an empty stack.
        val topOfTheStack: BottomNavFragmentInterface? = runCatching {
            FragmentStackManager.getInstance().visibleFragment
        }.fold(onSuccess = {
            it
        }, onFailure = {
            val msg = "Error on VisibleFragment Evaluation"
            Log.e(TAG, msg, it)
            null
        })
        try {
            // Pending events run only when no tab is visible or this fragment is the visible one,
            // so the resume of a tab that is not on top leaves them queued.
            if (topOfTheStack == null || hashCode() == topOfTheStack.hashCode()) {
                navViewModel.sendRunFurtherEventsIfExist()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Get BottomNavFragment", e)
        }

        // Registered on every resume because the callback is tied to the view lifecycle; the
        // helper removes the previous one first.
        registerBackPressedHandler()
    }

    /**
     * Each call replaces the previous callback on the activity dispatcher; the callback is bound to
     * the view lifecycle, so it is only active while the view is started.
     */
    private fun registerBackPressedHandler() {
        backPressedCallback?.remove()
        backPressedCallback = getCCActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            Log.d(TAG, "--> onBackPressedHandler invoked")
            try {
                // The detail controller is unwound first, then the primary controller, and only
                // when both are at their root is the pane layout checked.
                if (nestedNavController.previousBackStackEntry != null) {
                    nestedNavController.popBackStack()
                } else if (primaryNavController.previousBackStackEntry != null)
                    primaryNavController.popBackStack()
                else {// evaluate move back to ListView
                    // Applies when only the detail pane shows, as in a single-pane layout.
                    if (isDetailPaneVisible(threePaneScaffoldNavigator) && !isListPaneVisible(
                            threePaneScaffoldNavigator
                        )
                    ) {
                        // Navigating to the event detail destination and popping up to it
                        // inclusively leaves one instance of it on the detail back stack.
                        nestedNavController.toDestinationsNavigator().navigate(DetailPaneEventDetailScreenDestination()) {
                                popUpTo(DetailPaneEventDetailScreenDestination) {
                                    inclusive = true
                                }}

                        lifecycleScope.launch {
                            registerBackPressedHandlerCoroutine(this@WalletNavFragment)
                        }
                    } else {
                        // let the dispatcher handle the back press without this callback
                        isEnabled = false
                        // Because this callback is disabled during the call, the dispatcher gives
                        // the press to the next enabled callback or to the activity default, not
                        // to this handler again; it is enabled again for the next press.
                        getCCActivity().onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "onBackPressedHandler", e)
            }
        }
    }

    override fun getCCActivity(): ComponentContentActivity {
        Log.d(TAG, "==> getCCActivity ")
        // Throws if the fragment is not attached to a ComponentContentActivity, which every
        // delegating method below relies on.
        return activity as ComponentContentActivity
    }

    /**
     * Reports inactive whatever the lifecycle state.
     */
    override fun isActive(): Boolean {
        return false
    }

    override fun getRootComponent(): Component? {
        Log.d(TAG, "==> getRootComponent ")
        return rootComponent
    }

    override fun setRootComponent(component: Component) {
        rootComponent = component
        Log.d(TAG, "--> setRootComponent rootComponent $rootComponent")
    }

    override fun executeStartActionChildComponent() {
        Log.d(TAG, "--> executeStartActionChildComponent")
        rootComponent?.executeStartAction()
    }

    override fun setTabInfo(tabInfo: TabInfo) {
        this.tabInfo = tabInfo
        Log.d(TAG, "--> setTabInfo : " + this.tabInfo)
    }

    override fun setBottomComponent(component: Component) {
        bottomComponent = component
        Log.d(TAG, "--> setBottomComponent $bottomComponent")
        // Only a root component that is already set gets the new parent, so setRootComponent must
        // come first.
        rootComponent?.parent = component
    }

    override fun setFurtherEvents(furtherEvents: ArrayList<InAppLinkContent?>?) {
        // Only stored here; it reaches the view model on the next onCreate or onResume.
        this.furtherEvents = furtherEvents
        Log.d(TAG, "--> setFurtherEvents")
    }

    override fun getViewModel(): BottomNavFragmentViewModelInterface? {
        Log.d(TAG, "--> getViewModel " + navViewModel.TAG)
        return navViewModel
    }

    override fun getSectionUrl(): String? {
        Log.d(TAG, "--> getSectionUrl")
        // Gives an empty string rather than null.
        return ""
    }

    override fun getTAG(): String {
        return TAG
    }

    override fun getIntent(): Intent {
        Log.d(TAG, "--> getIntent")
        // Returns the activity's intent, not the fragment's arguments.
        return getCCActivity().intent
    }

    /**
     * @return true if Context is SeatmapActivity
     */
    override fun isSeatMapActivity(): Boolean {
        Log.d(TAG, "--> isSeatMapActivity false")
        return false
    }

    /**
     * @param event OpenBrowserEvent
     *
     *
     * calls the CCActivity and use it's openBrowserWithUrl
     */
    override fun openBrowserWithUrl(event: OpenBrowserEvent) {
        Log.d(TAG, "--> openBrowserWithUrl")
        getCCActivity().openBrowserWithUrl(event)
    }

    override fun oAuthLogout() {
        getCCActivity().oAuthLogout()
    }

    /**
     * Delegates showing or hiding the soft keyboard to the CCActivity
     */
    override fun toggleKeyboard(show: Boolean, view: View) {
        getCCActivity().toggleKeyboard(show, view)
    }

    /**
     *
     * @param activated
     *
     * Delegates the sleep mode toggle to the CCActivity
     */
    override fun toggleSleepMode(activated: Boolean) {
        getCCActivity().toggleSleepMode(activated)
    }

    override fun getPackageNameLowerCase(): String {
        return getCCActivity().packageNameLowerCase
    }

    /**
     * Returns the activity's Flowable unchanged, so the caller subscribes to the activity's result
     * stream.
     */
    override fun rxStartActivityForResult(environment: Environment, activityName: String, requestData: String): Flowable<Any> =
        getCCActivity().rxStartActivityForResult(environment, activityName, requestData)

    override fun showLoadingIndicator(show: Boolean) = getCCActivity().showLoadingIndicator(show)

    override fun dismissDialog() = getCCActivity().dismissDialog()

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "==> onPause ")
        // Paired with the onResume(true) call, so the shared view model follows this fragment's
        // visible lifetime.
        navViewModel.onPause()
    }

    override fun getContextUIInterface(): ContextUIInterface? {
        // No separate context UI is provided for this tab.
        return null
    }


    override fun isDetailAActivity(): Boolean {
        return false
    }

    override fun isDetailBActivity(): Boolean {
        return false
    }
}
