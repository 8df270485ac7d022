package com.dravirix.moa.walletui.ui.screens.ticket.detail

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.utils.PreviewHelper

// Preview of the personalisation info block with the preview helper's sample data.
internal val PersonalisationInfoPreviewContent: @Composable () -> Unit = {
    val data = PreviewHelper.personalisationInfo
    TicketDetailBlockView(
        data = data,
        typo = localAppColorScheme.current.typo
    )
}

/**
 * Wraps the content in a Surface so it draws on the theme background.
 */
internal val PersonalisationInfoPreview: @Composable () -> Unit = {
    Surface {
        PersonalisationInfoPreviewContent()
    }
}

// Preview of the order info block with the preview helper's sample data.
internal val OrderInfoPreviewContent: @Composable () -> Unit = {
    val data = PreviewHelper.orderInfo
    TicketDetailBlockView(
        data = data,
        typo = localAppColorScheme.current.typo,
    )
}

/**
 * Same Surface wrapping as the personalisation preview, for the order info block.
 */
internal val OrderInfoPreview: @Composable () -> Unit = {
    Surface {
        OrderInfoPreviewContent()
    }
}
