/*
 * Two animated destination styles for the generated navigation. FadeTransition fades on every
 * change, and VerticalSlideTransition slides a screen up from the bottom when it opens and back
 * down when it is popped, while the screen beneath it only fades.
 */
package com.dravirix.moa.walletui.ui.navigation.animations.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

/** Screens fade in and out. */
object FadeTransition : DestinationStyle.Animated() {
    override val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { fadeIn() }
    override val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { fadeOut() }
    override val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { fadeIn() }
    override val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { fadeOut() }
}

/** Screens slide in from the bottom and back down when they are left. */
object VerticalSlideTransition : DestinationStyle.Animated() {
    /**
     * slideInVertically's lambda receives the content's full height and returns the starting
     * offset. Returning that height starts the screen one full height down, just below the bottom
     * edge, from where it slides up to rest.
     */
    override val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { slideInVertically { it } }
    /**
     * The screen being covered only fades out, so it stays in place while the new one slides over
     * it.
     */
    override val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { fadeOut() }
    /**
     * When the sliding screen is popped, the screen under it fades back in rather than sliding.
     */
    override val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = { fadeIn() }
    /**
     * Uses the same full-height offset as the enter slide, so a popped screen moves back down and
     * out past the bottom edge.
     */
    override val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = { slideOutVertically { it } }
}
