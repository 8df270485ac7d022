/*
 * Wraps Material3 Text in a composable that requires a TextStyle and uses Ellipsis as its default
 * overflow. Two previews then render plain Text and ArcText one after the other under ArcTheme,
 * with the same arguments, so the two outputs can be compared. Each preview reads its style from
 * LocalTextStyles.current, which it resolves inside the ArcTheme block.
 */
package com.dravirix.moa.android.core.ui.composables.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextAlign.Companion.Justify
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextOverflow.Companion.Ellipsis
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.ui.theme.ArcTheme
import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles

/**
 * Passes each argument unchanged to Text, and any Text parameter not listed here, such as
 * softWrap, keeps its own default. With the default maxLines of Int.MAX_VALUE there is no line
 * cap. The default color reads LocalContentColor at the call site.
 */
@Composable
fun ArcText(
    style: TextStyle,
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    color: Color = LocalContentColor.current,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    // The overflow passed here defaults to Ellipsis instead of Text's default Clip, so text cut by
    // maxLines ends in an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
    )
}

@Preview("DravirixText", group = "Composables")
@Composable
private fun Preview_DravirixText() {
    ArcTheme {
        val modifier = Modifier.fillMaxWidth()
        val count = 5
        // The capacity only presizes the buffer, 5 * 52 + 8 = 268 chars. The sentences appended
        // below are longer than that, so the builder grows past it as needed.
        val text = buildString(capacity = count * 52 + 8) {

            // Both loops append count copies of a sentence, which gives five of the first
            // sentence, one middle sentence and five of the last.
            for (i in 0 until count) {
                append("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. ")
            }
            append("At vero eos et accusam et justo duo dolores et ea rebum. ")

            repeat(count) {
                append("Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet. ")
            }
        }
        val style = LocalTextStyles.current.paragraph.default.medium
        val textAlign = Justify
        // With softWrap false, the first Text lays everything out on one line and clips it at the
        // width. ArcText below keeps wrapping but caps the output at one line with an ellipsis.
        val softWrap = false

        Column {
            Text(
                modifier = modifier,
                text = text,
                textAlign = textAlign,
                softWrap = softWrap,
                style = style,
            )
            ArcText(
                modifier = modifier,
                text = text,
                maxLines = 1,
                style = style,
                textAlign = textAlign,
            )
        }
    }
}


@Preview("DravirixText_Overflow", group = "Composables")
@Composable
private fun Preview_DravirixText_Overflow() {
    ArcTheme {
        // Neither call sets maxLines, so the caption wraps inside the 128dp width, and Ellipsis
        // shows only where a line limit or height bound cuts the text.
        val modifier = Modifier.width(128.dp)
        val text = "Yesterday can be your today."
        val style = LocalTextStyles.current.caption.default.medium
        val overflow = Ellipsis


        Column {
            Text(
                modifier = modifier,
                text = text,
                style = style,
                overflow = overflow,
            )
            ArcText(
                modifier = modifier,
                text = text,
                style = style,
                overflow = overflow,
            )
        }
    }
}
