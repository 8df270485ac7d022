/*
 * Renders a single message-hub Message as a rounded, bordered card, with its headline and, when
 * present, its description below. MessageHubInfoView builds the card from the theme's shape,
 * colour, size and typography composition locals and hands the headline to
 * MessageHubInfoHeadlineView. The headline depends on isImportant: important messages get
 * warning-coloured text plus a tinted highlight icon on the right, and others get plain text in
 * the header colour passed in. The two previews render the same sample message inside
 * DynamicWalletAppTheme, once with each isImportant value.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.message_hub

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.walletui.ui.walletBorder
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

@Composable
fun MessageHubInfoView(
    message: Message,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
    ) {
        // Clip comes before border and background so that both follow the medium rounded shape,
        // and the inner padding is twice the theme's default size.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = LocalAppShapes.current.medium)
                .walletBorder()
                .background(LocalAppColorScheme.current.cardBackground)
                .padding(all = LocalAppSizes.current.default * 2)
        ) {
            // Headline
            MessageHubInfoHeadlineView(
                message.isImportant,
                message.headline,
                LocalAppColorScheme.current.typoHeader,
            )

            // Body
            message.description?.let {
                // This is shown only when description is non-null, and its top padding of one
                // default size separates it from the headline.
                WalletText(
                    it,
                    modifier = Modifier.padding(
                        top = LocalAppSizes.current.default
                    ),
                    color = LocalAppColorScheme.current.typo,
                    style = LocalAppTypography.current.bodySmall,
                )
            }
        }
    }
}

/**
 * contentColor is used only in the not-important branch, because the important branch uses the
 * warning colour instead.
 */
@Composable
private fun MessageHubInfoHeadlineView(
    isImportant: Boolean,
    messageText: String,
    contentColor: Color,
) {
    if (isImportant) {
        // IMPORTANT
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default, Alignment.End),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1F) gives the text all the width the fixed 25 dp icon leaves, so a long
            // headline wraps instead of pushing the icon out of the row.
            WalletText(
                messageText,
                modifier = Modifier.weight(1F),
                color = LocalAppColorScheme.current.warning,
                style = LocalAppTypography.current.bodyMediumBold
            )
            // A null contentDescription leaves the icon without an accessibility label, and the
            // tint recolours it to match the warning text.
            Image(
                painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.NEWS_HIGHLIGHT),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                alignment = Alignment.TopCenter,
                colorFilter = ColorFilter.tint(LocalAppColorScheme.current.warning),
            )
        }
    } else {
        // NOT IMPORTANT
        WalletText(
            messageText,
            color = contentColor,
            style = LocalAppTypography.current.bodyMediumBold
        )
    }
}

/**
 * Preview of the important layout, with a warning headline and the icon.
 */
@Preview
@Composable
fun MessageHubInfoViewPreview_Important() {
    DynamicWalletAppTheme(
        content = {
            MessageHubInfoView(
                message = Message(
                    id = "1",
                    read = false,
                    description = "This is a description",
                    headline = "Headline",
                    isImportant = true,
                ),
            )
        }
    )
}

/**
 * Preview of the plain headline layout, using the same sample data.
 */
@Preview
@Composable
fun MessageHubInfoViewPreview_NotImportant() {
    DynamicWalletAppTheme(
        content = {
            MessageHubInfoView(
                message = Message(
                    id = "1",
                    read = false,
                    description = "This is a description",
                    headline = "Headline",
                    isImportant = false
                ),
            )
        }
    )
}
