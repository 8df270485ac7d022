package de.dravirix.app.explorefeed

import de.dravirix.app.Component
import de.dravirix.app.activities.ComponentContentActivity
import de.dravirix.app.components.bottomNavigation.BottomNavFragmentInterface

/**
 * A tab fragment that shows a component tree in a [ComponentContentActivity], under its log tag.
 */
interface BaseNavComponentInterface : BottomNavFragmentInterface {
    fun getCCActivity(): ComponentContentActivity

    /**
     * Nullable, so callers must handle a tab that has no component tree.
     */
    fun getRootComponent(): Component?

    fun setRootComponent(component: Component)

    /**
     * The log tag this tab writes under.
     */
    fun getTAG(): String
}
