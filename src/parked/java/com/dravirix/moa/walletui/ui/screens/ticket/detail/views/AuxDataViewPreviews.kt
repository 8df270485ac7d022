/*
 * Previews AuxDataView for auxiliary ticket-print data in several shapes. The data comes from
 * three sources: the first four entries of PreviewHelper's sample list, the first entry with
 * relevance changed to 4, and three hand-built TicketPrintAuxiliaryData values mixing label, text,
 * image and link. Every preview paints a WalletColors.Avocado background, padded by 10.dp except
 * in the image-only case. The colours passed in are read from LocalAppColorScheme inside
 * DynamicWalletAppTheme(false), so they pick up that theme's scheme.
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
import com.dravirix.moa.walletui.ui.utils.PreviewHelper
import java.util.Locale

@Composable
@Preview
fun AuxDataViewPreview() {
    // Indices 0 through 3 are read by the previews below, so the sample list must hold at least
    // four entries or those previews throw IndexOutOfBoundsException.
    val auxDataList = PreviewHelper.createTicketPrintAuxiliaryDataList()
    DynamicWalletAppTheme(false) {
        Column(
            modifier = Modifier.background(WalletColors.Avocado)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuxDataView(
                auxData = auxDataList[0],
                primaryColor = LocalAppColorScheme.current.foreground,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}

@Composable
@Preview
fun AuxDataViewRelevance2WithMorePreview() {
    val auxDataList = PreviewHelper.createTicketPrintAuxiliaryDataList()
    DynamicWalletAppTheme(false) {
        Column(
            modifier = Modifier.background(WalletColors.Avocado)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // auxDataList[1] is the second sample entry; its relevance and other values are set in
            // PreviewHelper, not here.
            AuxDataView(
                auxData = auxDataList[1],
                primaryColor = LocalAppColorScheme.current.typo,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}

@Composable
@Preview
fun AuxDataViewRelevance3Preview() {
    val auxDataList = PreviewHelper.createTicketPrintAuxiliaryDataList()
    // Here the background Column is built outside DynamicWalletAppTheme, the reverse of the other
    // previews; only AuxDataView and the colour reads sit inside the theme.
    Column(
        modifier = Modifier.background(WalletColors.Avocado)
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DynamicWalletAppTheme(false) {
            AuxDataView(
                auxData = auxDataList[2],
                primaryColor = LocalAppColorScheme.current.typo,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}

@Composable
@Preview
fun AuxDataViewRelevanc3Preview() {
    val auxDataList = PreviewHelper.createTicketPrintAuxiliaryDataList()
    DynamicWalletAppTheme(false) {
        Column(
            modifier = Modifier.background(WalletColors.Avocado)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reads the fourth sample entry, index 3, the highest index these previews use.
            AuxDataView(
                auxData = auxDataList[3],
                primaryColor = LocalAppColorScheme.current.typo,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}

@Composable
@Preview
fun AuxDataViewRelevance4Preview() {
    // copy keeps every field of the first sample entry and changes only relevance, so this preview
    // differs from AuxDataViewPreview only in relevance 4 and in typo as the primary colour.
    val auxData = PreviewHelper.createTicketPrintAuxiliaryDataList()[0].copy(relevance = 4)
    DynamicWalletAppTheme(false) {
        Column(
            modifier = Modifier.background(WalletColors.Avocado)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuxDataView(
                auxData = auxData,
                primaryColor = LocalAppColorScheme.current.typo,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}

@Composable
@Preview
fun AuxDataViewImageTextPreview() {
    // Sets all five fields with relevance 1: label, text, image and link together.
    val auxData = TicketPrintAuxiliaryData(
            labelText = "Ueberschrift with Image URL, relevance = 1",
            textValue = "Text oder So",
            imageUrl = "https://media.example/auxiliary/paris.png",
            linkUrl = "https://test.com",
            relevance = 1
    )
    DynamicWalletAppTheme(false) {
        Column(
            modifier = Modifier.background(WalletColors.Avocado)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuxDataView(
                auxData = auxData,
                primaryColor = LocalAppColorScheme.current.typo,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}

@Composable
@Preview
fun AuxDataViewImageNoTextRelevance1Preview() {
    // Only the image and relevance are given; label and text keep the constructor defaults, and
    // linkUrl is null.
    val auxData = TicketPrintAuxiliaryData(
        imageUrl = "https://media.example/auxiliary/paris.png",
        linkUrl = null,
        relevance = 1
    )

    DynamicWalletAppTheme(false) {
        // No padding modifier here, unlike the other previews, so the view meets the edges of the
        // Avocado background.
        Column(
            modifier = Modifier.background(WalletColors.Avocado),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuxDataView(
                auxData = auxData,
                primaryColor = LocalAppColorScheme.current.typo,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}

@Composable
@Preview
fun AuxDataViewImage3Preview() {
    // Same fields as the relevance 1 image preview, but with relevance 3 and a longer textValue,
    // so the layouts at the two relevances can be compared.
    val auxData = TicketPrintAuxiliaryData(
        labelText = "LabelText with Image URL, relevance = 3",
        textValue = "textValue textValue textValue textValue textValue",
        imageUrl = "https://media.example/auxiliary/paris.png",
        linkUrl = "http://www.google.com",
        relevance = 3
    )

    DynamicWalletAppTheme(false) {
        Column(
            modifier = Modifier.background(WalletColors.Avocado)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AuxDataView(
                auxData = auxData,
                primaryColor = LocalAppColorScheme.current.typo,
                secondaryColor = LocalAppColorScheme.current.typo,
                backgroundColor = LocalAppColorScheme.current.background
            )
        }
    }
}
