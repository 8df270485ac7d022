package de.dravirix.app.explorefeed

import de.dravirix.app.components.bottomNavigation.BottomNavFragmentInterface
import de.dravirix.app.components.bottomNavigation.TabInfo
import de.dravirix.app.components.bottomNavigation.viewmodel.BottomNavFragmentViewModelInterface
import de.dravirix.app.services.InAppLinkContent

/**
 * The explore feed tab's view model. The feed has no server page, context handler or pending
 * links of its own, so those members do nothing unless a view model gives them a body.
 */
interface ExploreFeedViewModelInterface : BottomNavFragmentViewModelInterface {
    val model: Map<*, *>?
    var tabInfo: TabInfo

    /**
     * Takes a mutable map, though the model property only exposes a read-only view.
     */
    fun setModel(model: MutableMap<Any, Any>)

    fun getSectionUrl(): String?

    fun getFurtherEvents(): ArrayList<InAppLinkContent>?

    fun setFurtherEvents(furtherEvents: ArrayList<InAppLinkContent?>) {}

    /**
     * Empty by default, so a view model that never overrides this keeps no context handler.
     */
    fun setContextHandler(contextHandler: BottomNavFragmentInterface) {}

    /**
     * A feed view model counts as not opened from the error screen unless it overrides this.
     */
    override fun getCalledFromErrorScreen() = false

    /**
     * No pending links to run by default.
     */
    override fun sendRunFurtherEventsIfExist() {}
}

/** The tab fragment hands the view model its tab through a setter call. */
fun ExploreFeedViewModelInterface.setTabInfo(tabInfo: TabInfo) {
    // Same effect as assigning tabInfo directly.
    this.tabInfo = tabInfo
}
