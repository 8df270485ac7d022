/*
 * Builds the pattern library screen from stored composable bodies. The lambda that receives
 * padding values lays out one lazy column: a keyed header item, then the button, info card and
 * gradient sections, with a divider call before each section. The header and spacer-divider-spacer
 * bodies are held here as values so each is created once and reused across recompositions. The
 * last value wraps the whole screen as a no-argument composable.
 */
package com.dravirix.moa.android.core.ui.patternlibrary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.core.ui.composables.button.arcPatternLibraryButtonSection
import com.dravirix.moa.android.core.ui.composables.infocard.arcPatternLibraryInfoCardSection
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles

// Composable lambdas of the pattern library screen, kept as shared singletons.
internal object `ComposableSingletons$ArcPatternLibraryScreenKt` {
    /**
     * Header item content; it ignores its LazyItemScope and draws the library title in the
     * emphasized large display style.
     */
    val `lambda$-20472889`: @Composable (LazyItemScope) -> Unit = @Composable { _: LazyItemScope ->
        ArcText(
            style = localTextStyles.current.display.emphasize.large,
            text = "DRAVIRIX.Arc Pattern Library",
        )
    }

    /**
     * The incoming padding is applied to the column's own bounds, while contentPadding adds only a
     * horizontal inset from the container xs token, so items get no extra top or bottom inset.
     */
    val `lambda$-1540251726`: @Composable (PaddingValues) -> Unit = @Composable { paddingValues: PaddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(
                horizontal = localDimens.current.container.padding.xs,
            ),
        ) {
            // The fixed string key keeps the header's item identity stable when items before or
            // after it change.
            item(key = "pattern_library_header", content = `lambda$-20472889`)
            PatternLibraryDivider()
            arcPatternLibraryButtonSection()
            PatternLibraryDivider()
            arcPatternLibraryInfoCardSection()
            PatternLibraryDivider()
            gradientTest()
        }
    }

    /**
     * Divider block: the same page xs spacing above and below keeps the line centred between
     * neighbouring items, and the border md token sets its thickness.
     */
    val `lambda$1975168839`: @Composable (LazyItemScope) -> Unit = @Composable { _: LazyItemScope ->
        VerticalSpacer(space = localDimens.current.page.padding.xs)
        HorizontalDivider(
            thickness = localDimens.current.container.border.md,
        )
        VerticalSpacer(space = localDimens.current.page.padding.xs)
    }

    /**
     * Keyed by the same number as its name, this instance lets callers host the full screen
     * without passing arguments.
     */
    val `lambda$1875356786`: @Composable () -> Unit = composableLambdaInstance(
        1875356786,
        false,
    ) @Composable {
        ArcPatternLibraryScreen()
    } as @Composable () -> Unit
}
