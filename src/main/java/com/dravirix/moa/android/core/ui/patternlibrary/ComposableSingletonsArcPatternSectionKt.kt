/*
 * Shows one ArcPatternSection inside a lazy column as a usage example. The outer no-argument
 * lambda builds the column and hands the stored text lambda to the section as its content. The
 * text body is held as a value so it is created once and reused.
 */
package com.dravirix.moa.android.core.ui.patternlibrary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles

// Composable lambdas of the pattern section example, kept as shared singletons.
internal object `ComposableSingletons$ArcPatternSectionKt` {
    /**
     * Section body; it ignores its LazyItemScope and draws sample text in the small default title
     * style.
     */
    val `lambda$-1367530201`: @Composable (LazyItemScope) -> Unit = @Composable { _: LazyItemScope ->
        ArcText(
            style = localTextStyles.current.title.default.small,
            text = "Example text",
        )
    }

    val `lambda$-1961857418`: @Composable () -> Unit = composableLambdaInstance(
        -1961857418,
        false,
    ) @Composable {
        // Only a horizontal page xs inset is set, so the section starts at the column's top edge.
        LazyColumn(
            contentPadding = PaddingValues(
                horizontal = localDimens.current.page.padding.xs,
            ),
        ) {
            // The key, title and content given here are the only inputs to the section.
            ArcPatternSection(
                key = "example",
                title = "Example",
                content = `lambda$-1367530201`,
            )
        }
    } as @Composable () -> Unit
}
