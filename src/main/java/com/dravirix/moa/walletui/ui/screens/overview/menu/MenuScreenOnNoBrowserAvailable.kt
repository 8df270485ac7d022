/*
 * Binds onNoBrowserAvailable of one MenuScreenViewModel as a zero-argument callback that forwards
 * each invoke to that receiver.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MenuScreenOnNoBrowserAvailable(
    viewModel: Any?,
) : FunctionReferenceImpl(
        0,
        viewModel,
        MenuScreenViewModel::class.java,
        "onNoBrowserAvailable",
        "onNoBrowserAvailable()V",
        0,
    ),
    Function0<Any?> {
    override fun invoke(): Any? {
        // The signature string declares no parameters and a void result, so invoke yields Unit.
        return (this.receiver as MenuScreenViewModel).onNoBrowserAvailable()
    }
}
