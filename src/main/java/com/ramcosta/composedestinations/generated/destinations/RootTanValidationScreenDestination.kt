/*
 * Declares a route for the TAN validation screen with no arguments, so the route string is just
 * the base route and the object itself serves as the Direction.
 */
package com.ramcosta.composedestinations.generated.destinations

import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.navigation.styles.EdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.screens.tan.TanValidationScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * The TAN validation, an edge-to-edge dialog without arguments: the screen finds the open
 * validation itself.
 */
object RootTanValidationScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "root/tan_validation_screen"

    override val route = baseRoute

    override val style: DestinationStyle = EdgeToEdgeDialogStyle

    /**
     * Returns the object itself; this compiles because a DirectionDestinationSpec is already a
     * Direction, so no string is built.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Only the navigator is passed, as Unit arguments carry nothing.
        TanValidationScreen(destinationsNavigator)
    }

    override fun toString(): String = "RootTanValidationScreenDestination"
}
