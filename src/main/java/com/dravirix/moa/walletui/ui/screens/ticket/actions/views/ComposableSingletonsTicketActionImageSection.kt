/*
 * Holds composable lambdas that draw the ticket action image section with the push icon, and a
 * Surface that hosts it.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum

internal val imageSectionContent: @Composable (() -> Unit) = {
    TicketActionImageSection(
        iconResourceEnum = IconResourceEnum.PUSH,
    )
}

/**
 * Surface draws the theme's surface background behind the section.
 */
internal val imageSectionSurface:@Composable (() -> Unit) = {
    Surface (
        content = imageSectionContent,
    )
}
