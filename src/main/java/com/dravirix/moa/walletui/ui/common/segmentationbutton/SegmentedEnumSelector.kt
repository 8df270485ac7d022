/*
 * Renders a labelled horizontal segmented control inside a card, with one equal-width, tappable
 * segment per enum entry. The entry equal to `selected` gets the accent fill and white text. A tap
 * hides the software keyboard and then passes the entry to `onSelected`. The composable keeps no
 * selection state of its own, so the caller must pass the new value back as `selected` before the
 * highlight moves. Only the first and last segments get rounded outer corners, and thin dividers
 * separate neighbouring segments.
 */
package com.dravirix.moa.walletui.ui.common.segmentationbutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import kotlin.enums.EnumEntries

/**
 * Segments appear in the order of `entries`. A null `selected` matches no entry, so nothing is
 * highlighted. `valueLabel` gives each segment's text, and `label` is shown above the card.
 */
@Composable
fun <T : Enum<T>> SegmentedEnumSelector(
    entries: EnumEntries<T>,
    selected: T?,
    onSelected: (T) -> Unit,
    valueLabel: (T) -> WalletTextRes,
    label: WalletTextRes,
    modifier: Modifier = Modifier
) {
    // Read once here so the click lambda can use it. When no controller is available it is null,
    // and the `?.` call skips the hide.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Used only to find the last index. With zero entries the loop draws nothing and only the
    // label and spacer appear.
    val enumCount = entries.size
    Column(
        modifier = modifier.heightIn(min = TextFieldDefaults.MinHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WalletText(
            text = rememberLocalizedTextRes(label),
            style = LocalAppTypography.current.bodySmall
        )
        VerticalSpacer(space = LocalAppSizes.current.mini)
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Max intrinsic height gives the card a bounded height equal to its tallest content.
            // Fill-height children, such as the vertical dividers, need that bound to size
            // against.
            WalletCard(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    entries.forEachIndexed { index, enum ->
                        //region shape
                        val shape = when (index) {
                            // The `when` tries index 0 first. With three entries, index 0 rounds
                            // its start corners, index 2 rounds its end corners and index 1 stays
                            // square. With a single entry, 0 also equals `enumCount - 1`, but the
                            // first branch wins, so only the start side is rounded.
                            0 -> RoundedCornerShape(
                                topStart = LocalAppSizes.current.default,
                                topEnd = LocalAppSizes.current.zero,
                                bottomEnd = LocalAppSizes.current.zero,
                                bottomStart = LocalAppSizes.current.default
                            )

                            enumCount - 1 -> RoundedCornerShape(
                                topStart = LocalAppSizes.current.zero,
                                topEnd = LocalAppSizes.current.default,
                                bottomEnd = LocalAppSizes.current.default,
                                bottomStart = LocalAppSizes.current.zero
                            )

                            else -> RectangleShape
                        }
                        //endregion
                        //region content
                        val isSelected = enum == selected
                        // White text on the selected segment contrasts with the accent fill chosen
                        // below, and unselected segments use the theme's text colour.
                        val contentColor = if (isSelected) {
                            Color.White
                        } else {
                            LocalAppColorScheme.current.typo
                        }
                        // Unselected segments are transparent, so the card behind them shows
                        // through.
                        val containerColor = if (isSelected) {
                            LocalAppColorScheme.current.accent
                        } else {
                            Color.Transparent
                        }
                        //endregion
                        Surface(
                            shape = shape,
                            color = containerColor,
                            contentColor = contentColor,
                            modifier = Modifier
                                .weight(weight = 1f)
                                .clickable {
                                    // The keyboard is hidden before the callback runs, so any
                                    // recomposition caused by `onSelected` happens with the
                                    // keyboard already dismissed.
                                    keyboardController?.hide()
                                    onSelected(enum)
                                },
                        ) {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                // The vertical padding sets each segment's height. The colour is
                                // passed explicitly rather than taken from the Surface's
                                // `contentColor`.
                                WalletText(
                                    text = rememberLocalizedTextRes(valueLabel(enum)),
                                    modifier = Modifier.padding(vertical = LocalAppSizes.current.default),
                                    color = contentColor
                                )
                                // Divider after every segment but the last; a single segment keeps its divider
                                if ((index == 0 && index == enumCount - 1) || (index != enumCount - 1)) {
                                    // The divider is pinned to the end edge of the segment's
                                    // full-width box. With three entries, indices 0 and 1 draw a 1
                                    // dp line and index 2 draws none.
                                    VerticalDivider(
                                        modifier = Modifier.align(Alignment.CenterEnd),
                                        thickness = 1.dp,
                                        color = LocalAppColorScheme.current.cardOutline
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * `WalletTextRes` is itself an enum, so its entries can serve as both the values and their labels,
 * which is why `valueLabel` can return `it` unchanged.
 */
@Preview
@Composable
private fun Preview_SegmentedEnumSelector_P24() {
    // Uses the theme's default arguments, with the first entry selected and also used as the
    // label.
    DynamicWalletAppTheme {
        SegmentedEnumSelector(
            entries = WalletTextRes.entries,
            selected = WalletTextRes.entries.first(),
            onSelected = {},
            valueLabel = { it },
            label = WalletTextRes.entries.first()
        )
    }
}

/**
 * Same content as the preview above, with `true` passed to the theme so the other theme variant
 * can be compared.
 */
@Preview
@Composable
private fun Preview_SegmentedEnumSelector_MOA() {
    DynamicWalletAppTheme(true) {
        SegmentedEnumSelector(
            entries = WalletTextRes.entries,
            selected = WalletTextRes.entries.first(),
            onSelected = {},
            valueLabel = { it },
            label = WalletTextRes.entries.first()
        )
    }
}
