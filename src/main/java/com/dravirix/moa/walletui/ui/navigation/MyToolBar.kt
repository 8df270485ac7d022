/*
 * Draws a top app bar showing only a title, plus a separate round menu button that reports taps
 * through a callback. Both take colors and spacing from the theme's composition locals, and the
 * preview renders the bar inside DynamicWalletAppTheme.
 */
package com.dravirix.moa.walletui.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes

@Composable
internal fun MyToolBar(title: String) {
    // The title and content colors both use the typo color, so the title matches any
    // default-colored content in the bar.
    TopAppBar(
        title = { WalletText(title, color = localAppColorScheme.current.typo) },
        actions = {},
        backgroundColor = localAppColorScheme.current.background,
        contentColor = localAppColorScheme.current.typo,
        elevation = 12.dp,
    )
}

@Composable
fun BurgerMenu(onShowMenu: () -> Unit) {
    // The Column adds the default padding and the Box adds a small start inset. Clipping to
    // CircleShape before applying the background makes the card-colored backdrop round.
    Column(
        modifier = Modifier
            .padding(localAppSizes.current.default)
    ) {
        // Round menu button
        Box(
            modifier = Modifier
                .padding(start = localAppSizes.current.small)
                .clip(CircleShape)
                .background(localAppColorScheme.current.cardBackground),
            contentAlignment = Alignment.Center
        ) {
            // The localized menu headline also serves as the accessibility description. Only the
            // image is clickable, so taps on the surrounding padding do not call onShowMenu.
            Image(
                painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.MENU),
                contentDescription = rememberLocalizedTextRes(WalletTextRes.menu_headline),
                colorFilter = ColorFilter.tint(localAppColorScheme.current.typoHeader),
                modifier = Modifier.clickable { onShowMenu() }
            )
        }
    }
}

@Preview
@Composable
private fun MyToolBarPreview() {
    // The bar reads its colors from composition locals, so the preview wraps it in the theme to
    // supply them.
    DynamicWalletAppTheme {
        MyToolBar(title = "Title")
    }
}
