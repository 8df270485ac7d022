/*
 * Declares the menu screen as a navigation destination that takes no arguments, so its route is
 * just the fixed base route. The object acts as its own Direction and is shown with a fade
 * transition. Its content hands the scope's navigator to MenuScreen.
 */
package com.ramcosta.composedestinations.generated.destinations

import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.navigation.animations.transitions.FadeTransition
import com.dravirix.moa.walletui.ui.screens.overview.menu.MenuScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

object RootMenuScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "root/menu_screen"

    override val style: DestinationStyle = FadeTransition

    /**
     * With no arguments there are no query placeholders to append, so the route is identical to
     * baseRoute.
     */
    override val route = baseRoute

    /**
     * Calling the object returns the object itself, so a caller can navigate with
     * RootMenuScreenDestination() without building a separate Direction.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MenuScreen(destinationsNavigator)
    }

    override fun toString(): kotlin.String {
        return "RootMenuScreenDestination"
    }
}
