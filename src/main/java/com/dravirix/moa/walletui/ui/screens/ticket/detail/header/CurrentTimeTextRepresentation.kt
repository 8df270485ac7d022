/*
 * Shows a live clock in Compose by hosting an Android TextClock view. The factory creates the view
 * once. The update block runs again whenever the captured size or color changes, and reapplies the
 * formats, text size and color.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import android.widget.TextClock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.utils.getNonScaledSp

@Composable
fun CurrentTimeText(
    modifier: Modifier = Modifier,
    textColor: Color = localAppColorScheme.current.typo
) {
    // The value is handed to TextView's float text size setter, which reads it as scaled pixels.
    val textSize = 12.getNonScaledSp()

    // TextClock picks a format from the system 24-hour setting. For example, 14:05:09 renders
    // either as that or as 02:05:09 PM.
    AndroidView(
        factory = { context -> TextClock(context) },
        modifier = modifier,
        update = { view ->
            view.format24Hour = "HH:mm:ss"
            view.format12Hour = "hh:mm:ss a"
            view.textSize = textSize.value
            view.setTextColor(textColor.toArgb())
        }
    )
}

@Composable
private fun Preview_CurrentTimeTextRepresentation_12Hour() {
    DynamicWalletAppTheme {
        CurrentTimeText()
    }
}

@Composable
private fun Preview_CurrentTimeTextRepresentation_24Hour() {
    DynamicWalletAppTheme {
        CurrentTimeText()
    }
}
