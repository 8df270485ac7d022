/*
 * Builds the close bar of the dialog screens from theme values: padding from LocalAppSizes, the
 * icon tint from the foreground colour and the accessible label from the localized a11y_close
 * text.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** A toolbar on [backgroundColor] with only a close button, at its end. */
@Composable
fun ToolBarCloseRight(
    backgroundColor: Color,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // background comes before padding in the modifier chain, so the colour also fills the padded
    // area around the button.
    Row(
        modifier = modifier.background(backgroundColor).padding(LocalAppSizes.current.small),
        horizontalArrangement = Arrangement.End,
    ) {
        // IconButton gives the icon Material's minimum touch target and ripple, and calls
        // onNavigateBack on each click.
        IconButton(onClick = onNavigateBack) {
            // The remembered mapper loads the CLOSE drawable as a painter, and contentDescription
            // is the text a screen reader announces for the button.
            Icon(
                painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.CLOSE),
                contentDescription = rememberLocalizedTextRes(WalletTextRes.a11y_close),
                tint = LocalAppColorScheme.current.foreground,
            )
        }
    }
}
