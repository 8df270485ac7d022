package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dravirix.moa.wallet.api.ticket.models.InfoHighlightEnum
import com.dravirix.moa.walletui.ui.colorFromInfoHighlightEnum
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppShapes
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography

/**
 * A composable that displays a bubble with text and a background color.
 *
 * @param modifier Modifier to be applied to the layout.
 * @param bubbleText The text to be displayed inside the bubble.
 * @param textAlign The alignment of the text inside the bubble.
 * @param backgroundType The type of background color for the bubble.
 */
@Composable
fun BubbleView(
    modifier: Modifier = Modifier, bubbleText: String, textAlign: TextAlign? = null, backgroundType: InfoHighlightEnum
) {
    // The caller's modifier comes after the fixed horizontal padding, so that padding always stays
    // outside any size or background the caller adds. Clip precedes background so the color
    // follows the medium shape.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(
                horizontal = localAppSizes.current.default,
            )
            .then(modifier)
            .clip(localAppShapes.current.medium)
            .background(colorFromInfoHighlightEnum(backgroundType))
    ) {
        // Determine text color based on background color
        val textColor = when (backgroundType) {
            // Only YELLOW uses the typo color for text. Every other highlight, ERROR included,
            // draws its text in the theme background color.
            InfoHighlightEnum.YELLOW -> localAppColorScheme.current.typo
            else -> localAppColorScheme.current.background
        }
        // Inner padding keeps the text off the clipped edge: default size on the sides, small on
        // top and bottom.
        WalletText(
            text = bubbleText, modifier = Modifier.padding(
                start = localAppSizes.current.default,
                end = localAppSizes.current.default,
                top = localAppSizes.current.small,
                bottom = localAppSizes.current.small,
            ), style = localAppTypography.current.bodyMedium, textAlign = textAlign, color = textColor
        )
    }
}

///////////
// Preview
///////////

@Preview
@Composable
fun BubbleViewPreview() {
    DynamicWalletAppTheme(true) {
        BubbleView(
            bubbleText = "CONFIRMED",
            backgroundType = InfoHighlightEnum.ERROR,
        )
    }
}

@Preview
@Composable
fun BubbleViewPreviewWarning() {
    DynamicWalletAppTheme(true) {
        // This preview covers the YELLOW branch of the text color choice.
        BubbleView(
            bubbleText = "CONFIRMED", backgroundType = InfoHighlightEnum.YELLOW
        )
    }
}
