/*
 * Hosts a two-screen navigation graph for the explore feed and sets the status bar icon tint to
 * suit the current screen. ExploreFeedNavHost starts on ExploreFeedPage. Tapping a swimlane stores
 * the chosen swim group and lane in a shared view model, then navigates to ListingPage, whose
 * destination reads them back. On each recomposition, the current route and visibility decide
 * which icon helper runs. Both helpers find the hosting Activity by unwrapping the context chain,
 * and change the window's status bar appearance only from a LaunchedEffect.
 */
package com.dravirix.moa.android.features.explorefeed

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dravirix.moa.android.core.ui.theme.tokens.color.LocalColors
import com.dravirix.moa.android.features.explorefeed.ui.screens.ExploreFeedSharedViewModel
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.ExploreFeedScreenRoot
import com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage.ListingPageScreenRoot
import kotlin.reflect.KClass
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun ExploreFeedNavHost(
    isVisibleState: State<Boolean>,
    hasInternetConnection: Boolean,
) {
    val navController: NavHostController = rememberNavController()
    val sharedViewModel = koinViewModel<ExploreFeedSharedViewModel>()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val route = backStackEntry?.destination?.route
    // A type-safe destination's route string starts with the class's serial name, followed by its
    // arguments, so a prefix check identifies the destination whatever arguments it carries.
    val isOnListingPage = route.matchesRoute(ListingPage::class)
    val isVisible by isVisibleState

    // Background-derived icons apply only while a listing page is both current and visible; any
    // other case falls back to light-coloured icons.
    if (isOnListingPage && isVisible) {
        ApplySystemBarIconAppearanceFromBg(
            hasInternetConnection = hasInternetConnection,
        )
    } else {
        ApplyWhiteStatusBarIcons()
    }

    NavHost(
        navController = navController,
        startDestination = ExploreFeedPage,
    ) {
        composable<ExploreFeedPage> {
            ExploreFeedScreenRoot(
                onNavigateToListingPage = { swimGroup, swimlane, hasInternetConnection ->
                    sharedViewModel.selectedSwimLane = swimlane.swimLane
                    sharedViewModel.selectedSwimGroup = swimGroup.swimGroup
                    navController.navigate(
                        ListingPage(
                            id = swimlane.id,
                            sourceUrl = swimlane.sourceUrl,
                            title = swimlane.headline ?: swimlane.title ?: "",
                            subtitle = swimlane.subtitle ?: "",
                            feedId = swimGroup.feedId,
                            hasInternetConnection = hasInternetConnection,
                        )
                    )
                },
            )
        }
        composable<ListingPage> {
            // These are the values assigned in onNavigateToListingPage just before navigating here.
            val swimGroup = sharedViewModel.selectedSwimGroup
            val swimLane = sharedViewModel.selectedSwimLane
            ListingPageScreenRoot(
                onNavigateBack = { navController.navigateUp() },
                onBookmarkClick = {},
                swimGroup = swimGroup,
                swimLane = swimLane,
            )
        }
    }
}

@Composable
fun ApplySystemBarIconAppearanceFromBg(
    hasInternetConnection: Boolean,
) {
    val view = LocalView.current
    val activity = remember(view) {
        // Follows baseContext through each ContextWrapper until an Activity appears; if none is
        // found, activity is null and the effect below does nothing.
        generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>()
            .firstOrNull()
    }

    val targetColor = if (hasInternetConnection)
        LocalColors.current.page.background.secondary
    else LocalColors.current.page.background.scrim

    // A light background needs dark icons: a background with luminance 0.9 gives true, so
    // isAppearanceLightStatusBars is set and the icons turn dark.
    val useDarkIcons = targetColor.luminance() > 0.5f

    // Keyed on useDarkIcons, the effect re-runs only when the online/offline background switch
    // flips the icon decision.
    LaunchedEffect(useDarkIcons) {
        val window = activity?.window ?: return@LaunchedEffect
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = useDarkIcons
    }
}

@Composable
fun ApplyWhiteStatusBarIcons() {
    val view = LocalView.current
    val activity = remember(view) {
        generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>()
            .firstOrNull()
    }
    // Keyed on Unit, the effect runs once each time this composable enters composition, which
    // happens whenever the caller's branch switches to it.
    LaunchedEffect(Unit) {
        val window = activity?.window ?: return@LaunchedEffect
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
    }
}

/**
 * A null route, before any back stack entry exists, yields false.
 */
private fun String?.matchesRoute(kClass: KClass<*>): Boolean =
    this?.startsWith(kClass.qualifiedName ?: "") == true
