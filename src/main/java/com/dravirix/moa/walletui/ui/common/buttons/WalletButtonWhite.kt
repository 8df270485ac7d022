package com.dravirix.moa.walletui.ui.common.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.common.buttons.base.BaseButton
import com.dravirix.moa.walletui.ui.theme.WalletColors

/** A white button with dark text, for coloured backgrounds; [isbusy] shows its spinner. */
@Composable
fun WalletButtonWhite(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    isbusy: Boolean = false,
) {
    BaseButton(
        onClick = onClick,
        text = text,
        backgroundColor = WalletColors.white,
        contentColor = WalletColors.contentPrimary,
        disableBackgroundColor = WalletColors.disabledStateBgPrimary,
        disableContentColor = WalletColors.disabledStateContentPrimary,
        modifier = modifier,
        isLoading = isbusy,
    )
}
