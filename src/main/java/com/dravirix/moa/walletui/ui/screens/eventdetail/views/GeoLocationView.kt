/*
 * Draws the venue's location tile: a full-size shaded box with a centred pin icon above the
 * address. The coordinates appear only as the icon's accessibility text. The tap is handed to
 * onClick, so the caller decides what opening the place means.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueGeoLocation
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes

/**
 * The venue's place: its marker and address, which open the map app on a tap (the app draws no map
 * itself).
 */
@Composable
fun GeoLocationView(geoLocation: VenueGeoLocation, address: String, onClick: () -> Unit) {
    // Modifier order matters here. Putting the background before clickable makes the whole shaded
    // area the touch target, and putting padding after clickable keeps the padding inside that
    // area, so taps near the edges still count.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColorScheme.current.cardBackgroundShade)
            .clickable(onClick = onClick)
            .padding(LocalAppSizes.current.default),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description joins the two coordinates with a comma; for example, latitude 48.1 and
        // longitude 11.5 read as "48.1, 11.5" in their default string form.
        Icon(
            painter = rememberIconResourceMapper().painterResourceFromEnum(IconResourceEnum.LOCATION_FILLED),
            contentDescription = "${geoLocation.latitude}, ${geoLocation.longitude}",
            tint = LocalAppColorScheme.current.primary,
        )
        // The address is centred to match the column's horizontal alignment when it wraps onto
        // several lines.
        WalletText(text = address, textAlign = TextAlign.Center)
    }
}
