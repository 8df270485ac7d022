/*
 * Holds the fixed composable content for the button section of the pattern library. Two item
 * bodies stack the same nine-button grid: primary, secondary and tertiary styles, each shown
 * default, loading and disabled. One body uses the square buttons and the other the pill buttons.
 * A third body holds a lone divider, and a root lambda hosts the list that gives these bodies
 * their place. Each value is created once, when the object first loads, and the same lambda
 * instance is handed out on every read. The lambdas keep no state of their own. Text styles and
 * spacing come from LocalTextStyles and LocalDimens at composition time, so they follow whatever
 * theme encloses the call. Every onClick is an empty lambda, so tapping a button changes nothing.
 * Each icon comes from rememberVectorPainter, which is composable, so these bodies only run inside
 * a composition, as their @Composable types require.
 */
package com.dravirix.moa.android.core.ui.composables.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import com.dravirix.moa.android.core.ui.composables.button.styles.pill.ArcPillPrimaryButton
import com.dravirix.moa.android.core.ui.composables.button.styles.pill.ArcPillSecondaryButton
import com.dravirix.moa.android.core.ui.composables.button.styles.pill.ArcPillTertiaryButton
import com.dravirix.moa.android.core.ui.composables.button.styles.square.ArcSquarePrimaryButton
import com.dravirix.moa.android.core.ui.composables.button.styles.square.ArcSquareSecondaryButton
import com.dravirix.moa.android.core.ui.composables.button.styles.square.ArcSquareTertiaryButton
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.LocalDimens
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles

// Shared composable content of the button section in the pattern library
object `ComposableSingletons$ArcPatternLibraryButtonsSectionKt` {

    // Square buttons in every style and state
    internal val `lambda$-14595746`: @Composable LazyItemScope.() -> Unit = {
        ArcText(
            style = LocalTextStyles.current.label.emphasize.medium,
            text = "Primary",
        )
        ArcSquarePrimaryButton(
            text = "Primary Button Default",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
        )
        ArcSquarePrimaryButton(
            text = "Primary Button Loading",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            isLoading = true,
        )
        ArcSquarePrimaryButton(
            text = "Primary Button Disabled",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            enabled = false,
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = LocalDimens.current.page.padding.xs),
        )
        ArcText(
            style = LocalTextStyles.current.label.emphasize.medium,
            text = "Secondary",
        )
        ArcSquareSecondaryButton(
            text = "Secondary Button Default",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
        )
        ArcSquareSecondaryButton(
            text = "Secondary Button Loading",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            isLoading = true,
        )
        ArcSquareSecondaryButton(
            text = "Secondary Button Disabled",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            enabled = false,
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = LocalDimens.current.page.padding.xs),
        )
        ArcText(
            style = LocalTextStyles.current.label.emphasize.medium,
            text = "Tertiary",
        )
        ArcSquareTertiaryButton(
            text = "Tertiary Button Default",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
        )
        ArcSquareTertiaryButton(
            text = "Tertiary Button Loading",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            isLoading = true,
        )
        ArcSquareTertiaryButton(
            text = "Tertiary Button Disabled",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            enabled = false,
        )
    }

    /**
     * Item body that draws only a horizontal divider. Its vertical padding uses the xs page
     * padding from LocalDimens and adds that space both above and below the line. This matches the
     * divider placed between style groups inside the square and pill bodies, so separators look
     * the same within an item and between items. The receiver is LazyItemScope, so this body fits
     * as the content of a single lazy list item. If the xs token changes, every divider here and
     * in both button bodies moves together, since all of them read the same value.
     */
    internal val `lambda$997335044`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier.padding(vertical = LocalDimens.current.page.padding.xs),
        )
    }

    // Pill buttons in every style and state
    internal val `lambda$1591227093`: @Composable LazyItemScope.() -> Unit = {
        ArcText(
            style = LocalTextStyles.current.label.emphasize.medium,
            text = "Primary",
        )
        ArcPillPrimaryButton(
            text = "Primary Button Default",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
        )
        ArcPillPrimaryButton(
            text = "Primary Button Loading",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            isLoading = true,
        )
        ArcPillPrimaryButton(
            text = "Primary Button Disabled",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            enabled = false,
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = LocalDimens.current.page.padding.xs),
        )
        ArcText(
            style = LocalTextStyles.current.label.emphasize.medium,
            text = "Secondary",
        )
        ArcPillSecondaryButton(
            text = "Secondary Button Default",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
        )
        ArcPillSecondaryButton(
            text = "Secondary Button Loading",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            isLoading = true,
        )
        ArcPillSecondaryButton(
            text = "Secondary Button Disabled",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            enabled = false,
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = LocalDimens.current.page.padding.xs),
        )
        ArcText(
            style = LocalTextStyles.current.label.emphasize.medium,
            text = "Tertiary",
        )
        ArcPillTertiaryButton(
            text = "Tertiary Button Default",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
        )
        ArcPillTertiaryButton(
            text = "Tertiary Button Loading",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            isLoading = true,
        )
        ArcPillTertiaryButton(
            text = "Tertiary Button Disabled",
            onClick = { },
            leadingIcon = rememberVectorPainter(image = Icons.Default.Star),
            trailingIcon = rememberVectorPainter(image = Icons.Default.Star),
            enabled = false,
        )
    }

    /**
     * Root entry point. Unlike the item bodies, it has no receiver, so it can be called from any
     * composable context. The LazyColumn gets only horizontal content padding, using the xs page
     * padding. Items are inset from both side edges, but nothing is added at the top or bottom of
     * the list. The content block calls arcPatternLibraryButtonSection on the LazyListScope that
     * LazyColumn provides, so the items and their order are declared there, not here. LazyColumn
     * composes items only as they come into view. Each button body is one item, so all nine of its
     * buttons, with their eighteen icon painters, are composed together when any part of that item
     * becomes visible.
     */
    internal val `lambda$-1082064930`: @Composable () -> Unit = {
        LazyColumn(
            contentPadding = PaddingValues(horizontal = LocalDimens.current.page.padding.xs),
            content = { arcPatternLibraryButtonSection() },
        )
    }
}
