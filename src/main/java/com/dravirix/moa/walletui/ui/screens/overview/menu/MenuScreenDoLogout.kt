/*
 * Binds doLogout of one WalletAppViewModel as a zero-argument callback. A receiver of another type
 * fails with ClassCastException only when invoked.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MenuScreenDoLogout(
    viewModel: Any?,
) : FunctionReferenceImpl(
        0,
        viewModel,
        WalletAppViewModel::class.java,
        "doLogout",
        "doLogout()V",
        0,
    ),
    Function0<Any?> {
    override fun invoke(): Any? {
        return (this.receiver as WalletAppViewModel).doLogout()
    }
}
