package unnamed

import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

/**
 * Lays out the lists of the wallet's HTML texts: [convertTagsToHTMLTagHandlerTags] hands their
 * tags to this handler, which puts each item on its own line, numbered in an ordered list and
 * with a bullet (set off by the text size, when given) in any other.
 */
class WalletHTMLTagHandler(
    @Suppress("unused") private val typeface: Typeface? = null,
    private val textSize: Float? = null,
) : Html.TagHandler {

    /** The open lists, innermost last: the number of the last item, or null for a bullet list. */
    private val lists = ArrayDeque<IntArray?>()

    /** Where each open item starts in the output, innermost last. */
    private val itemStarts = ArrayDeque<Int>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag) {
            // A closing list tag with no list open is ignored. Each ordered list gets its own
            // counter, so after a nested list the outer numbering carries on.
            UL, OL -> if (opening) lists.addLast(if (tag == OL) intArrayOf(0) else null) else lists.removeLastOrNull()
            LI -> if (opening) {
                // Each item starts on a fresh line, unless the output is empty or already ends in
                // a newline.
                if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
                itemStarts.addLast(output.length)
                // The number is written inside the item, e.g. the third item of an ordered list
                // starts with "3. ".
                lists.lastOrNull()?.let { it[0]++; output.append("${it[0]}. ") }
            } else {
                // A closing item tag with no opening one gives -1, so no bullet is set.
                val itemStart = itemStarts.removeLastOrNull() ?: -1
                // The innermost list is checked when the item closes. Items in a bullet list, or
                // outside any list, get a bullet.
                if (lists.lastOrNull() == null && itemStart >= 0) {
                    // The text size is used as the gap width and truncated, e.g. 14.7f gives 14.
                    output.setSpan(BulletSpan(textSize?.toInt() ?: BulletSpan.STANDARD_GAP_WIDTH), itemStart, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The newline comes after the span is set, so the exclusive span ends before it.
                output.append('\n')
            }
        }
    }

    companion object {
        private const val UL = "walletul"
        private const val OL = "walletol"
        private const val LI = "walletli"

        /**
         * Html only hands tags it does not know to a TagHandler, so the renamed tags reach
         * handleTag instead of its own list handling. Only bare tags match: "<OL>" becomes
         * "<walletol>", but "<ul class=...>" stays as it is.
         */
        fun convertTagsToHTMLTagHandlerTags(html: String): String = html
            .replace(Regex("<(/?)ul>", RegexOption.IGNORE_CASE), "<$1$UL>")
            .replace(Regex("<(/?)ol>", RegexOption.IGNORE_CASE), "<$1$OL>")
            .replace(Regex("<(/?)li>", RegexOption.IGNORE_CASE), "<$1$LI>")
    }
}
