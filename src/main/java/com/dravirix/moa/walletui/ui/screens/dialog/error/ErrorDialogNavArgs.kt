package com.dravirix.moa.walletui.ui.screens.dialog.error

import com.dravirix.moa.walletui.i18n.WalletTranslatable

/** The text of the error to show. */
data class ErrorDialogNavArgs(
    val errorWalletTranslatable: WalletTranslatable,
)
