/*
 * Draws the overview screen's header: a cropped background image, a shade laid over it, and
 * optionally a close button and a centred customer name on top. A Box draws its children in
 * declaration order, so the image comes first, the shade second, and the button and name sit above
 * the shade. The close button appears only when isCalledFromErrorScreen is true, and the name only
 * when customerName is non-null. The two previews cover these cases: one shows a name without the
 * button, the other the button without a name.
 */
package com.dravirix.moa.walletui.ui.screens.overview.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.WalletColors
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography

/**
 * The caller's modifier applies only to the outer Column. The image and shade use fillMaxSize, so
 * they stretch to whatever height the caller's constraints allow.
 */
@Composable
internal fun DravirixOverviewHeaderView(
    customerName: String?,
    isCalledFromErrorScreen: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            val iconResourceMapper = rememberIconResourceMapper()
            val bitmapPainter = iconResourceMapper.painterResourceFromEnum(IconResourceEnum.EVENTS_OVERVIEW_HEADER)
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = bitmapPainter,
                contentDescription = null,
                // Keeps the cropped image horizontally centred and anchored to the top
                alignment = remember {
                    // Example: a scaled image 500 px wide in a 300 px space gives x = (300 - 500)
                    // / 2 = -100, trimming 100 px from each side. Because y is always 0, any
                    // vertical overflow is cut from the bottom. remember keeps this Alignment
                    // instance across recompositions.
                    Alignment { size, space, _ ->
                        IntOffset((space.width - size.width) / 2, 0)
                    }
                },
                contentScale = ContentScale.Crop,
            )
            DimBox(
                modifier = Modifier.fillMaxSize(),
            )
            if (isCalledFromErrorScreen) {
                val closeLabel = rememberLocalizedTextRes(
                    WalletTextRes.a11y_close,
                )
                // Status bar and display cutout padding keep the button clear of the system bar
                // and notch areas.
                val closeModifier = Modifier
                    .padding(start = localAppSizes.current.mini)
                    .statusBarsPadding()
                    .displayCutoutPadding()
                    .clearAndSetSemantics {
                        role = Role.Button
                        onClick(label = closeLabel) {
                            onDismiss()
                            true
                        }
                    }
                // The Icon has no content description because the accessible label comes from the
                // semantics set above.
                IconButton(onClick = { onDismiss() }, modifier = closeModifier, content = {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                        tint = WalletColors.white,
                    )
                },)
            }
            if (customerName != null) {
                val h2 = localAppTypography.current.h2
                // Centring in the Box and then adding status bar padding shifts the name down
                // below the system bar.
                val textModifier = Modifier
                    .align(Alignment.Center)
                    .statusBarsPadding()
                    .displayCutoutPadding()
                WalletText(
                    text = customerName,
                    style = h2,
                    modifier = textModifier,
                    color = WalletColors.white,
                )
            }
        }
    }
}

@Composable
private fun DimBox(modifier: Modifier = Modifier) {
    // Fills its area with a single imageShade colour. Here it sits between the image and the white
    // icon and text.
    Box(modifier = modifier.background(WalletColors.imageShade))
}

@Composable
@Preview("Dravirix", widthDp = 300)
internal fun OverviewHeaderEvePreview() {
    // isMOA = true selects the theme variant this header is previewed under.
    DynamicWalletAppTheme(isMOA = true) {
        DravirixOverviewHeaderView(
            customerName = "Jane Doe",
            isCalledFromErrorScreen = false,
            onDismiss = {},
        )
    }
}

@Composable
@Preview("Dravirix", widthDp = 300)
internal fun OverviewHeaderEveFromErrorPreview() {
    DynamicWalletAppTheme(isMOA = true) {
        DravirixOverviewHeaderView(
            customerName = null,
            isCalledFromErrorScreen = true,
            onDismiss = {},
        )
    }
}
