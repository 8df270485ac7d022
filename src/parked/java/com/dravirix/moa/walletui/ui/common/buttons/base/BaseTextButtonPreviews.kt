/*
 * Holds preview composables for BaseTextButton with an INFO icon and a no-op click handler, in one
 * version with a chevron and one without. Each is also wrapped in a Surface that sets no color, so
 * its background comes from Surface's default.
 */
package com.dravirix.moa.walletui.ui.common.buttons.base

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum

object BaseTextButtonPreviews {

    internal val infoTextButton: @Composable () -> Unit = {
        BaseTextButton(
            title = "Test CTA",
            onClick = {},
            icon = IconResourceEnum.INFO,
        )
    }

    internal val infoTextButtonSurface: @Composable () -> Unit = {
        Surface(
            content = infoTextButton
        )
    }

    /**
     * This differs from infoTextButton only by withChevron = true.
     */
    internal val infoTextButtonWithFlag: @Composable () -> Unit = {
        BaseTextButton(
            title = "Test CTA",
            onClick = {},
            icon = IconResourceEnum.INFO,
            withChevron = true
        )
    }

    /**
     * This is declared after infoTextButtonWithFlag because the object initializes its properties
     * in order.
     */
    internal val infoTextButtonWithFlagSurface: @Composable () -> Unit = {
        Surface(
            content = infoTextButtonWithFlag
        )
    }
}
