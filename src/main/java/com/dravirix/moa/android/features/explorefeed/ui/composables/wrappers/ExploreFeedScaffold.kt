/*
 * Frames the explore feed with an offline banner wrapper outside a Material 3 Scaffold. The
 * Scaffold's top app bar carries the logo and a basket button. The basket count comes from the
 * checkout state and shows as a badge only when positive; tapping the button calls onShowBasket.
 * The connection flag drives both the banner and the top bar's status bar inset. The Scaffold
 * hands its inner padding straight to content, which must apply it to stay clear of the bar.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.features.explorefeed.R
import com.dravirix.moa.android.features.explorefeed.ui.checkout.ExploreFeedCheckoutState
import com.dravirix.moa.android.features.explorefeed.util.animateStatusBarInset

/**
 * The feed's frame: the logo and the basket button, whose badge shows the basket count, above
 * [content]; the offline banner wraps it all.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExploreFeedScaffold(
    state: ExploreFeedCheckoutState,
    hasInternetConnection: Boolean,
    onShowBasket: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The wrapper sits outside the Scaffold, so the banner is laid out above the whole top bar
    // rather than inside the Scaffold's content area.
    OfflineBannerScaffoldWrapper(hasInternetConnection = hasInternetConnection) {
        // The top bar's top inset comes from animateStatusBarInset with the same connection flag,
        // while the banner pads itself by the status bar height when shown. Bar and page share
        // page.background.secondary as their color.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Image(painter = painterResource(R.drawable.ic_dravirix), contentDescription = null) },
                    actions = {
                        IconButton(onClick = onShowBasket) {
                            BadgedBox(
                                badge = {
                                    if (state.basketCount > 0) {
                                        Badge {
                                            // The count is drawn as plain text in the small
                                            // emphasized caption style, with no upper limit or
                                            // abbreviation.
                                            ArcText(
                                                text = state.basketCount.toString(),
                                                style = localTextStyles.current.caption.emphasize.small,
                                            )
                                        }
                                    }
                                },
                            ) {
                                Icon(Icons.Filled.ShoppingCart, contentDescription = null)
                            }
                        }
                    },
                    windowInsets = WindowInsets(top = animateStatusBarInset(hasInternetConnection)),
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = localColors.current.page.background.secondary,
                        actionIconContentColor = localColors.current.content.primary,
                    ),
                )
            },
            containerColor = localColors.current.page.background.secondary,
            content = content,
        )
    }
}
