/*
 * Renders an information list in which each InfoListItemUi becomes a row of an optional
 * accent-tinted icon and its text. Rows are stacked, and icon and text separated, by the theme's
 * default size. WalletIcon is the type these rows accept for their icon, with a drawable resource
 * as its shown kind.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** An icon of the wallet's lists. */
sealed interface WalletIcon {
    /**
     * SvgEntry is the only Complex variant declared here, and it is the only kind the list draws.
     */
    sealed interface Complex : WalletIcon {
        /** A drawable of the app's resources. */
        data class SvgEntry(@DrawableRes val resId: Int) : Complex
    }
}

/** One point of an information list. */
data class InfoListItemUi(val description: String, val icon: WalletIcon)

/** Points of information, each with its icon. */
@Composable
fun BulletList(items: List<InfoListItemUi>, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default)) {
        items.forEach { item ->
            Row(horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default), verticalAlignment = Alignment.CenterVertically) {
                (item.icon as? WalletIcon.Complex.SvgEntry)?.let {
                    // An icon that is not an SvgEntry is skipped, and the row shows only its text.
                    // The icon is decorative, so it has no content description, and it is held at
                    // 24dp.
                    Icon(painter = painterResource(it.resId), contentDescription = null, modifier = Modifier.size(24.dp), tint = LocalAppColorScheme.current.accent)
                }
                WalletText(text = item.description)
            }
        }
    }
}
