/*
 * Renders a ticket detail header's action buttons as a horizontal row of equally sized cards. For
 * each ActionInfo, createEventShareData builds a LinkProviderData holding the icon from
 * findCTAImage, a localized label, an optional event URI and the CTA. ShareBox draws that data as
 * a clickable card and hands the same object back through onSharedClicked. The MOA feature toggle
 * is read in several places and decides the text style, the card colors and whether a URI is
 * attached.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail.header

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravirix.moa.wallet.api.ticket.models.ActionInfo
import com.dravirix.moa.wallet.api.ticket.models.TicketCTA
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log

/**
 * Shows one card per entry in actionInfos, in list order, and an empty list gives an empty row.
 * The caller's callback receives the LinkProviderData built for the card that was tapped.
 */
@Composable
fun TicketActionView(
    webEventId: String,
    actionInfos: List<ActionInfo>,
    onSharedClicked: (linkProviderData: LinkProviderData) -> Unit,
    modifier: Modifier = Modifier
) {
    // Under MOA the label uses bodyMedium shrunk to 10sp, and other flavours use the theme's
    // bodyExtraSmall.
    val textStyle = if (LocalAppUIFeatureToggle.current.isMOA()) {
        LocalAppTypography.current.bodyMedium.copy(fontSize = 10.sp)
    } else {
        LocalAppTypography.current.bodyExtraSmall
    }
    // IntrinsicSize.Max makes the row as tall as its tallest child, so each card's fillMaxHeight
    // gives every card the same height even when one label wraps onto more lines.
    Row(
        modifier = modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // createEventShareData reads composition locals and remembers localized text, so it has to
        // run here during composition and cannot run inside a click handler.
        actionInfos.forEach { actionInfo ->
            val eventShareData = createEventShareData(webEventId = webEventId, actionInfo = actionInfo)
            Log.d("TicketShareView", "actionInfo $actionInfo, eventShareDetails :$eventShareData")
            // A weight of 1f splits the width evenly, so three actions each take a third of the
            // row minus the end padding. That end padding also applies to the last card.
            ShareBox(
                eventShareData = eventShareData,
                textStyle = textStyle,
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(end = LocalAppSizes.current.default)
                    .fillMaxHeight(),
                onSharedClicked = { linkProviderData -> onSharedClicked(linkProviderData) }
            )
        }
    }
}

/**
 * The default colors follow the MOA toggle, and the same background color is used for the 1dp
 * border, so the stroke blends into the fill.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ShareBox(
    eventShareData: LinkProviderData,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    backgroundColor: Color = if (LocalAppUIFeatureToggle.current.isMOA()) {
        LocalAppColorScheme.current.tint
    } else {
        LocalAppColorScheme.current.accent
    },
    contentColor: Color = if (LocalAppUIFeatureToggle.current.isMOA()) {
        LocalAppColorScheme.current.onTint
    } else {
        LocalAppColorScheme.current.actionForeground
    },
    onSharedClicked: (linkProviderData: LinkProviderData) -> Unit
) {
    // The click passes eventShareData back unchanged, so the receiver gets the icon, title, URI
    // and CTA that built this card.
    Card(
        modifier = modifier,
        onClick = {
            onSharedClicked(eventShareData)
        },
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        border = BorderStroke(width = 1.dp, color = backgroundColor),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = LocalAppSizes.current.default,
                    vertical = LocalAppSizes.current.small
                ),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is tinted with contentColor so it matches the label. No content description
            // is set, which leaves the title below as the card's only text.
            Image(
                painter = rememberIconResourceMapper().painterResourceFromEnum(eventShareData.icon),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                colorFilter = ColorFilter.tint(contentColor),
            )

            WalletText(
                eventShareData.title,
                color = contentColor,
                style = textStyle,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Builds the LinkProviderData for one action. The URI is set only under MOA and is null otherwise,
 * so anything that consumes the result has to handle a missing link.
 */
@Composable
fun createEventShareData(
    webEventId: String,
    actionInfo: ActionInfo
): LinkProviderData {
    // The share link is only provided for the MOA flavour
    val uri = if (LocalAppUIFeatureToggle.current.isMOA()) "https://staging2.shop.example/event/$webEventId" else null
    // The constructor arguments are positional, in this order: icon, localized title, URI and CTA.
    return LinkProviderData(findCTAImage(actionInfo.cta), rememberLocalizedTextRes(actionInfo.text), uri, actionInfo.cta)
}

/**
 * Maps each listed CTA to its own icon. Any other CTA, including values added to the enum later,
 * falls back to the FAQ icon through the else branch.
 */
fun findCTAImage(cta: TicketCTA): IconResourceEnum {
    return when (cta) {
        TicketCTA.PRINT_TICKET_DIRECT -> IconResourceEnum.PRINT_TICKET_DIRECT
        TicketCTA.SHOW_E_TICKET -> IconResourceEnum.SHOW_E_TICKET
        TicketCTA.EVENT_SHARE -> IconResourceEnum.SHARE
        TicketCTA.CALENDAR_SHARE -> IconResourceEnum.CALENDAR_SHARE
        TicketCTA.TRANSFER_START -> IconResourceEnum.TRANSFER_START
        TicketCTA.FAN_SALE -> IconResourceEnum.FAN_SALE
        // This CTA maps to the enum entry named HAND_BACK_HOLDE, exactly as that entry is
        // declared.
        TicketCTA.HAND_BACK_HOLDER -> IconResourceEnum.HAND_BACK_HOLDE
        TicketCTA.RE_PERSONALIZATION -> IconResourceEnum.RE_PERSONALIZATION
        TicketCTA.REQUEST_CANCELLATION -> IconResourceEnum.REQUEST_CANCELLATION
        TicketCTA.TRANSFER_RESET -> IconResourceEnum.TRANSFER_RESET
        else -> IconResourceEnum.FAQ
    }
}
