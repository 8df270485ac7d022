/*
 * Draws the content card of a dialog: a full-width themed card whose centered column stacks an
 * optional icon, the title, the HTML description and a row of buttons. The cancel button always
 * shows; the action button needs both its text and its callback. Colors, shape, paddings and text
 * styles are read from the theme's composition locals.
 */
package com.dravirix.moa.android.core.ui.composables.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import com.dravirix.moa.android.core.ui.composables.button.styles.pill.ArcPillPrimaryButton
import com.dravirix.moa.android.core.ui.composables.button.styles.pill.ArcPillSecondaryButton
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.composables.text.html.HtmlTextView
import com.dravirix.moa.android.core.ui.theme.LocalShapes
import com.dravirix.moa.android.core.ui.theme.primitives.ArcSizePrimitives
import com.dravirix.moa.android.core.ui.theme.tokens.color.localColors
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles

/**
 * The card of a dialog: an optional icon, the title, the description (as HTML) and the buttons.
 * The action button shows only when both its text and its callback are given.
 */
@Composable
fun BaseDialogView(
    title: String,
    description: String,
    cancelButtonText: String,
    onCancelButtonClicked: () -> Unit,
    onActionButtonClicked: (() -> Unit)? = null,
    actionButtonText: String? = null,
    icon: ImageVector? = null,
    iconTint: Color = localColors.current.content.primary,
) {
    // The card's content color is the default for children that set no color of their own.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = LocalShapes.current.lg,
        colors = CardDefaults.cardColors(
            containerColor = localColors.current.page.background.primary,
            contentColor = localColors.current.content.primary,
        ),
    ) {
        // spacedBy puts the sm gap only between children that are drawn, so a missing icon leaves
        // no empty gap at the top.
        Column(
            modifier = Modifier.fillMaxWidth().padding(localDimens.current.container.padding.lg),
            verticalArrangement = Arrangement.spacedBy(localDimens.current.container.gap.sm),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null icon draws nothing. The icon is decorative (no content description), s32 in
            // size, and tinted with iconTint, which defaults to the primary content color.
            icon?.let { Icon(imageVector = it, contentDescription = null, tint = iconTint, modifier = Modifier.size(ArcSizePrimitives.s32)) }
            ArcText(style = localTextStyles.current.title.emphasize.small, text = title, textAlign = TextAlign.Center)
            // The description goes through HtmlTextView, full width and centered, rather than
            // through ArcText like the title.
            HtmlTextView(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                style = localTextStyles.current.paragraph.default.medium,
                textAlignment = TextAlign.Center,
            )
            // The row only wraps its buttons, and the column centers it, with an xs gap between
            // the buttons.
            Row(horizontalArrangement = Arrangement.spacedBy(localDimens.current.container.gap.xs)) {
                ArcPillSecondaryButton(text = cancelButtonText, onClick = onCancelButtonClicked)
                // Both values are needed. Example: actionButtonText without onActionButtonClicked
                // shows only the cancel button.
                if (actionButtonText != null && onActionButtonClicked != null) {
                    ArcPillPrimaryButton(text = actionButtonText, onClick = onActionButtonClicked)
                }
            }
        }
    }
}
