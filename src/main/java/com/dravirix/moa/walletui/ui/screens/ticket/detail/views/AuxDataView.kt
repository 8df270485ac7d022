/*
 * Renders one TicketPrintAuxiliaryData entry on the ticket detail screen as a block whose layout
 * depends on its relevance value and on which of image, label, text and link it carries.
 * AuxDataView builds the outer row, adds the card border for relevance 1 and makes the block
 * tappable when a link exists. AuxDataViewBase then picks exactly one content branch, which
 * AuxDataLabelView or AuxiliaryItemView draws as text. Colors are passed down as parameters, while
 * sizes, shapes and typography are read from the theme's composition locals.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dravirix.moa.wallet.api.ticket.models.TicketPrintAuxiliaryData
import com.dravirix.moa.walletui.common.conditional
import com.dravirix.moa.walletui.common.takeIfNotBlank
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.WalletColors

import java.util.Locale

/**
 * The caller's modifier and backgroundColor style the outer Row; the inner Column gets its own
 * padding, border and click handling built below.
 */
@Composable
fun AuxDataView(
    auxData: TicketPrintAuxiliaryData,
    modifier: Modifier = Modifier,
    primaryColor: Color = Color.Black,
    secondaryColor: Color = Color.Blue,
    backgroundColor: Color = Color.White
) {
    val uriHandler = LocalUriHandler.current
    Row(
        modifier = modifier
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This local shadows the modifier parameter, so the caller's modifier stays on the Row
        // only. Every entry gets bottom padding of the default size.
        var modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = LocalAppSizes.current.default)
        // Relevance 1 entries are drawn as a bordered card
        if (auxData.relevance == 1) {
            // The order matters: padding comes before clip and border, so the card outline is
            // inset by the default size on both sides rather than drawn at the row's edges.
            modifier = modifier.then(
                Modifier
                    .padding(horizontal = LocalAppSizes.current.default)
                    .clip(LocalAppShapes.current.small)
                    .border(1.dp, secondaryColor, LocalAppShapes.current.small)
            )
        }
        // The block passed to conditional is remembered per auxData and uriHandler, so
        // recompositions with the same inputs reuse the same lambda.
        modifier = modifier
            .conditional(auxData.linkUrl != null, remember(auxData, uriHandler) {
                {
                    clickable {
                        // linkUrl is read again null-safely because the earlier null check is not
                        // smart-cast into this lambda.
                        auxData.linkUrl?.let { uriHandler.openUri(it) }
                    }
                }
            })

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuxDataViewBase(auxData, primaryColor, secondaryColor)
        }
    }
}

/**
 * Chooses one content layout for the entry. A relevance 4 entry with text wins over an image. Next
 * comes an image, then a link with no text, then plain label and text.
 */
