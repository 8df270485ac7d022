/*
 * Renders a themed dialog card that holds an optional icon, title and description above a row with
 * a close button and an optional action button, plus two previews of it. BaseDialogView takes its
 * colors, shapes, sizes and typography from composition locals, including in its default parameter
 * values. The previews wrap it in DynamicWalletAppTheme so those locals carry the app's values.
 */
package com.dravirix.moa.walletui.ui.screens.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/**
 * Default colors are read from LocalAppColorScheme at the call site, so they follow the enclosing
 * theme. The icon defaults to the Info icon, and passing null hides it.
 */
@Composable
fun BaseDialogView(
    title: String?,
    description: String?,
    closeButtonText: String,
    buttonTextColor: Color = LocalAppColorScheme.current.interaction,
    onDismissRequest: () -> Unit,
    onActionButtonClicked: (() -> Unit)? = null,
    actionButtonText: String? = null,
    icon: ImageVector? = Icons.Default.Info,
    iconColor: Color = LocalAppColorScheme.current.primary
) {
    // The padding comes before verticalScroll in the chain, so the outer margin stays fixed while
    // long content scrolls inside the card.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(LocalAppSizes.current.big)
            .verticalScroll(rememberScrollState()),
        shape = LocalAppShapes.current.medium,
        backgroundColor = LocalAppColorScheme.current.cardBackground,
        contentColor = LocalAppColorScheme.current.typo
    ) {
        // mergeDescendants merges the semantics of the column's children into one node, so
        // accessibility services can read the dialog's content together.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(LocalAppSizes.current.huge)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.big, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description marks the icon as decorative, so screen readers skip it.
            // Its size is a fixed 30 dp and does not come from LocalAppSizes.
            if (icon != null) Icon(icon, null, Modifier.size(30.dp), tint = iconColor)
            // Each nullable text is emitted only when it is non-null, and the spacedBy gap applies
            // only between the items actually shown.
            if (title != null) WalletText(
                title,
                color = LocalAppColorScheme.current.typoHeader,
                style = LocalAppTypography.current.h2,
            )
            if (description != null) WalletText(
                description,
                color = LocalAppColorScheme.current.typo,
                style = LocalAppTypography.current.bodyMedium
            )
            // With Arrangement.End the buttons sit at the right edge. Close is emitted first, so
            // when the action button is present it is the rightmost one.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The close button's accessibility click label comes from a localized string
                // rather than from the visible closeButtonText.
                val closeDialogText = rememberLocalizedTextRes(WalletTextRes.a11y_close_dialog)
                WalletPrimaryTextButton(
                    closeButtonText,
                    { onDismissRequest() },
                    clickLabel = closeDialogText,
                    color = buttonTextColor,
                )
                // The action button appears only when both its text and its callback are given. If
                // just one is passed, only the close button is shown. Its click label reuses the
                // visible text.
                if (actionButtonText != null && onActionButtonClicked != null)
                    WalletPrimaryTextButton(
                        actionButtonText,
                        { onActionButtonClicked() },
                        clickLabel = actionButtonText,
                        color = buttonTextColor,
                    )
            }
        }
    }
}

/**
 * Previews the dialog with icon = null and the theme's tint color, so the buttons differ from the
 * default interaction color.
 */
@Composable
@Preview
fun DialogPreview() {
    val ok = rememberLocalizedTextRes(WalletTextRes.button_ok)
    val cancel = rememberLocalizedTextRes(WalletTextRes.button_cancel)
    val headline = rememberLocalizedTextRes(WalletTextRes.alert_info_headline)

    DynamicWalletAppTheme {
        Surface {
            BaseDialogView(
                title = headline,
                description = "Description Text",
                closeButtonText = cancel,
                buttonTextColor = LocalAppColorScheme.current.tint,
                icon = null,
                onDismissRequest = {},
                onActionButtonClicked = {},
                actionButtonText = ok
            )
        }
    }
}

/**
 * Previews the default look, with the Info icon in the primary color and the buttons in the
 * interaction color.
 */
@Composable
@Preview
fun DialogIconPreview() {
    val ok = rememberLocalizedTextRes(WalletTextRes.button_ok)
    val cancel = rememberLocalizedTextRes(WalletTextRes.button_cancel)
    val headline = rememberLocalizedTextRes(WalletTextRes.alert_info_headline)
    DynamicWalletAppTheme {
        Surface {
            BaseDialogView(
                title = headline,
                description = "Description Text",
                closeButtonText = cancel,
                onDismissRequest = {},
                onActionButtonClicked = {},
                actionButtonText = ok
            )
        }
    }
}
