/*
 * Stacks a small label in the secondary colour above its value in bold body text in the primary
 * colour, forming one item of a seat row.
 */
package com.dravirix.moa.walletui.ui.screens.subviews.seatview

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** One labelled item of a seat: the label ([subview]) above its [text]. */
@Composable
fun SeatItemView(
    subview: String,
    text: String,
    primaryColor: Color,
    secondaryColor: Color,
    modifier: Modifier = Modifier,
) {
    // The label is emitted first, so in the column it reads above the value.
    Column(modifier = modifier) {
        WalletText(text = subview, color = secondaryColor, style = LocalAppTypography.current.bodySmall)
        WalletText(text = text, color = primaryColor, style = LocalAppTypography.current.bodyMediumBold)
    }
}
