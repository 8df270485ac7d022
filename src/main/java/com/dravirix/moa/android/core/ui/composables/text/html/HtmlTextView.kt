/*
 * Shows an HTML string in a platform TextView placed inside Compose, carrying Compose text styling
 * over to that view. The converted HTML, the line height in pixels and the resolved typeface are
 * remembered during composition and then applied in the AndroidView update block. Link taps go to
 * the caller's callback when one is given, otherwise to openHtmlLink with a Coordinator from Koin.
 * The previews cover inline tags with a link, a list, newlines with line height, no style, and
 * truncation.
 */
package com.dravirix.moa.android.core.ui.composables.text.html

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.ui.extensions.convertToTextViewTextAlign
import com.dravirix.moa.android.core.ui.theme.ArcTheme
import kotlinx.coroutines.launch
import org.koin.compose.currentKoinScope

@Composable
fun HtmlTextView(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle? = null,
    color: Color = LocalContentColor.current,
    maxLines: Int = Int.MAX_VALUE,
    linksClickable: Boolean = true,
    onLinkClicked: ((String) -> Unit)? = null,
    textAlignment: TextAlign = TextAlign.Start,
) {
    // Link taps launch openHtmlLink in this scope, which is tied to the composition's lifetime.
    val coroutineScope = rememberCoroutineScope()
    // No Koin in previews, so no coordinator there
    val koinEnabled = !LocalInspectionMode.current
    // The Coordinator is looked up once per Koin scope and stays null in inspection mode, so
    // openHtmlLink can receive null.
    val compositionCoordinator: Coordinator? = if (koinEnabled) {
        val koinScope = currentKoinScope()
        remember(koinScope) { koinScope.get<Coordinator>() }
    } else {
        null
    }
    // Convert new lines to <br /> tags to preserve them in HTML
    val html = remember(text) {
        // Newlines are replaced before the tag conversion, so the inserted <br /> tags also go
        // through convertTagsToHTMLTagHandlerTags; for example "First line\nSecond line" becomes
        // "First line<br />Second line".
        HTMLTagHandler
            .convertTagsToHTMLTagHandlerTags(
                text.replace(
                    oldValue = "\n",
                    newValue = "<br />"
                )
            )
    }
    val density = LocalDensity.current
    // This is null when there is no style or its line height is unspecified, and then the TextView
    // keeps its own default; for example 24.sp at density 2 and font scale 1 rounds to 48 px.
    val lineHeight = remember(style, density) {
        if (style?.lineHeight?.isSpecified == true) {
            with(density) { style.lineHeight.roundToPx() }
        } else {
            null
        }
    }
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // Missing weight, style and synthesis fall back to Normal, Normal and All. When the resolved
    // value is not a Typeface, the result is null, and the view's own typeface is left alone.
    val typeface = remember(fontFamilyResolver, style) {
        if (style != null) {
            fontFamilyResolver.resolve(
                fontFamily = style.fontFamily,
                fontWeight = style.fontWeight ?: FontWeight.Normal,
                fontStyle = style.fontStyle ?: FontStyle.Normal,
                fontSynthesis = style.fontSynthesis ?: FontSynthesis.All,
            ).value as? Typeface
        } else {
            null
        }
    }
    // The factory builds the TextView once, while update runs again whenever a value it reads
    // changes, so every property is set again on each pass.
    AndroidView(
        factory = { context ->
            TextView(context)
        },
        modifier = modifier,
        update = { textView ->
            textView.text = HtmlCompat.fromHtml(
                html,
                HtmlCompat.FROM_HTML_MODE_COMPACT,
                null,
                if (typeface != null && style != null) {
                    // The handler gets the typeface and font size only when both a style and a
                    // resolved typeface exist.
                    HTMLTagHandler(typeface, style.fontSize.value)
                } else {
                    HTMLTagHandler()
                }
            )

            if (linksClickable) {
                // A new movement method is installed on every update, and the caller's
                // onLinkClicked takes precedence over coordinator navigation.
                textView.movementMethod = CustomLinkMovementMethod { uri ->
                    if (onLinkClicked != null) {
                        onLinkClicked.invoke(uri)
                    } else {
                        coroutineScope.launch {
                            openHtmlLink(compositionCoordinator, uri)
                        }
                    }
                }
                textView.linksClickable = true
            } else {
                textView.linksClickable = false
            }
            typeface?.run { textView.setTypeface(typeface) }
            style?.run { textView.textSize = style.fontSize.value }
            textView.setTextColor(color.toArgb())
            lineHeight?.run { textView.setLineHeight(lineHeight) }
            textView.maxLines = maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.textAlignment = convertToTextViewTextAlign(textAlignment)
        }
    )
}

@Preview
@Composable
private fun Preview_HtmlTextView() {
    ArcTheme {
        HtmlTextView(
            text = "<b>Bold</b>, <i>italic</i> and a <a href=\"https://shop.example\">link</a>",
            style = TextStyle(fontSize = 16.sp),
        )
    }
}

@Preview
@Composable
private fun Preview_HtmlTextView2() {
    ArcTheme {
        HtmlTextView(
            text = "<ul><li>First</li><li>Second</li></ul>",
            style = TextStyle(fontSize = 14.sp),
        )
    }
}

@Preview
@Composable
private fun Preview_HtmlTextView3() {
    ArcTheme {
        HtmlTextView(
            text = "First line\nSecond line",
            style = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
            textAlignment = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun Preview_HtmlTextView4_no_style() {
    ArcTheme {
        HtmlTextView(
            text = "<b>Bold</b> text without a style",
        )
    }
}

/**
 * With maxLines 2 and END ellipsizing, only the first two lines show and the second ends in an
 * ellipsis.
 */
@Preview
@Composable
private fun Preview_HtmlTextView_maxLines() {
    ArcTheme {
        HtmlTextView(
            text = "A long text\nthat spans\nseveral lines\nand gets cut off",
            style = TextStyle(fontSize = 16.sp),
            maxLines = 2,
        )
    }
}
