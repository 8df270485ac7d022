package unnamed

import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import org.xml.sax.XMLReader

/**
 * Reads the wallet's HTML texts: their line breaks in any spelling, and `<big>` set in the given
 * [fontSize] and bold, where the platform would only enlarge it.
 */
class WalletHTMLTagHandler(private val typeface: Typeface? = null, private val fontSize: Float? = null) : Html.TagHandler {
    private var bigStart = -1

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (!tag.equals(BIG_TAG, ignoreCase = true)) return
        if (opening) {
            bigStart = output.length
        } else if (bigStart >= 0) {
            fontSize?.let { output.setSpan(AbsoluteSizeSpan(it.toInt(), true), bigStart, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            output.setSpan(StyleSpan(typeface?.style?.or(Typeface.BOLD) ?: Typeface.BOLD), bigStart, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            bigStart = -1
        }
    }

    companion object {
        private const val BIG_TAG = "wallet-big"

        /** Turns the texts' tags into the ones this handler and the platform read. */
        fun convertTagsToHTMLTagHandlerTags(html: String): String = html
            .replace(Regex("</?br\\s*/?>", RegexOption.IGNORE_CASE), "<br>")
            .replace(Regex("<(/?)big>", RegexOption.IGNORE_CASE), "<$1$BIG_TAG>")
    }
}
