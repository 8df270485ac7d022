/*
 * Stacks an animated offline banner above the given content in a Column. The banner enters and
 * leaves with the default AnimatedVisibility transition whenever the connection flag flips. The
 * content is always composed below it.
 */
package com.dravirix.moa.android.features.explorefeed.ui.composables.wrappers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.features.explorefeed.l10n.TextRes
import com.dravirix.moa.android.features.explorefeed.l10n.rememberLocalizedExploreFeedTextRes

/**
 * Puts the offline banner above [content] while there is no connection; the banner then takes
 * the status bar's place.
 */
@Composable
fun OfflineBannerScaffoldWrapper(
    hasInternetConnection: Boolean,
    content: @Composable () -> Unit,
) {
    Column {
        // The banner is visible only when there is no connection. Hiding it collapses its space,
        // so the content moves up.
        AnimatedVisibility(visible = !hasInternetConnection) {
            // The background comes before statusBarsPadding, so the scrim also covers the status
            // bar area while the centered text is pushed below it and then padded by the
            // extra-small padding on every side.
            ArcText(
                text = rememberLocalizedExploreFeedTextRes(TextRes.ExploreFeed.OFFLINE_BANNER),
                style = localTextStyles.current.label.emphasize.small,
                color = localColors.current.content.primary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(localColors.current.page.background.scrim)
                    .statusBarsPadding()
                    .padding(localDimens.current.container.padding.xxs),
            )
        }
        content()
    }
}
