/*
 * Holds composable lambdas that draw the ticket action top bar. Two lambdas show a single
 * full-width bar. The other two stack two bars in a Column: one with only a title and back action,
 * and one that also has a filter icon. Each pair is identical in content, and every click handler
 * is empty.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum

/**
 * Same call as topActionBarPreview, with fillMaxWidth so the bar spans its parent.
 */
internal val topActionBarPreviewAlt: @Composable (() -> Unit) = {
    TopActionBar(
        title = "Personalize Tickets",
        navigationBack = {},
        modifier = Modifier.fillMaxWidth()
    )
}

internal val topActionBarPreview: @Composable (() -> Unit) = {
    TopActionBar(
        title = "Personalize Tickets",
        navigationBack = {},
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The Column wraps its content height, so SpaceBetween has no spare space to spread. The Spacer
 * alone separates the two bars.
 */
internal val topActionBarColumnPreviewAlt: @Composable (() -> Unit) = {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // No filter icon is given, so this bar shows only the title and back action.
        TopActionBar("Personalize Tickets", {})

        // S4 sets the fixed gap between the plain bar and the bar with the filter icon.
        Spacer(
            modifier = Modifier.height(
                height = ArcSizePrimitives.S4
            )
        )

        // Adds the filter icon and its click callback, so this bar can be compared with the plain
        // one above it.
        TopActionBar(
            title = "Personalize Tickets",
            navigationBack = {},
            filterIconResourceEnum = IconResourceEnum.CAR,
            onFilterIconClicked = {},
        )
    }
}

/**
 * Same layout as topActionBarColumnPreviewAlt.
 */
internal val topActionBarColumnPreview: @Composable (() -> Unit) = {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        TopActionBar("Personalize Tickets", {})

        Spacer(
            modifier = Modifier.height(
                height = ArcSizePrimitives.S4
            )
        )

        TopActionBar(
            title = "Personalize Tickets",
            navigationBack = {},
            filterIconResourceEnum = IconResourceEnum.CAR,
            onFilterIconClicked = {},
        )
    }
}
