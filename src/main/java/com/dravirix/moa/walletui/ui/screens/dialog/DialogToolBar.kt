/*
 * Draws a dialog header row with an optional headline on the left. On the right it shows a
 * tappable localized "close" label, a circular bordered close icon, or nothing, depending on two
 * flags. Both close controls call the same onDismiss callback. Spacing, colors and typography are
 * read from theme composition locals, which the previews supply by wrapping the toolbar in
 * DynamicWalletAppTheme.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.localAppSizes
import com.dravirix.moa.walletui.ui.theme.localAppTypography

/**
 * A custom toolbar composable for use in dialogs
 *
 *@property onDismiss lambda function invoked by pressing on the cross icon or the "close" text
 *@property title headline text shown at the start of the toolbar;
 *        if null or blank no headline is shown
 *@property showClose if set to true the cross icon is not displayed.
 *        instead a "close" text is displayed
 *@property showNoCloseAndXButton if set to false neither the cross icon nor the "close" text is displayed
 * */

@Composable
fun DialogToolBar(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    showClose: Boolean = false,
    showNoCloseAndXButton: Boolean = true,
) {

    // With weighted children the weights take up all leftover width, so the weights rather than
    // SpaceBetween decide where the right-hand control ends up.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = localAppSizes.current.default,
                top = localAppSizes.current.large,
                end = localAppSizes.current.default
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // title text
        if (!title.isNullOrBlank())
            // Shown only for non-blank text, so a title of "   " renders no headline; weight 1f
            // gives it the largest share of the free width.
            WalletText(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = localAppSizes.current.mini),
                color = localAppColorScheme.current.typo,
                style = localAppTypography.current.h1
            )
        else
        // just place an empty Spacer in place of the title
            Spacer(Modifier.weight(0.01f))
        // Always present, so with no title there are two 0.01 spacers; in the icon case the
        // weights are then 0.01, 0.01 and 1, giving the icon column about 98% of the free width.
        Spacer(Modifier.weight(0.01f))

        // The else below binds to the inner if, so when this flag is false neither control is
        // composed and the title and spacer share the whole row.
        if (showNoCloseAndXButton)
            if (showClose)
                // Unweighted, so it measures only to the label's width, while the weighted title
                // and spacer split the rest and push the label to the end.
                Column(
                    modifier = Modifier
                        .padding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // Padding comes before clickable in the chain, so the padded margin around the
                    // text is not part of the tap target.
                    WalletText(
                        text = rememberLocalizedTextRes(textRes = WalletTextRes.button_close),
                        modifier = Modifier
                            .padding(
                                top = localAppSizes.current.mini,
                                end = localAppSizes.current.mini
                            )
                            .clickable { onDismiss.invoke() },
                        color = localAppColorScheme.current.typo,
                        style = localAppTypography.current.bodyMedium
                    )
                }
            else
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // Start padding sits outside the 1dp typo-colored ring and keeps a gap from
                    // the title; the clip before background keeps the cardBackground fill inside
                    // the circle.
                    Box(
                        modifier = Modifier
                            .padding(
                                start = localAppSizes.current.small
                            )
                            .border(1.dp, localAppColorScheme.current.typo, CircleShape)
                            .clip(CircleShape)
                            .background(localAppColorScheme.current.cardBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon's column has weight 1 like the title, so with a title the two
                        // split the free width about evenly (1 : 0.01 : 1), and End alignment pins
                        // the icon to the right edge.
                        Image(
                            modifier = Modifier
                                .clip(CircleShape)

                                .clickable(
                                    onClickLabel = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_close)
                                ) {
                                    // Same callback as the text label, so callers handle dismissal
                                    // once whichever control is shown.
                                    onDismiss.invoke()
                                },
                            painter = rememberIconResourceMapper()
                                .painterResourceFromEnum(IconResourceEnum.CLOSE),
                            contentDescription = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_button_back),
                            colorFilter = ColorFilter.tint(
                                color = localAppColorScheme.current.typo
                            )
                        )
                    }
                }

    }
}


/**
 * Previews use a fixed 400dp width so the weight split between title, spacers and close control
 * can be compared across the flag combinations.
 */
@Preview( widthDp = 400)
@Composable
fun DialogToolBarPreview_noTitle() {
    DynamicWalletAppTheme {
        // Null title with default flags: two spacers and the circular icon pushed to the far end.
        DialogToolBar(
            title = null,
            onDismiss = {}
        )
    }
}

@Preview( widthDp = 400)
@Composable
fun DialogToolBarPreview() {
    DynamicWalletAppTheme {
        // Title with default flags: the title and the icon column share the width evenly.
        DialogToolBar(
            title = "A random title",
            onDismiss = {}
        )
    }
}

@Preview( widthDp = 400)
@Composable
fun DialogToolBarClosePreview() {
    DynamicWalletAppTheme {
        // showClose swaps the icon for the localized close label.
        DialogToolBar(
            title = "A random title",
            onDismiss = {},
            showClose = true
        )
    }
}

@Preview( widthDp = 400)
@Composable
fun DialogToolBarNoClosePreview() {
    DynamicWalletAppTheme {
        // Turning off showNoCloseAndXButton leaves only the title and spacers in the row.
        DialogToolBar(
            title = "A random title",
            onDismiss = {},
            showNoCloseAndXButton = false
        )
    }
}
