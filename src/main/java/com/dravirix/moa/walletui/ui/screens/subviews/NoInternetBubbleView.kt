/*
 * Shows a localized no-internet warning as a yellow bubble, centered horizontally inside a
 * full-width column that takes the caller's modifier; BubbleView itself gets no modifier, so
 * sizing and placement go through the column.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.dravirix.moa.wallet.api.ticket.models.InfoHighlightEnum
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes

@Composable
fun NoInternetBubbleView(
    modifier: Modifier = Modifier,
) {
    val noInternet = rememberLocalizedTextRes(textRes = WalletTextRes.ux_warning_no_internet)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // YELLOW is the one case where BubbleView colors the text with the theme's typo color
        // instead of its background color, so the text stays readable on the yellow fill.
        BubbleView(
            bubbleText = noInternet,
            backgroundType = InfoHighlightEnum.YELLOW,
            textAlign = TextAlign.Center,
        )
    }
}
