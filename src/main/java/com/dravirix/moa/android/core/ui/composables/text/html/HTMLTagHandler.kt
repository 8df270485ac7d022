package com.dravirix.moa.android.core.ui.composables.text.html

import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.TypefaceSpan
import org.xml.sax.XMLReader

/**
 * Renders the tags Html.fromHtml handles poorly: list items as bulleted lines, and bold text in the
 * bold face of the given [typeface] instead of a synthesized bold. The tags must first be renamed
 * with [convertTagsToHTMLTagHandlerTags], because Html handles its own tags before a tag handler
 * sees them.
 */
class HTMLTagHandler(
    private val typeface: Typeface? = null,
    private val textSize: Float? = null,
) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag) {
            LIST_ITEM -> if (opening) {
                startLine(output)
                // A zero-length mark records where the item starts; end() later swaps it for the
                // bullet span.
                output.setSpan(Mark(), output.length, output.length, Spanned.SPAN_MARK_MARK)
            } else {
                // The bullet gap is half the text size, e.g. the 14f default gives 7.
                val gap = ((textSize ?: DEFAULT_TEXT_SIZE) / 2).toInt()
                end(output) { BulletSpan(gap) }
                // Closes the item's line so the next item starts on its own line.
                output.append('\n')
            }
            BOLD -> if (opening) {
                output.setSpan(Mark(), output.length, output.length, Spanned.SPAN_MARK_MARK)
            } else {
                end(output) { TypefaceSpan(Typeface.create(typeface ?: Typeface.DEFAULT, Typeface.BOLD)) }
            }
            // Both the opening and the closing list tag only make sure the text continues on a
            // fresh line.
            UNORDERED_LIST -> startLine(output)
        }
    }

    private fun startLine(output: Editable) {
        // Empty output, or output already ending in a newline, gets no newline, so no blank lines
        // appear.
        if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
    }

    private fun end(output: Editable, span: () -> Any) {
        // Items and bold share the Mark class, so the last mark is the innermost open tag. A
        // closing tag with no open mark is ignored.
        val mark = output.getSpans(0, output.length, Mark::class.java).lastOrNull() ?: return
        val start = output.getSpanStart(mark)
        output.removeSpan(mark)
        // An empty range, such as an empty item or an empty bold tag, gets no span.
        if (start < output.length) output.setSpan(span(), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private class Mark

    companion object {
        private const val UNORDERED_LIST = "arc-ul"
        private const val LIST_ITEM = "arc-li"
        private const val BOLD = "arc-b"
        private const val DEFAULT_TEXT_SIZE = 14f

        /** Renames the tags this handler renders, so that Html leaves them to it. */
        fun convertTagsToHTMLTagHandlerTags(html: String): String = html
            .replace(Regex("<(/?)ul>", RegexOption.IGNORE_CASE), "<$1$UNORDERED_LIST>")
            .replace(Regex("<(/?)li>", RegexOption.IGNORE_CASE), "<$1$LIST_ITEM>")
            .replace(Regex("<(/?)(b|strong)>", RegexOption.IGNORE_CASE), "<$1$BOLD>")
    }
}
