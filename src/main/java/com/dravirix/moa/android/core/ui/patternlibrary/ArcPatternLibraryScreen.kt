package com.dravirix.moa.android.core.ui.patternlibrary

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.composables.helpers.PreviewAll

/**
 * The design system's catalogue: every component section, one below the other. Its content lives
 * in the shared lambdas of `ComposableSingletons$ArcPatternLibraryScreenKt`.
 */
@Composable
fun ArcPatternLibraryScreen() {
    Scaffold(content = `ComposableSingletons$ArcPatternLibraryScreenKt`.`lambda$-1540251726`)
}

/** The divider item between two sections. */
fun LazyListScope.PatternLibraryDivider() {
    // Adds a single item to the enclosing lazy list on each call.
    item(content = `ComposableSingletons$ArcPatternLibraryScreenKt`.`lambda$1975168839`)
}

@PreviewAll
@Composable
private fun Preview_ArcPatternLibraryScreen() =
    ArcTheme(content = `ComposableSingletons$ArcPatternLibraryScreenKt`.`lambda$1875356786`)
