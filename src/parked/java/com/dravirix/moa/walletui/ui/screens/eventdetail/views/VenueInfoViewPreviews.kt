/*
 * Renders the venue information view in three previews built from one sample address. Each preview
 * builds a VenueAdress and an optional VenueGeoLocation, wraps them in a Venue, and creates a
 * VenueDetailModel whose three info items all come from adress.asInfoItem(). Model and venue then
 * go to VenueInfoView together with a no-op callback and 8.dp padding. Because the Venue and the
 * model receive the same objects, both arguments always describe one consistent venue.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueAdress
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueGeoLocation
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueInfoItem
import com.dravirix.moa.wallet.api.liveevent.models.event.Venue
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.dividers.HorizontalSpacer
import com.dravirix.moa.walletui.ui.common.dividers.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueDestination
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueInfoClickData
import com.dravirix.moa.walletui.ui.screens.p24only.RoundIconView
import com.dravirix.moa.walletui.ui.screens.subviews.RoundArrowView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.startGoogleMapsApp

/**
 * widthDp = 360 fixes the canvas width, so all three previews wrap text at the same width and can
 * be compared directly. Each preview function is private to this file.
 */
@Preview(widthDp = 360)
@Composable
private fun VenueInfoViewMoaPreview() {
    // isDravirixApp = true is used to render the MOA branch. The two other previews cover the P24
    // branch with and without geoLocation.
    DynamicWalletAppTheme(isDravirixApp = true) {
        // The same geoLocation and adress objects go into both the Venue and the VenueDetailModel.
        // The two arguments of VenueInfoView therefore never disagree about location or address.
        val geoLocation = VenueGeoLocation("Sample Venue", 49.63449, 11.57667)
        val adress = VenueAdress("", "Sample Street 1", 93053, openingHours = "Kundendienst: Montag bis Donerstag 10 - 16 Uhr, Freitag 10-13.30 Uhr")
        val sampleVenue = Venue(5511111, 5000, "Somewhere", adress, geoLocation, VenueX(5011111, "VenueName"))
        // The arguments are positional here. The next preview passes the same values by name in
        // the same order, which shows that the three asInfoItem() results fill parking,
        // barrierFree and transport.
        val model = VenueDetailModel("Sample Venue", adress.asInfoItem(), adress.asInfoItem(), adress.asInfoItem(), adress, geoLocation, sampleVenue)
        // Modifier.padding(8.dp, 8.dp) uses the horizontal-and-vertical overload, which gives 8.dp
        // on all four sides. The empty lambda ignores the view's callback.
        VenueInfoView(model, sampleVenue, {}, Modifier.padding(8.dp, 8.dp))
    }
}

@Preview(widthDp = 360)
@Composable
private fun VenueInfoViewP24Preview() {
    DynamicWalletAppTheme(isDravirixApp = false) {
        val geoLocation = VenueGeoLocation("Sample Venue", 49.63449, 11.57667)
        val adress = VenueAdress("", "Sample Street 1", 93053, openingHours = "Kundendienst: Montag bis Donerstag 10 - 16 Uhr, Freitag 10-13.30 Uhr")
        val sampleVenue = Venue(5511111, 5000, "Somewhere", adress, geoLocation, VenueX(5011111, "VenueName"))
        val model = VenueDetailModel("Sample Venue", parking = adress.asInfoItem(), barrierFree = adress.asInfoItem(), transport = adress.asInfoItem(), address = adress, geoLocation = geoLocation, sampleVenue)
        VenueInfoView(model, sampleVenue, {}, Modifier.padding(8.dp, 8.dp))
    }
}

@Preview(widthDp = 360)
@Composable
private fun VenueInfoView_No_Image_P24Preview() {
    DynamicWalletAppTheme(isDravirixApp = false) {
        val adress = VenueAdress("", "Sample Street 1", 93053, openingHours = "Kundendienst: Montag bis Donerstag 10 - 16 Uhr, Freitag 10-13.30 Uhr")
        // geoLocation is null in both the Venue and the model here, so this preview covers the
        // case with no location object at all.
        val sampleVenue = Venue(5511111, 5000, "Somewhere", adress, null, VenueX(5011111, "VenueName"))
        val model = VenueDetailModel("Sample Venue", parking = adress.asInfoItem(), barrierFree = adress.asInfoItem(), transport = adress.asInfoItem(), address = adress, geoLocation = null, sampleVenue)
        VenueInfoView(model, sampleVenue, {}, Modifier.padding(8.dp, 8.dp))
    }
}
