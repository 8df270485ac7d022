/*
 * Adds the button section to a lazy pattern-library list and previews it. The section's content is
 * prebuilt composable lambdas kept in a singleton object.
 */
package com.dravirix.moa.android.core.ui.composables.button

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.core.ui.patternlibrary.ArcPatternSection
import com.dravirix.moa.android.core.ui.theme.ArcTheme

/**
 * The buttons of the pattern library: the square block, a divider, then the pill block. Their
 * content lives in `ComposableSingletons$ArcPatternLibraryButtonsSectionKt`.
 */
fun LazyListScope.arcPatternLibraryButtonSection() {
    ArcPatternSection("SquareButtonSection", "Square Buttons", `ComposableSingletons$ArcPatternLibraryButtonsSectionKt`.`lambda$-14595746`)
    // A plain list item between the two sections; it holds the divider.
    item(content = `ComposableSingletons$ArcPatternLibraryButtonsSectionKt`.`lambda$997335044`)
    ArcPatternSection("PillButtonSection", "Pill Buttons", `ComposableSingletons$ArcPatternLibraryButtonsSectionKt`.`lambda$1591227093`)
}

/**
 * The preview wraps the section in ArcTheme so the theme's colors, sizes and text styles are
 * provided.
 */
@Preview
@Composable
private fun Preview_ArcPatternLibraryButtonSection() =
    ArcTheme(content = `ComposableSingletons$ArcPatternLibraryButtonsSectionKt`.`lambda$-1082064930`)
