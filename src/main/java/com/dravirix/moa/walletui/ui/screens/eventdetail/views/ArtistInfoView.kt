/*
 * Renders the artist part of the event detail as one tappable card holding a column: an optional
 * picture, the name in headline style, then a fixed localized description. Padding and the gaps
 * between rows come from the theme's size values.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/** The event's artist: picture and name; a tap opens the artist. */
@Composable
fun ArtistInfoView(artistInfo: ArtistDetailModel, onArtistClicked: () -> Unit, modifier: Modifier = Modifier) {
    // The whole card is the click target, so a tap anywhere on it, the picture included, calls
    // onArtistClicked.
    WalletCard(modifier = modifier, onClick = onArtistClicked) {
        Column(
            modifier = Modifier.padding(LocalAppSizes.current.default),
            verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.small),
        ) {
            // With a null image URL the picture is skipped and the name moves to the top; no
            // placeholder is drawn.
            artistInfo.imageUrl?.let { WalletAsyncImage(imageUrl = it, modifier = Modifier.size(120.dp)) }
            WalletText(text = artistInfo.name, style = LocalAppTypography.current.h2)
            // The description is the same localized text for every artist; it is not taken from
            // artistInfo.
            WalletText(text = rememberLocalizedTextRes(WalletTextRes.artistinfo_description))
        }
    }
}
