/*
 * Renders a non-interactive loading placeholder the size of a listing card row: shimmer blocks for
 * the image and for two text lines, with optional text centred over them in a Box.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.features.explorefeed.ui.composables.listingpage.cards.BaseImageSize
import com.dravirix.moa.android.features.explorefeed.ui.composables.listingpage.cards.BaseRowHeight

/**
 * The placeholder of a listing card while it loads: image and text lines in shimmer; [ctaText],
 * if given, is written over it.
 */
@Composable
fun ListingCardXSBookmarkSkeleton(ctaText: String? = null) {
    val dimens = localDimens.current
    // The Box stacks the row and the optional text, and Center puts the text in the middle of the
    // row.
    Box(contentAlignment = Alignment.Center) {
        // Row height and image size come from the listing card constants BaseRowHeight and
        // BaseImageSize.
        Row(
            modifier = Modifier.fillMaxWidth().height(BaseRowHeight),
            horizontalArrangement = Arrangement.spacedBy(dimens.container.gap.xs),
        ) {
            BoxShimmerShape(modifier = Modifier.size(BaseImageSize))
            Column(verticalArrangement = Arrangement.spacedBy(dimens.container.gap.xs)) {
                // Line heights reuse the md gap token rather than a text size; the second line
                // fills 60% of the width, so the two lines read as uneven text.
                BoxShimmerShape(modifier = Modifier.fillMaxWidth().height(dimens.container.gap.md))
                BoxShimmerShape(modifier = Modifier.fillMaxWidth(0.6f).height(dimens.container.gap.md))
            }
        }
        // A null ctaText draws nothing over the shimmer.
        ctaText?.let {
            ArcText(text = it, style = localTextStyles.current.label.emphasize.medium, color = localColors.current.content.primary)
        }
    }
}
