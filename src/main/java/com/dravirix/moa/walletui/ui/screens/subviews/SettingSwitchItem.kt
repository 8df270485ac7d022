/*
 * Shows a setting row with an optional bold title and an HTML description on the left and a switch
 * on the right. Links in the description open through the platform's URI handler. The caller's
 * no-browser callback runs when that fails. The switch's accessibility name and state are worked
 * out from the checked state, so screen readers hear the current answer and what the switch
 * offers.
 */
package com.dravirix.moa.walletui.ui.screens.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.fromHtml
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/**
 * A consent with its switch: the optional [title], and the description in HTML whose links open
 * in the browser ([onNoBrowserAvailable] when there is none). Screen readers hear whether it is
 * accepted; with [describedByAccessibilityText] the switch is named by the description.
 */
@Composable
fun SettingSwitchItem(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    title: String?,
    acceptRejectLocalizedDescriptionTextRes: String?,
    contentDescription: String,
    contentDescriptionRejected: String,
    stateDescriptionRejected: String,
    stateDescriptionAccepted: String,
    onNoBrowserAvailable: () -> Unit,
    modifier: Modifier = Modifier,
    describedByAccessibilityText: Boolean = false,
) {
    val uriHandler = LocalUriHandler.current
    // The HTML is parsed once for each description string and is parsed again only when the string
    // changes.
    val description = remember(acceptRejectLocalizedDescriptionTextRes) {
        acceptRejectLocalizedDescriptionTextRes?.let { html ->
            AnnotatedString.fromHtml(html) { link ->
                val url = (link as? LinkAnnotation.Url)?.url ?: return@fromHtml
                // Any failure while opening the link is treated as having no browser.
                runCatching { uriHandler.openUri(url) }.onFailure { onNoBrowserAvailable() }
            }
        }
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the texts all the width the switch does not use.
        Column(modifier = Modifier.weight(1f)) {
            title?.let { WalletText(text = it, style = LocalAppTypography.current.bodyMediumBold) }
            // Uses Text rather than WalletText, because the description is an annotated string
            // that carries links.
            description?.let { Text(text = it, style = LocalAppTypography.current.bodyMedium, color = LocalAppColorScheme.current.typo) }
        }
        Switch(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = LocalAppColorScheme.current.success),
            modifier = Modifier.semantics {
                // With describedByAccessibilityText and a description, the switch is named by the
                // description's plain text, without the HTML tags. Otherwise a checked switch gets
                // contentDescriptionRejected and an unchecked one gets contentDescription.
                this.contentDescription = when {
                    describedByAccessibilityText && description != null -> description.text
                    isChecked -> contentDescriptionRejected
                    else -> contentDescription
                }
                // When checked, the state is heard as accepted. When unchecked, it is heard as
                // rejected.
                stateDescription = if (isChecked) stateDescriptionAccepted else stateDescriptionRejected
            },
        )
    }
}
