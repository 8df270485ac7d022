/*
 * Adds an "Info Cards" section to a lazy list with one ArcInfoCard per InfoCardType, each with
 * generated filler text and a small spacer after it; the private composable below hosts the
 * section in a themed, horizontally padded LazyColumn.
 */
package com.dravirix.moa.android.core.ui.composables.infocard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dravirix.moa.android.core.ui.composables.helpers.PreviewHelper
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.patternlibrary.ArcPatternSection
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens

fun LazyListScope.arcPatternLibraryInfoCardSection() {
    ArcPatternSection("InfoCardSection", "Info Cards") {

        // Cards appear in the declaration order of the InfoCardType entries.
        InfoCardType.entries.forEach {
            // remember keeps each card's generated text across recompositions rather than
            // regenerating it every pass.
            val lorem = remember { PreviewHelper.generateLoremIpsum(10) }
            ArcInfoCard(
                title = "Card Type ${it.name}",
                text = lorem,
                type = it
            )
            VerticalSpacer(localDimens.current.page.padding.xxs)
        }

    }
}

@Composable
private fun Preview_ArcPatternLibraryInfoCardSection() {
    ArcTheme {
        // The section is a LazyListScope extension, so it can only be called inside a lazy list
        // builder such as this one.
        LazyColumn(
            contentPadding = PaddingValues(horizontal = localDimens.current.page.padding.xs)
        ) {
            arcPatternLibraryInfoCardSection()
        }
    }
}
