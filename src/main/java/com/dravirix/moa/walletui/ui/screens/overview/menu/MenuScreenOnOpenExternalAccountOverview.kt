/*
 * Binds onOpenExternalAccountOverviewInvoked of one MenuScreenViewModel as a zero-argument
 * callback that forwards each invoke to that receiver.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MenuScreenOnOpenExternalAccountOverview(
    viewModel: Any?,
) : FunctionReferenceImpl(
        0,
        viewModel,
        MenuScreenViewModel::class.java,
        "onOpenExternalAccountOverviewInvoked",
        "onOpenExternalAccountOverviewInvoked()V",
        0,
    ),
    Function0<Any?> {
    override fun invoke(): Any? {
        // The arity of 0 in the super call matches this Function0. The name and signature strings
        // identify the bound method.
        return (this.receiver as MenuScreenViewModel).onOpenExternalAccountOverviewInvoked()
    }
}
