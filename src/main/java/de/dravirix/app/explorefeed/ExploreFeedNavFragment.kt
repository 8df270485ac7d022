/*
 * Hosts a Compose explore feed inside a bottom-navigation tab and fulfils the navigation-component
 * contract, mostly by forwarding calls to the host ComponentContentActivity. Tab info and pending
 * in-app link events are stored on the fragment by setters and handed to the activity-scoped view
 * model during onCreate and onResume. Hide and show changes become a visibility flag in the view
 * model, which the Compose host reads together with the connectivity state. Root and bottom
 * components are held here, and setting the bottom component makes it the root component's parent.
 */
package de.dravirix.app.explorefeed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.features.explorefeed.ExploreFeedNavHost
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import de.dravirix.app.Component
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.activities.contexthandler.ContextUIInterface
import de.dravirix.app.bus.OpenBrowserEvent
import de.dravirix.app.bus.RxBus
import de.dravirix.app.components.bottomNavigation.BottomNavFragmentInterface
import de.dravirix.app.components.bottomNavigation.TabInfo
import de.dravirix.app.components.bottomNavigation.stack.FragmentStackManager
import de.dravirix.app.components.bottomNavigation.viewmodel.BottomNavFragmentViewModelInterface
import de.dravirix.app.scripting.Environment
import de.dravirix.app.services.InAppLinkContent
import de.dravirix.app.utils.Log
import io.reactivex.Flowable
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.KoinContext
import org.koin.core.component.KoinComponent

class ExploreFeedNavFragment : Fragment(), KoinComponent, BaseNavComponentInterface {

    companion object {
        /**
         * Shared by every instance, so each fragment gets a distinct TAG suffix: the first gets
         * _0, the next _1, and so on.
         */
        protected val counter = AtomicInteger()
        fun newInstance(
            tabInfo: TabInfo,
            model: Map<*, *>?
        ): ExploreFeedNavFragment {
            // Only tabInfo is applied here, and onCreate passes it to the view model on first
            // creation.
            return ExploreFeedNavFragment().apply {
                this.tabInfo = tabInfo
            }
        }
    }

    private val TAG = "ExploreFeedNavFragment_${counter.getAndIncrement()}"

    override fun getTAG() = TAG

    /**
     * Scoped to the hosting activity, so the instance and its state outlive this fragment's view
     * and are shared with other activity-scoped lookups of the same type.
     */
    private val activityVm: ExploreFeedNavFragmentViewModel by activityViewModel()

    private val exploreViewModel: ExploreFeedNavFragmentViewModel by lazy {
        activityVm
    }

    /**
     * This default is what the view model receives if setTabInfo was not called before onCreate.
     */
    private var tabInfo = TabInfo(null, null, null, null, null, null, true, false)

    @Inject
    lateinit var bus: RxBus

    // Holds the component assigned through setRootComponent; null until one is set.
    private var rootComponentValue: Component? = null

    override fun getRootComponent(): Component? {
            Log.d(
                TAG, "==> getRootComponent "
            )
            return rootComponentValue
        }
    override fun setRootComponent(rootComponent: Component) {
            Log.d(
                TAG, "--> setRootComponent rootComponent $rootComponent"
            )
            // The backing field keeps the passed component, so
            // executeStartActionChildComponent and setBottomComponent can reach the root
            // component.
            rootComponentValue = rootComponent
        }

    private var bottomComponent: Component? = null

