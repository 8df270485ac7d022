/*
 * Renders a themed dialog body as a scrollable card. It stacks an optional icon, title and HTML
 * description, centered, above a right-aligned row holding a close button and an optional action
 * button. Colors, shapes, spacing and typography are read from the theme's composition locals, and
 * the previews wrap the dialog in DravirixAppDesignTheme to supply them. Each optional part is
 * skipped when its argument is null.
 */
package com.dravirix.moa.android.features.timeslots.ui.composables.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.composables.text.html.HtmlTextView
import com.dravirix.moa.android.features.timeslots.ui.composables.button.DravirixTertiaryButton
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/**
 * The color defaults are read from LocalColors when the function is called. Passing null for icon
 * hides the icon, since the Info default only applies when the argument is omitted.
 */
@Deprecated("Replace With DRAVIRIX.Arc implementation")
@Composable
fun BaseDialogView(
    title: String?,
    description: String?,
    closeButtonText: String,
    buttonTextColor: Color = LocalColors.current.content.accent.themeDefault,
    onDismissRequest: () -> Unit,
    onActionButtonClicked: (() -> Unit)? = null,
    actionButtonText: String? = null,
    icon: ImageVector? = Icons.Default.Info,
    iconColor: Color = LocalColors.current.content.page.mainDefault,
    textAlignment: TextAlign = TextAlign.Center,
) {
    // Padding comes before verticalScroll in the chain, so the outer s16 margin sits outside the
    // scrolling area. The card's height follows its content's minimum intrinsic height, and the
    // content scrolls when it is taller than the space available.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(LocalSpacing.current.s16)
            .verticalScroll(rememberScrollState()),
        shape = LocalShapes.current.three,
        colors =
            CardDefaults.cardColors(
                containerColor = LocalColors.current.background.container.mainDefault,
                contentColor = LocalColors.current.content.page.mainDefault,
            ),
    ) {
        // spacedBy inserts s24 only between children that are actually emitted, so a missing icon,
        // title or description leaves no empty gap.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(LocalSpacing.current.s16)
                    // Read the dialog content as a single accessibility node
                    .semantics(mergeDescendants = true) { },
            verticalArrangement =
                Arrangement.spacedBy(
                    space = LocalSpacing.current.s24,
                    alignment = Alignment.CenterVertically,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so the icon is treated as decorative and adds no text to
            // the merged accessibility node. It is drawn at a fixed 30 dp.
            icon?.let { vector ->
                Icon(
                    modifier = Modifier.size(30.dp),
                    imageVector = vector,
                    tint = iconColor,
                    contentDescription = null,
                )
            }
            // The body passes the captured title rather than it. That works because title is a
            // read-only parameter, which Kotlin smart-casts to non-null inside the lambda.
            title?.let {
                ArcText(
                    style = LocalTypographies.current.heading.xSmall,
                    text = title,
                )
            }
            // The description goes through HtmlTextView, so markup in the string is rendered. The
            // textAlignment parameter only affects this text, not the title.
            description?.let {
                HtmlTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = description,
                    style = LocalTypographies.current.paragraph.small,
                    textAlignment = textAlignment,
                )
            }
            // Arrangement.End pushes the buttons to the right edge. The close button comes first,
            // so an action button appears to its right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The close button is always shown and only forwards the tap to onDismissRequest.
                // Both buttons use the same buttonTextColor.
                DravirixTertiaryButton(
                    buttonTitle = closeButtonText,
                    onClick = { onDismissRequest() },
                    color = buttonTextColor,
                )
                // Both values must be present. For example, actionButtonText "Retry" with a null
                // callback shows only the close button.
                if (actionButtonText != null && onActionButtonClicked != null) {
                    DravirixTertiaryButton(
                        buttonTitle = actionButtonText,
                        onClick = { onActionButtonClicked() },
                        color = buttonTextColor,
                    )
                }
            }
        }
    }
}

/**
 * Previews the close-only case: title, description and one button, with no action button.
 */
@Preview
@Composable
private fun Preview_BaseDialog() {
    DravirixAppDesignTheme {
        BaseDialogView(
            title = "This is only a test",
            description = "Need to test if this works fine or not.",
            closeButtonText = "Okay",
            onDismissRequest = {},
            actionButtonText = null,
            onActionButtonClicked = null,
            icon = Icons.Default.Info,
        )
    }
}

/**
 * The theme block here has no content, so this preview renders nothing visible.
 */
@Preview
@Composable
private fun Preview_DialogIcon() {
    DravirixAppDesignTheme {
    }
}
