/*
 * Holds five composable lambdas as fields of an internal object. Each lambda renders HtmlTextView
 * at full width with a fixed sample and the current content color. The samples cover a strong tag
 * and a br tag inside long prose, a mix of newline and br forms, unordered and ordered lists with
 * and without a style, and one long word capped at two lines. The style and color are read from
 * composition locals only when a lambda runs inside composition, so the surrounding theme supplies
 * them.
 */
package com.dravirix.moa.android.core.ui.composables.text.html

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravirix.moa.android.core.ui.theme.typography.LocalTextStyles

internal object ComposableSingletonsHtmlTextView {
    @JvmField
    val lambda803114521CoreUiRelease: @Composable () -> Unit = @Composable {
        HtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            text = "This is a test HTML text with a <strong>bold text</strong>. <br> Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet.",
            style = LocalTextStyles.current.paragraph.default.medium,
            color = LocalContentColor.current
        )
    }

    @JvmField
    val lambda2048835871CoreUiRelease: @Composable () -> Unit = @Composable {
        // The text holds a real newline from the escape, plus both "</br>" and "<br>", so the
        // output shows which of them yield a line break.
        HtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            text = "BBM INT Overlay Text \n neue Zeile mit backslash n? ^neue Zeile mit </br> <br> kleiner slash b r und danach nur br Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text",
            style = LocalTextStyles.current.paragraph.default.medium,
            color = LocalContentColor.current
        )
    }

    @JvmField
    val lambdaMinus1077935170CoreUiRelease: @Composable () -> Unit = @Composable {
        // trimIndent strips the common indentation of the raw string, so the list markup starts at
        // column zero.
        HtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            text = """
                <ul>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                </ul>
                <ol>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                </ol>
            """.trimIndent(),
            style = LocalTextStyles.current.paragraph.default.medium,
            color = LocalContentColor.current
        )
    }

    @JvmField
    val lambda837941883CoreUiRelease: @Composable () -> Unit = @Composable {
        // Same markup as the previous lambda but with style = null, which shows HtmlTextView's
        // output when no TextStyle is given.
        HtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            text = """
                <ul>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                </ul>
                <ol>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                    <li>Moin</li>
                </ol>
            """.trimIndent(),
            style = null,
            color = LocalContentColor.current
        )
    }

    @JvmField
    val lambdaMinus822926089CoreUiRelease: @Composable () -> Unit = @Composable {
        // The text has no spaces to wrap at, so maxLines = 2 tests how a single unbroken word is
        // cut.
        HtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            text = "TestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestTextTestText",
            style = LocalTextStyles.current.paragraph.default.medium,
            color = LocalContentColor.current,
            maxLines = 2
        )
    }
}
