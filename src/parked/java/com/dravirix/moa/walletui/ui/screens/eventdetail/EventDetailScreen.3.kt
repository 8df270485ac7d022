package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.valentinilk.shimmer.shimmer
import kotlin.random.Random

// Loading placeholder of the event detail screen: a shimmering header with an
// optional back button, followed by shimmering text lines.
@Composable
private fun EventLoadingContent(
    modifier: Modifier = Modifier,
    backButtonHint: String,
    onNavBack: () -> Unit,
) {
    val colors = WalletColors

    LazyColumn(
        modifier = modifier,
    ) {
        // Fixed keys keep the header and title items distinct from the unkeyed items that follow.
        item(key = "loadingHeader") {
            // The caller's modifier is applied both to the LazyColumn and to this bar, together
            // with shimmer, a grey background and a fixed height of 250 dp.
            TopAppBar(
                title = {
                    TextShimmerShape(
                        height = 30.dp,
                        widthFraction = 0.3f,
                    )
                },
                navigationIcon = {
                    // In split mode there is no back navigation from this pane
                    if (LocalAppDisplayInformation.current.isSplitMode.not()) {
                        // The icon has a null contentDescription, so the semantics below are the
                        // only accessible label for this button.
                        IconButton(
                            onClick = { onNavBack() },
                            modifier = Modifier.semantics {
                                role = Role.Button
                                // Replaces the default click action so a screen reader announces
                                // backButtonHint as the label; returning true marks the action as
                                // handled.
                                onClick(label = backButtonHint) {
                                    onNavBack()
                                    true
                                }
                            },
                            content = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = null,
                                )
                            },
                        )
                    }
                },
                modifier = modifier
                    .shimmer()
                    .background(color = colors.frenchGrey)
                    .fillMaxWidth()
                    .height(250.dp)
                    .fillMaxWidth(),
                colors =
                    TopAppBarColors(
                        containerColor = colors.frenchGrey,
                        scrolledContainerColor = Color.Transparent,
                        navigationIconContentColor = LocalAppColorScheme.current.foreground,
                        titleContentColor = Color.Transparent,
                        actionIconContentColor = Color.Transparent,
                    ),
            )
        }

        item(key = "titleShape") {
            TextShimmerShape(
                height = 32.dp,
                widthFraction = 0.6f,
                color = WalletColors.mediumGray,
            )
        }

        // Ten placeholder lines, each with a width fraction drawn from 0.3 to 0.95, e.g. 0.62
        // fills 62% of the width. The random width is drawn again on every recomposition of an
        // item, so line lengths can change while loading.
        items(10) {
            TextShimmerShape(
                height = 16.dp,
                widthFraction = Random.nextDouble(0.3, 0.95).toFloat(),
            )
        }
    }
}

@Composable
private fun TextShimmerShape(
    height: Dp,
    widthFraction: Float,
    color: Color = WalletColors.frenchGrey,
) {
    // Modifiers apply in order, so the background is painted with the extraSmall shape before
    // clipping to the medium shape, and then the width fraction and height are set.
    Box(
        modifier = Modifier
            .background(
                color = color,
                shape = LocalAppShapes.current.extraSmall,
            )
            .clip(LocalAppShapes.current.medium)
            .fillMaxWidth(widthFraction)
            .height(height),
    )
}
