/*
 * Supplies the venue screen's back-arrow icon as a composable, drawn from the shared icon mapper
 * and labelled with the localized back hint for accessibility.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper

/** The icons of the venue screen's bar. */
object AppIcon {
    /**
     * Painter and label are resolved inside the current composition, so this must be called from
     * composable code.
     */
    @Composable
    fun ArrowLeft() = Icon(
        painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.ARROW_LEFT),
        contentDescription = rememberLocalizedTextRes(WalletTextRes.a11y_button_back_hint),
    )
}
