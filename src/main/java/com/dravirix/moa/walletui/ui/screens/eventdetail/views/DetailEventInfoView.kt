/*
 * Shows a card with the catalog's series text and an optional headline above it, padded by the
 * theme's default size.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** The catalog's text on the event's series, under the artist's or event's name. */
@Composable
fun DetailEventInfoView(seriesText: String, title: String?, modifier: Modifier = Modifier) {
    WalletCard(modifier = modifier) {
        Column(Modifier.padding(LocalAppSizes.current.default)) {
            // A null title drops the headline, so the card holds only the series text.
            title?.let { WalletText(text = it, style = LocalAppTypography.current.h2) }
            WalletText(text = seriesText)
        }
    }
}
