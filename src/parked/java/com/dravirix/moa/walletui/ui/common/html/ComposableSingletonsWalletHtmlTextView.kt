package com.dravirix.moa.walletui.ui.common.html

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/**
 * Holds composable lambdas that render [WalletHtmlTextView] with sample HTML content.
 */
internal object ComposableSingletonsWalletHtmlTextView {
    /**
     * Renders sample HTML text containing bold text and a line break (<br>).
     * Uses the bodyLarge text style.
     */
    val lambda2125848205: @Composable () -> Unit = {
        WalletHtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            htmlText = "This is a test HTML text with a <strong>bold text</strong>. <br> Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet. Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua. At vero eos et accusam et justo duo dolores et ea rebum. Stet clita kasd gubergren, no sea takimata sanctus est Lorem ipsum dolor sit amet.",
            textStyle = LocalAppTypography.current.bodyLarge,
        )
    }

    /**
     * Renders overlay sample text that mixes different line break forms
     * (\n, </br> and <br>).
     * Uses the bodyLarge text style.
     */
    val lambda1148220067: @Composable () -> Unit = {
        WalletHtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            htmlText = "BBM INT Overlay Text \n neue Zeile mit backslash n? ^neue Zeile mit </br> <br> kleiner slash b r und danach nur br Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text Overlay Text",
            textStyle = LocalAppTypography.current.bodyLarge,
        )
    }

    /**
     * Renders an unordered (<ul>) and an ordered (<ol>) list.
     * Uses the bodyLarge text style.
     */
    val lambda728703236: @Composable () -> Unit = {
        WalletHtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            htmlText = """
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
            textStyle = LocalAppTypography.current.bodyLarge,
        )
    }

    /**
     * Renders the same lists as lambda728703236, but with a null text style.
     */
    val lambda479829589: @Composable () -> Unit = {
        WalletHtmlTextView(
            modifier = Modifier.fillMaxWidth(),
            htmlText = """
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
            textStyle = null,
        )
    }
}