    /**
     * Pending events waiting for the view model; they are cleared after each handoff so onCreate
     * and onResume never pass the same list twice.
     */
    private var furtherEvents: ArrayList<InAppLinkContent?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTabInfo must be called before onCreate so the view model gets the real tab; otherwise
        // it receives the default TabInfo. A fragment restored after a recreation has only the
        // default, so the view model keeps the tab info it was given.
        if (savedInstanceState == null) exploreViewModel.setTabInfo(tabInfo)
        // Events set before creation are handed over here, so the later onResume finds nothing
        // left to resend.
        furtherEvents?.let {
            exploreViewModel.setFurtherEvents(it)
            furtherEvents = null
        }
        furtherEvents = null
        // The cast holds only if this fragment is a BottomNavFragmentInterface; otherwise onCreate
        // throws ClassCastException.
        exploreViewModel.setContextHandler(this as BottomNavFragmentInterface)
        exploreViewModel.onCreate()
        // Resets the error-screen flag on every creation, including recreation.
        exploreViewModel.setCalledFromErrorScreen(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view leaves the window, so collectors started in
        // setContent stop with it.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent {
            KoinContext {
                ArcTheme {
                    val isConnected by exploreViewModel.hasInternetConnection.collectAsState()
                    // The connectivity state maps to a boolean: Connected gives true, while
                    // Disconnected and an unknown null state both give false, so the feed starts
                    // out treated as offline.
                    ExploreFeedNavHost(
                        isVisibleState = exploreViewModel.isFragmentVisible,
                        hasInternetConnection = when (isConnected) {
                            is ConnectivityStatus.Connected -> true
                            is ConnectivityStatus.Disconnected, null -> false
                        }
                    )
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged hidden=$hidden")
        // Inverted because the flag means visible: hidden=true stores false, and the Compose host
        // observes this value.
        exploreViewModel.isFragmentVisible.value = !hidden
    }

    override fun getCCActivity(): ComponentContentActivity {
            Log.d(TAG, "==> getCCActivity ")
            // Throws if the fragment is detached or hosted by another activity type, and every
            // forwarding method below relies on this cast.
            return activity as ComponentContentActivity
        }

    override fun executeStartActionChildComponent() {
        Log.d(TAG, "--> executeStartActionChildComponent")
        // Does nothing if setRootComponent has not been called yet.
        rootComponentValue?.executeStartAction()
    }

    /**
     * Has an effect only before onCreate on a first creation, because onCreate reads tabInfo once
     * and skips it on restore.
     */
    override fun setTabInfo(tabInfo: TabInfo) {
        Log.d(TAG, "--> setTabInfo : $tabInfo")
        this.tabInfo = tabInfo
    }

    override fun getViewModel(): BottomNavFragmentViewModelInterface {
        Log.d(TAG, "--> getViewModel ${exploreViewModel.TAG}")
        return exploreViewModel as BottomNavFragmentViewModelInterface
    }

    override fun setBottomComponent(component: Component) {
        Log.d(TAG, "--> setBottomComponent $component")
        this.bottomComponent = component
        // The parent link is made only here, so setRootComponent must come first; a root set later
        // gets no parent.
        rootComponentValue?.setParent(component)
    }

    override fun setFurtherEvents(furtherEvents: ArrayList<InAppLinkContent?>?) {
        Log.d(TAG, "--> setFurtherEvents")
        // Held until the next onCreate or onResume passes it to the view model.
        this.furtherEvents = furtherEvents
    }

    override fun getSectionUrl(): String {
        Log.d(TAG, "--> getSectionUrl")
        return ""
    }

    override fun getContextUIInterface(): ContextUIInterface? = null

    override fun getIntent(): Intent {
        Log.d(TAG, "--> getIntent")
        return getCCActivity().intent
    }

    override fun isSeatMapActivity(): Boolean {
        Log.d(TAG, "--> isSeatMapActivity false")
        return false
    }

    override fun isDetailAActivity(): Boolean = false

    override fun isDetailBActivity(): Boolean = false

    override fun openBrowserWithUrl(event: OpenBrowserEvent) {
        Log.d(TAG, "--> openBrowserWithUrl")
        getCCActivity().openBrowserWithUrl(event)
    }

    override fun oAuthLogout() {
        getCCActivity().oAuthLogout()
    }

    override fun isActive() = false

    override fun toggleKeyboard(show: Boolean, view: View) {
        getCCActivity().toggleKeyboard(show, view)
    }

    override fun toggleSleepMode(activated: Boolean) {
        getCCActivity().toggleSleepMode(activated)
    }

    override fun getPackageNameLowerCase(): String = getCCActivity().packageNameLowerCase

    override fun rxStartActivityForResult(environment: Environment, activityName: String, requestData: String): Flowable<Any> =
        getCCActivity().rxStartActivityForResult(environment, activityName, requestData)

    override fun showLoadingIndicator(show: Boolean) = getCCActivity().showLoadingIndicator(show)

    override fun dismissDialog() = getCCActivity().dismissDialog()

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "==> onPause ")
        exploreViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "--> onResume")
        // Picks up events set after onCreate, for example while the tab was paused.
        furtherEvents?.let {
            exploreViewModel.setFurtherEvents(it)
            furtherEvents = null
        }
        exploreViewModel.onResume(true)
        try {
            // A failing lookup is logged and turned into null, which counts as no visible
            // fragment.
            val visibleFragment = runCatching {
                FragmentStackManager.getInstance().visibleFragment
            }.getOrElse {
                Log.e(TAG, "Error on VisibleFragment Evaluation", it)
                null
            }
            // Fragment.hashCode is identity-based, so this checks whether this fragment is the
            // visible one. Further events run when there is no visible fragment or when this
            // fragment is it, and are skipped while another fragment is shown.
            if (visibleFragment == null || hashCode() == visibleFragment.hashCode()) {
                exploreViewModel.sendRunFurtherEventsIfExist()
            }
        } catch (e: Exception) {
            // Also catches failures thrown by sendRunFurtherEventsIfExist, so onResume itself
            // never throws from this block.
            Log.e(TAG, "Get BottomNavFragment", e)
        }
    }

}
