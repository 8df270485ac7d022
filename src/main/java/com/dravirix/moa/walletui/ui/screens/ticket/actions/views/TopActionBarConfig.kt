package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum

/** How a [TopActionBar] looks: its background, the tint of its icons, its leading icon and title style. */
data class TopActionBarConfig(
    val topActionBarBackground: TopActionBarBackground,
    val topActionBarIconsTint: Color,
    val leadingIcon: IconResourceEnum,
    val textStyle: TextStyle,
)

/** A top bar's background: one colour, or a gradient. */
sealed interface TopActionBarBackground {
    data class Solid(val color: Color) : TopActionBarBackground
    data class Gradient(val brush: Brush) : TopActionBarBackground
}
