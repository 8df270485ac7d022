/*
 * Defines the argument-free destination at the fixed route "detail_pane/menu_screen". It shows
 * MenuScreen with the scope's navigator and uses the FadeTransition style.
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

object DetailPaneMenuScreenDestination : BaseRoute(), DirectionDestinationSpec {
    override val baseRoute: String =  "detail_pane/menu_screen"
    /**
     * With no arguments there is no query template, so the full route is just the base route.
     */
    override val route: String = baseRoute

    override val style: DestinationStyle = FadeTransition

    /**
     * The object is itself a Direction because there are no arguments to encode, so
     * DetailPaneMenuScreenDestination() can be passed straight to a navigator.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        MenuScreen(destinationsNavigator)
    }

    override fun toString(): String = "DetailPaneMenuScreenDestination"
}