@Composable
private fun AuxDataViewBase(
    auxData: TicketPrintAuxiliaryData,
    primaryColor: Color = Color.Black,
    secondaryColor: Color = Color.Blue
) {
    // Without an image, padding is horizontal default plus vertical 2.dp for relevance 4 or mini
    // otherwise. With an image, only relevance 4 gets horizontal padding, so other images span the
    // full width.
    var modifier = when {
        auxData.imageUrl == null -> {
            val topPadding = if (auxData.relevance == 4) 2.dp else LocalAppSizes.current.mini
            Modifier
                .padding(horizontal = LocalAppSizes.current.default, vertical = topPadding)
                .fillMaxWidth()
        }

        else -> if (auxData.relevance == 4) {
            Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalAppSizes.current.default)
        } else Modifier.fillMaxWidth()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Any entry with a link shows a localized right-aligned hint above its content. Relevance
        // 1 insets it to match the card's padding.
        if (auxData.linkUrl != null) {
            val more = rememberLocalizedTextRes(WalletTextRes.ticket_aux_data_more)
            val horizontalPadding = if (auxData.relevance == 1) LocalAppSizes.current.default else 0.dp
            WalletText(
                more,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalAppSizes.current.default)
                    .padding(horizontal = horizontalPadding),
                color = secondaryColor,
                style = LocalAppTypography.current.bodyExtraSmall,
                textAlign = TextAlign.End
            )
        }

        // Example: relevance 4 with imageUrl set and textValue "A" lands here, so the image is not
        // drawn.
        if (auxData.relevance == 4 && auxData.textValue != null) {
            AuxiliaryItemView(
                auxData.labelText,
                auxData.textValue,
                modifier = Modifier.fillMaxWidth(),
                primaryColor = primaryColor,
                secondaryColor = secondaryColor
            )
        } else if (auxData.imageUrl != null) {

            // An image with no label or text fills the width, scaled to it. Relevance 1 gets no
            // horizontal padding because the card already supplies it.
            if (auxData.textValue == null && auxData.labelText == null) {
                val topPadding = if (auxData.relevance == 1) 0.dp else LocalAppSizes.current.default
                WalletAsyncImage(
                    auxData.imageUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = topPadding),
                    contentScale = ContentScale.FillWidth
                )
            } else {
                // An image with text sits at a fixed 100.dp on the left, and the label column
                // fills the remaining width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(LocalAppSizes.current.default),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    WalletAsyncImage(
                        auxData.imageUrl,
                        modifier = Modifier
                            .width(100.dp),
                        contentScale = ContentScale.Fit
                    )

                    HorizontalSpacer(LocalAppSizes.current.default)

                    AuxDataLabelView(
                        auxData.labelText,
                        auxData.textValue,
                        auxData.relevance,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = LocalAppSizes.current.default),
                        primaryColor,
                        secondaryColor
                    )
                }
            }
        } else if (auxData.textValue == null && auxData.labelText == null) {
            // With no label or text, the link URL itself is shown as the value line. Without a
            // link, nothing beyond the hint is drawn.
            if (auxData.linkUrl != null) {
                val linkPadding = if (auxData.relevance == 1) LocalAppSizes.current.default else 0.dp
                AuxDataLabelView(null, auxData.linkUrl, auxData.relevance,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = linkPadding), primaryColor, secondaryColor)
            }
        } else {
            AuxDataLabelView(
                auxData.labelText,
                auxData.textValue,
                auxData.relevance,
                modifier = Modifier
                    .fillMaxWidth(),
                primaryColor,
                secondaryColor
            )
        }
    }
}

/**
 * Draws an optional label line above an optional value line. Each line is skipped when null, so
 * both null yields an empty column.
 */
@Composable
private fun AuxDataLabelView(
    labelText: String? = null,
    textValue: String?,
    relevance: Int,
    modifier: Modifier = Modifier,
    primaryColor: Color = Color.Black,
    secondaryColor: Color = Color.Blue
) {
    // Relevance 1 uses the secondary color for both lines; all other values use the primary color.
    val color = remember(relevance) { if (relevance == 1) secondaryColor else primaryColor }
    val style1 = LocalAppTypography.current.bodyMedium
    val style2 = LocalAppTypography.current.bodySmall
    val style3 = LocalAppTypography.current.bodySmallBold
    // The label uses bodySmall for relevance 3 and above and bodyMedium below that. The value uses
    // bodySmallBold below 3 and bodySmall otherwise. Example: relevance 2 gives bodyMedium over
    // bodySmallBold, and relevance 3 gives bodySmall for both.
    val style4 = remember(relevance) { if (relevance >= 3) style2 else style1 }
    val style5 = remember(relevance) { if (relevance < 3) style3 else style2 }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (labelText != null) {
            WalletText(
                labelText,
                Modifier.fillMaxWidth(),
                color = color,
                style = style4
            )
        }

        if (textValue != null) {
            WalletText(
                textValue,
                Modifier.fillMaxWidth(),
                color = color,
                style = style5
            )
        }
    }
}

/**
 * Draws a headline-over-value pair for relevance 4 entries. When unspecified, both colors default
 * to the theme's typo color.
 */
@Composable
private fun AuxiliaryItemView(
    headline: String?,
    text: String?,
    modifier: Modifier = Modifier,
    primaryColor: Color = LocalAppColorScheme.current.typo,
    secondaryColor: Color = LocalAppColorScheme.current.typo,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start

) {

    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {

        // A null or blank headline is skipped. Uppercasing with Locale.ENGLISH keeps the result
        // the same regardless of device locale; for example, a Turkish locale would otherwise map
        // i to a dotted capital.
        headline?.takeIfNotBlank()?.also {
            WalletText(
                it.uppercase(Locale.ENGLISH),
                color = secondaryColor,
                style = LocalAppTypography.current.bodySmall
            )
        }

        // The value line is also skipped when null or blank, so the column can end up empty.
        text?.takeIfNotBlank()?.also {
            WalletText(
                it,
                color = primaryColor,
                style = LocalAppTypography.current.bodyMediumBold
            )
        }
    }
}
