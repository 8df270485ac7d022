package com.dravirix.moa.walletui.ui.screens.ticket.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography

// List item: spacer followed by the transferred-holder heading.
internal val TicketInfoTransferredHolderItem: @Composable LazyItemScope.() -> Unit = {
    VerticalSpacer(space = localAppSizes.current.xl)

    val text = rememberLocalizedTextRes(WalletTextRes.ticket_info_transferred_holder)
    WalletText(
        text = text,
        modifier = Modifier.padding(horizontal = localAppSizes.current.default),
        style = localAppTypography.current.bodyMediumBold,
    )
}
