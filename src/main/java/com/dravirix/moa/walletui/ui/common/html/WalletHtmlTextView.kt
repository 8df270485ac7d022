package com.dravirix.moa.walletui.ui.common.html

import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.localAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import unnamed.WalletHTMLTagHandler

/**
 * Inline styling and links come from HTML in the text; an explicit style only overrides the size,
 * typeface and line height that the TextView would otherwise default to.
 */
@Composable
fun WalletHtmlTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle? = null,
    color: Color = localAppColorScheme.current.typo
) {
    // Plain newlines become HTML line breaks before the custom tags are converted
    val preHtml = text
        .replace("\n", "<br />")
    // Keyed on text alone: preHtml is a pure function of text, so recomputing it on every
    // recomposition changes nothing the tag conversion sees.
    val htmlString = remember(text) {
        WalletHTMLTagHandler.convertTagsToHTMLTagHandlerTags(preHtml)
    }

    val density = LocalDensity.current
    // Null when there is no style or its line height is unspecified, so the TextView keeps its own
    // default spacing instead of being set to zero.
    val lineHeightPx = remember(style, density) {
        style?.lineHeight
            ?.takeIf { it.isUnspecified.not() }
            ?.run { with(density) { roundToPx() } }
    }

    val fontFamilyResolver = LocalFontFamilyResolver.current
    // Only a resolved platform Typeface can be handed to the TextView; any other resolver result
    // is treated like no style.
    val typeface: Typeface? = remember(fontFamilyResolver, style) {
        if (style == null) {
            null
        } else {
            val resolvedTypeface = fontFamilyResolver.resolve(
                fontFamily = style.fontFamily,
                fontWeight = style.fontWeight ?: FontWeight.Normal,
                fontStyle = style.fontStyle ?: FontStyle.Normal,
                fontSynthesis = style.fontSynthesis ?: FontSynthesis.All
            )
            // The fallback is null rather than an exception, and the custom tag handler is then
            // built without a typeface or size.
            resolvedTypeface.value as? Typeface
        }
    }

    // The update block re-runs whenever any captured value changes, so text, colour, typeface and
    // line height are reapplied together on every update.
    AndroidView(
        factory = { context -> TextView(context) },
        modifier = modifier,
        update = { textView ->
            val htmlTagHandler = typeface
                ?.let { style?.let { textStyle -> WalletHTMLTagHandler(it, textStyle.fontSize.value) } }
                ?: WalletHTMLTagHandler()
            textView.text = htmlString.let {
                // Compact mode drops the blank paragraph gaps, while list items still get their
                // own line breaks.
                val flag = HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                HtmlCompat.fromHtml(it, flag, null, htmlTagHandler)
            }
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setLinksClickable(true)
            typeface?.let { textView.typeface = it }
            style?.let { textView.textSize = it.fontSize.value }
            textView.setTextColor(color.toArgb())
            lineHeightPx?.let { textView.setLineHeight(it) }
        }
    )
}

@Composable
@Preview(name = "WalletHtmlTextView")
private fun Preview_HtmlTextView() {
    DynamicWalletAppTheme {
        WalletHtmlTextView(
            text = "Lorem ipsum dolor sit amet <b>consectetur adipiscing elit</b> eiusmod tempor",
            style =  LocalAppTypography.current.bodyMedium
        )
    }
}


@Composable
@Preview(name = "LineBreak", widthDp = 200)
private fun Preview_HtmlTextView2() {
    val data = """
        Name: Alex Sample
        Place name: Irving
        Seat: Section 101, B Standing, B, Standing, Standing
        Date: Fri, 23 May 2025 00:00
    """.trimIndent()
    DynamicWalletAppTheme {
        WalletHtmlTextView(
            text = data,
            style =  LocalAppTypography.current.bodyMedium
        )
    }
}

@Composable
@Preview(name = "LineBreak HTML", widthDp = 200)
private fun Preview_HtmlTextView3() {
    val data = """
        Name: Alex Sample</BR>
        Place name: Irving</BR>
        Seat: Section 101, B Standing, B, Standing, Standing</BR>
        Date: Fri, 23 May 2025 00:00</BR>
    """.trimIndent()
    DynamicWalletAppTheme {
        WalletHtmlTextView(
            text = data,
            style =  LocalAppTypography.current.bodyMedium
        )
    }
}
@Composable
@Preview(name = "WalletHtmlTextView_no style")
private fun Preview_HtmlTextView4_no_style() {
    DynamicWalletAppTheme {
        WalletHtmlTextView(
            text = "Lorem ipsum dolor sit amet <b>consectetur adipiscing elit</b> eiusmod tempor",
        )
    }
}
