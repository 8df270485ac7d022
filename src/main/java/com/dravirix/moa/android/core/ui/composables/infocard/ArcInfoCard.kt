/*
 * Draws an info card whose type sets the accent color. The accent always tints the icon, and
 * colors the border only for WARNING and ERROR, because INFO keeps the neutral border. The layout
 * is a row: the icon, a small gap, then a column with the title above the secondary-colored text.
 */
package com.dravirix.moa.android.core.ui.composables.infocard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dravirix.moa.android.core.ui.R
import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles

/** Tells the reader how urgent a card is; it sets the icon tint and the border. */
enum class InfoCardType { INFO, WARNING, ERROR }

/** A bordered card with an info icon, a title and a text. */
@Composable
fun ArcInfoCard(
    title: String,
    text: String,
    type: InfoCardType,
    modifier: Modifier = Modifier,
) {
    // Read once here so the accent, container, border and text colors all come from the same
    // theme.
    val colors = localColors.current
    // INFO maps to the primary content color, WARNING to the warning color, ERROR to the danger
    // color.
    val accent = when (type) {
        InfoCardType.INFO -> colors.content.primary
        InfoCardType.WARNING -> colors.content.warning
        InfoCardType.ERROR -> colors.content.danger
    }
    // fillMaxWidth is added after the caller's modifier, so the card always fills the width it is
    // given.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = LocalShapes.current.md,
        colors = CardDefaults.cardColors(
            containerColor = colors.page.background.secondary,
            contentColor = colors.content.primary,
        ),
        border = BorderStroke(localDimens.current.container.border.xs, if (type == InfoCardType.INFO) colors.container.border.primary else accent),
    ) {
        Row(modifier = Modifier.padding(localDimens.current.container.padding.sm)) {
            // All three types use the same info icon; only its tint changes. The content
            // description is the enum name, e.g. "WARNING", and that is what screen readers
            // announce.
            Icon(
                painter = painterResource(R.drawable.ic_arc_16px_info_fill),
                contentDescription = type.name,
                tint = accent,
                modifier = Modifier.size(ArcSizePrimitives.s16),
            )
            HorizontalSpacer(localDimens.current.container.gap.xxs)
            Column {
                ArcText(style = localTextStyles.current.label.emphasize.medium, text = title)
                // Only the body text uses the secondary color; the title keeps the card's primary
                // content color.
                ArcText(style = localTextStyles.current.paragraph.default.medium, text = text, color = colors.content.secondary)
            }
        }
    }
}
