/*
 * Builds the top-level frame for a listing page: an offline banner wrapper around a Material 3
 * Scaffold with a pinned top bar, a back button and a snackbar host. The caller supplies the UI
 * state, the scroll flag and the connectivity flag, and these decide whether the title shows and
 * how far the bar sits below the status bar. Page content is passed straight through to the
 * Scaffold's content slot.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.features.explorefeed.ui.composables.buttons.ChevronBackwardButton
import com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage.ListingPageUiState
import com.dravirix.moa.android.features.explorefeed.util.animateStatusBarInset

/**
 * The default snackbar state is remembered here, so only a caller that passes its own
 * SnackbarHostState can show snackbars on this page. Content receives the Scaffold's
 * PaddingValues, which include the top bar height.
 */
@Composable
fun ListingPageScaffold(
    state: ListingPageUiState,
    onNavigateBack: () -> Unit,
    hasScrolledPastFirstItem: Boolean,
    snackBarHostState: SnackbarHostState = remember { SnackbarHostState() },
    hasInternetConnection: Boolean,
    content: @Composable (PaddingValues) -> Unit
) {
    // The icon color animates toward a fixed white target; both the navigation and the action icon
    // colors read from it.
    val navigationIconColor = animateColorAsState(targetValue = Color.White)
    val pageBackgroundColor = localColors.current.page.background.secondary
    val statusBarColor = pageBackgroundColor
    // The bar color follows the secondary page background and animates when that theme color
    // changes.
    val animatedBarColor by animateColorAsState(targetValue = statusBarColor)
    
    // A pinned behavior keeps the bar in place while the list scrolls; containerColor and
    // scrolledContainerColor are set to the same value, so scrolling does not change the bar's
    // color.
    val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    
    // The snackbar is lifted by this bar height minus the navigation bar inset.
    var bottomBarHeight by remember { mutableStateOf(0.dp) }
    // The bottom system navigation bar height, read from the window insets.
    val navigationBarHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // The wrapper shows the offline banner, and the top inset below animates with the same
    // connectivity flag, so the bar shifts as the banner appears or disappears.
    OfflineBannerScaffoldWrapper(
        hasInternetConnection = hasInternetConnection,
        content = {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            // The title only fades in once the list is scrolled past its first item
                            if (state is ListingPageUiState.Data) {
                                AnimatedVisibility(
                                    visible = hasScrolledPastFirstItem,
                                    enter = fadeIn(),
                                    exit = fadeOut()
                                ) {
                                    // The title passes its own color instead of relying on
                                    // titleContentColor, which is set to transparent below.
                                    ArcText(
                                        text = state.title,
                                        style = localTextStyles.current.subtitle.default.medium,
                                        maxLines = 1,
                                        color = localColors.current.content.primary,
                                    )
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = localDimens.current.container.padding.xxs),
                        navigationIcon = {
                            ChevronBackwardButton(onClick = onNavigateBack)
                        },
                        windowInsets = WindowInsets(top = animateStatusBarInset(hasInternetConnection)),
                        colors = TopAppBarColors(
                            containerColor = animatedBarColor,
                            scrolledContainerColor = animatedBarColor,
                            navigationIconContentColor = navigationIconColor.value,
                            actionIconContentColor = navigationIconColor.value,
                            titleContentColor = Color.Transparent
                        ),
                        scrollBehavior = topAppBarScrollBehavior
                    )
                },
                snackbarHost = {
                    SnackbarHost(
                        snackBarHostState,
                        modifier = Modifier.padding(bottom = (bottomBarHeight - navigationBarHeight).coerceAtLeast(0.dp))
                    )
                },
                containerColor = localColors.current.page.background.secondary,
                contentColor = localColors.current.content.primary,
                content = content
            )
        },
    )
}

/**
 * Previews the wrapper in its offline state around an empty Scaffold.
 */
@Preview
@Composable
private fun ExploreFeedScaffoldPreview() {
    OfflineBannerScaffoldWrapper(
        hasInternetConnection = false,
        content = {
            Scaffold { }
        },
    )
}
