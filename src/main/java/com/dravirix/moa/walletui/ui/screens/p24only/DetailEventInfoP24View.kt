package com.dravirix.moa.walletui.ui.screens.p24only

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** The catalog's text on the event's series, under the section title and the artist's or event's name. */
@Composable
fun DetailEventInfoP24View(seriesText: String, title: String?, modifier: Modifier = Modifier) {
    // Stacks three texts in a fixed order: the localized section heading, the optional title, then
    // the series text.
    Column(modifier = modifier) {
        WalletText(
            text = rememberLocalizedTextRes(WalletTextRes.detail_eventinfo_title),
            color = LocalAppColorScheme.current.typoHeader,
            style = LocalAppTypography.current.h2,
        )
        // With a null title only the heading and the series text are shown. No empty gap is left.
        title?.let { WalletText(text = it, style = LocalAppTypography.current.bodyMediumBold) }
        WalletText(text = seriesText)
    }
}
