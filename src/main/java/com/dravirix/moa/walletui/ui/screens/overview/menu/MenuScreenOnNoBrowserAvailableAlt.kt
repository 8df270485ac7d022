/*
 * Binds onNoBrowserAvailable of a MenuScreenViewModel exactly as MenuScreenOnNoBrowserAvailable
 * does, under a separate class.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MenuScreenOnNoBrowserAvailableAlt(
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
        // The constructor accepts any receiver, and only this cast checks its type.
        return (this.receiver as MenuScreenViewModel).onNoBrowserAvailable()
    }
}
