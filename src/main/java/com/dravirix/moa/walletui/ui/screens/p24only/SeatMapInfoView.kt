/*
 * Shows a localized heading above the venue's seat map image, both on a background supplied by the
 * caller. The heading uses the foreground colour and the theme's default padding.
 */
package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** The venue's seat map, on the event's colours. */
@Composable
fun SeatMapInfoView(seatMapUrl: String, fgColor: Color, bgColor: Color, modifier: Modifier = Modifier) {
    // The background goes on the caller's modifier, so the whole column, image area included, is
    // painted in bgColor.
    Column(modifier = modifier.background(bgColor)) {
        WalletText(
            text = rememberLocalizedTextRes(WalletTextRes.detail_seatmap_overview),
            modifier = Modifier.padding(LocalAppSizes.current.default),
            color = fgColor,
            style = LocalAppTypography.current.h2,
        )
        // The image spans the full width with no padding, unlike the padded heading above it.
        WalletAsyncImage(imageUrl = seatMapUrl, modifier = Modifier.fillMaxWidth())
    }
}
