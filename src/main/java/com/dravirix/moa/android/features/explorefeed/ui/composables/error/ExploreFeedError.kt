/*
 * Draws the explore feed's error state as a centred column holding a localized title, a
 * description and a primary pill button. The only action is the caller's onRetry, which runs when
 * the button is clicked.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dravirix.moa.android.core.ui.composables.button.styles.pill.ArcPillPrimaryButton
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.features.explorefeed.l10n.TextRes
import com.dravirix.moa.android.features.explorefeed.l10n.rememberLocalizedExploreFeedTextRes

/**
 * The feed's error state: headline, description and a button that retries the load.
 */
@Composable
fun ExploreFeedError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding and spacing come from the current dimension tokens, so they follow whatever
    // ArcDimensions the theme provides. The caller's modifier applies first, then full width, then
    // padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(localDimens.current.container.padding.lg),
        verticalArrangement = Arrangement.spacedBy(localDimens.current.container.gap.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title uses the small emphasized title style in the primary content colour; centring
        // matters when it wraps over several lines.
        ArcText(
            text = rememberLocalizedExploreFeedTextRes(TextRes.ExploreFeed.ERROR_TITLE),
            style = localTextStyles.current.title.emphasize.small,
            color = localColors.current.content.primary,
            textAlign = TextAlign.Center,
        )
        // The description is set lighter, in the regular paragraph style and the secondary content
        // colour.
        ArcText(
            text = rememberLocalizedExploreFeedTextRes(TextRes.ExploreFeed.ERROR_DESCRIPTION),
            style = localTextStyles.current.paragraph.default.medium,
            color = localColors.current.content.secondary,
            textAlign = TextAlign.Center,
        )
        // The button does not track loading, so each tap calls onRetry again.
        ArcPillPrimaryButton(
            text = rememberLocalizedExploreFeedTextRes(TextRes.ExploreFeed.ERROR_BUTTON_TITLE),
            onClick = onRetry,
        )
    }
}
