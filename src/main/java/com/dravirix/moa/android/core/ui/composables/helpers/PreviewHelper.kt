/*
 * Sample data and preview annotations for composables. It offers lorem ipsum text of any length,
 * avatar and drawable painters, and multi-preview annotations. These annotations render a
 * composable in light and dark, on phone and tablet, or once per flavor.
 */
package com.dravirix.moa.android.core.ui.composables.helpers

import androidx.annotation.DrawableRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

/** Sample content for previews and the pattern library. */
object PreviewHelper {
    /**
     * Twelve words, reused in a cycle.
     */
    private val words = "lorem ipsum dolor sit amet consetetur sadipscing elitr sed diam nonumy eirmod".split(' ')

    /**
     * Example: wordCount 3 gives "Lorem ipsum dolor"; 14 wraps, so words 13 and 14 are "lorem
     * ipsum". A count of 0 gives an empty string; a negative count makes List throw.
     */
    fun generateLoremIpsum(wordCount: Int): String =
        List(wordCount) { words[it % words.size] }.joinToString(" ").replaceFirstChar { it.uppercase() }
}

@Composable
fun rememberAvatarPainter(): Painter = rememberVectorPainter(Icons.Default.AccountCircle)

@Composable
fun rememberImagePainter(@DrawableRes id: Int): Painter = painterResource(id)

@Preview(name = "Light", group = "Arc")
@Preview(name = "Dark", group = "Arc", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class ArcPreviews

@Preview(name = "Component", showBackground = true)
annotation class PreviewComponent

/**
 * Fixed device specs, so both previews render at the same sizes on every machine.
 */
@Preview(name = "Phone", device = "spec:width=411dp,height=891dp")
@Preview(name = "Tablet", device = "spec:width=1280dp,height=800dp,dpi=240")
annotation class PreviewAll

@Preview(name = "Dravirix", group = "Flavors")
annotation class DravirixPreviews

@Preview(name = "Encore", group = "Flavors")
annotation class EncorePreviews
