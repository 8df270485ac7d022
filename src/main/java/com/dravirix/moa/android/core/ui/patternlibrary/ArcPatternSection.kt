/*
 * Adds a titled block to a lazy list: one keyed item holding the title text, a divider and the
 * caller's content, in that order.
 */
package com.dravirix.moa.android.core.ui.patternlibrary

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.core.ui.composables.text.ArcText
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.tokens.dimension.localDimens
import com.dravirix.moa.android.core.ui.theme.typography.localTextStyles
import com.dravirix.moa.android.core.ui.composables.helpers.PreviewAll

/**
 * Emits exactly one item, so the key must be unique within the list, since Compose rejects
 * duplicate keys.
 */
fun LazyListScope.ArcPatternSection(
	key: String,
	title: String,
	content: @Composable LazyItemScope.() -> Unit,
) = item(key = key) {
	ArcText(style = localTextStyles.current.title.emphasize.medium, text = title)
	// Spacing around the divider comes from the active theme's extra-small page padding.
	HorizontalDivider(
		modifier = Modifier.padding(vertical = localDimens.current.page.padding.xs),
	)
	content()
}

/**
 * Renders one sample section in a list.
 */
@PreviewAll
@Composable
private fun Preview_ArcPatternSection() = ArcTheme(content = `ComposableSingletons$ArcPatternSectionKt`.`lambda$-1961857418`)
