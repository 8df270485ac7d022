/*
 * Shows one tab choice as a filter chip. The chip marks the selected choice and reports clicks to
 * the caller.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/** One choice of a row of tabs; the selected one is highlighted. */
@Composable
fun TabOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    contentDescription: String,
) {
    // The end padding spaces the chips in a row. The semantics give the chip the caller's
    // description, which screen readers use instead of the bare label.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { WalletText(text = text) },
        modifier = Modifier
            .padding(end = LocalAppSizes.current.small)
            .semantics { this.contentDescription = contentDescription },
    )
}
