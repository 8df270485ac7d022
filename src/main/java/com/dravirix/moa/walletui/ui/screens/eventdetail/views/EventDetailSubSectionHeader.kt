package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** The title of a section of the event detail, such as the artist's news. */
@Composable
fun EventDetailSubSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    // Header colour and h2 style, so every section title of the detail looks the same.
    WalletText(
        text = title,
        modifier = modifier,
        color = LocalAppColorScheme.current.typoHeader,
        style = LocalAppTypography.current.h2,
    )
}
