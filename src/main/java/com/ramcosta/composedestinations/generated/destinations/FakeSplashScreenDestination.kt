package com.ramcosta.composedestinations.generated.destinations

import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.screens.startup.fakesplash.FakeSplashScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * The splash at the start of the wallet, without arguments; the start route of the root graph
 * outside the MOA flavour.
 */
object FakeSplashScreenDestination : BaseRoute(), DirectionDestinationSpec {

    override val baseRoute = "fake_splash_screen"

    /**
     * No arguments, so the pattern is just the base route and it needs no placeholders.
     */
    override val route = baseRoute

    /**
     * The object is its own Direction, so navigating to it uses the route string unchanged.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FakeSplashScreen(destinationsNavigator)
    }

    override fun toString(): String = "FakeSplashScreenDestination"
}
