/*
 * Renders the venue section of an event detail screen from a nullable VenueDetailModel and picks
 * one of two layouts from the isMOA feature toggle. VenueInfoView draws a heading (only in the
 * non-MOA layout) and a card, then hands the card body to DravirixVenueInfoView or
 * M26VenueInfoView. Both layouts show a fixed-height map block when a geo location exists, and
 * tapping it opens the maps app at those coordinates. Row taps become VenueInfoClickData values
 * that carry the venue id, a VenueDestination and a VenueInfoItem, and these go to the caller's
 * callback. address2String flattens an address into one line for the map block and the compact
 * address row.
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
import com.dravirix.moa.android.core.ui.composables.spacer.HorizontalSpacer
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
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
 * Log tag for the debug trace written each time VenueInfoView composes.
 */
private const val TAG = "VenueInfoView"

/**
 * The model may be null, and then the card still renders but holds no map or rows. The venue is
 * required because its id goes into every click payload.
 */
@Composable
fun VenueInfoView(model: VenueDetailModel?, venue : Venue, onVenueInfoClicked: (VenueInfoClickData) -> Unit, modifier: Modifier = Modifier) {
    // Runs on every recomposition. When the model is null, the logged name is "null".
    Log.d(TAG, "-> VenueInfoView :" + model?.venueName)

    val context = LocalContext.current
    // One toggle read decides both whether the heading shows and which layout fills the card.
    val isMOA = LocalAppUIFeatureToggle.current.isMOA()

    Column(modifier = modifier) {

        if (!isMOA) {
            WalletText(
                text = rememberLocalizedTextRes(WalletTextRes.detail_info_venue),
                modifier = Modifier.padding(bottom = LocalAppSizes.current.large),
                color = LocalAppColorScheme.current.typoHeader,
                style = LocalAppTypography.current.h2
            )
        }

        WalletCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = LocalAppSizes.current.small)
        ) {
            if (isMOA) {
                // The MOA layout has separate name and address lines plus one card per available
                // info item.
                DravirixVenueInfoView(model, context, onVenueInfoClicked, venue)
            } else {
                // The other layout has compact icon rows and a single combined "all info" entry.
                M26VenueInfoView(model, context, onVenueInfoClicked, venue)
            }
        }
    }
}

/**
 * Layout with a map block, a non-interactive address row and one entry that opens the venue info
 * screen.
 */
@Composable
private fun M26VenueInfoView(
    model: VenueDetailModel?,
    context: Context,
    onVenueInfoClicked: (VenueInfoClickData) -> Unit,
    venue: Venue
) {
    Column {
        // The map block is built only when the model has a geoLocation. Both the outer clickable
        // and GeoLocationView's own callback start the same maps intent, so a tap anywhere in the
        // block opens the maps app. A missing venue name is passed as an empty label.
        model?.geoLocation?.let { geoLocation ->
            Column(modifier = Modifier.clickable {
                startGoogleMapsApp(
                    context,
                    geoLocation.latitude,
                    geoLocation.longitude,
                    model?.venueName ?: ""
                )
            }) {
                val address2String = address2String(model?.address)
                // The map gets a fixed 150dp height so it keeps its size whatever the address
                // length.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)) {
                    GeoLocationView(geoLocation, address2String) {
                        startGoogleMapsApp(
                            context,
                            geoLocation.latitude,
                            geoLocation.longitude,
                            model?.venueName ?: ""
                        )
                    }
                }
            }
        }

        // The address row is given an empty callback, so tapping it triggers the ripple but sends
        // nothing to the caller.
        model?.let { details ->
            val address2String = address2String(details.address)
            P24VenueBox(IconResourceEnum.LOCATION, isFullIcon = false, text = details.venueName, content = address2String, onVenueInfoClicked = {})

            HorizontalDivider(color = LocalAppColorScheme.current.cardOutline)

            val text = rememberLocalizedTextRes(WalletTextRes.ux_detail_venue_allinfo)
            val isRoundNextScreenButtonVisible = LocalAppUIFeatureToggle.current.roundNextScreenButton
            // The click always reports the PARKING destination, carrying the first non-null item
            // among parking, barrierFree and transport. If all three are null it sends
            // VenueInfoItem(null, null). For example, with parking null and barrierFree set, the
            // barrierFree item is sent under PARKING.
            P24VenueBox(
                IconResourceEnum.CAR,
                isFullIcon = true,
                text = text,
                content = null,
                onVenueInfoClicked = {
                onVenueInfoClicked.invoke(
                    VenueInfoClickData(
                        venue.id,
                        VenueDestination.PARKING,
                        details.parking ?: details.barrierFree ?: details.transport ?: VenueInfoItem(null, null)
                    )
                )
            },
                isRoundNextScreenButtonVisible = isRoundNextScreenButtonVisible,
                )
        }
    }
}

/**
 * Row used by the compact layout. The whole column is clickable, but the callback fires only when
 * text is non-null, and it receives that text. A null text leaves a row that can be tapped but
 * does nothing.
 */
@Composable
private fun P24VenueBox(
    iconEnum: IconResourceEnum,
    isFullIcon: Boolean = false,
    isRoundNextScreenButtonVisible: Boolean = false,
    text: String?,
    content: String? = null,
    onVenueInfoClicked: (String) -> Unit,
    contentColor: Color = LocalAppColorScheme.current.typoHeader
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = LocalAppSizes.current.small,
                end = LocalAppSizes.current.default
            )
            .padding(vertical = LocalAppSizes.current.default)
            .clickable {
            text?.let {
                onVenueInfoClicked(it)
            }
        }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A full icon is drawn as a tinted Icon, xl plus 8dp in size with small start padding.
            // Otherwise the enum goes to RoundIconView.
            if (isFullIcon) {
                val mapper = rememberIconResourceMapper()
                Icon(
                    painter = mapper.painterResourceFromEnum(iconEnum),
                    contentDescription = null,
                    modifier = Modifier
                        .size(LocalAppSizes.current.xl + 8.dp)
                        .padding(
                            start = LocalAppSizes.current.small
                        ),
                    tint = LocalAppColorScheme.current.typoHeader,
                )
            } else {
                RoundIconView(iconEnum)
            }

            HorizontalSpacer(LocalAppSizes.current.default)

            // The weight makes the text column fill the remaining width, which pushes the optional
            // arrow to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                text?.let {
                    WalletText(
                        text = it,
                        color = contentColor,
                        style = LocalAppTypography.current.bodyLargeBold
                    )
                }
                // The secondary line is skipped for null or empty content. Since address2String
                // returns an empty string for a missing address, no blank line appears.
                if (!content.isNullOrEmpty()) {
                    WalletText(
                        text = content,
                        color = LocalAppColorScheme.current.typo,
                        style = LocalAppTypography.current.bodyExtraSmall,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The arrow and its spacer are added only when the caller passes the
            // roundNextScreenButton toggle through.
            if (isRoundNextScreenButtonVisible) {
                HorizontalSpacer(LocalAppSizes.current.small)
                RoundArrowView()
            }
        }
    }
}

/**
 * MOA layout. The map block, name and address lines appear only when a geo location exists,
 * followed by a separate card for each non-null info item.
 */
@Composable
private fun DravirixVenueInfoView(
    model: VenueDetailModel?,
    context: Context,
    onVenueInfoClicked: (VenueInfoClickData) -> Unit,
    venue: Venue
) {
    Column {
        model?.geoLocation?.let { geoLocation ->
            Column(modifier = Modifier.clickable {
                startGoogleMapsApp(
                    context,
                    geoLocation.latitude,
                    geoLocation.longitude,
                    model?.venueName ?: ""
                )
            }) {
                val address2String = address2String(model?.address)
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)) {
                    GeoLocationView(geoLocation, address2String) {
                        startGoogleMapsApp(
                            context,
                            geoLocation.latitude,
                            geoLocation.longitude,
                            model?.venueName ?: ""
                        )
                    }
                }
            }
            // Only the name line gets a 12dp top gap. The address lines have zero vertical padding
            // so they stack tightly under it.
            val namePadding = Modifier.padding(start = LocalAppSizes.current.default, top = 12.dp, end = LocalAppSizes.current.small, bottom = 0.dp)
            val addressPadding = Modifier.padding(start = LocalAppSizes.current.default, top = 0.dp, end = LocalAppSizes.current.small, bottom = 0.dp)

            Column(modifier = Modifier.fillMaxWidth()) {
                    model?.venueName?.let {
                        WalletText(
                            text = it,
                            modifier = namePadding,
                            style = LocalAppTypography.current.bodyMediumBold
                        )
                    }
                    model?.address?.let { address ->
                        address.street1?.let {
                            WalletText(
                                text = it,
                                modifier = addressPadding,
                                style = LocalAppTypography.current.bodyMediumBold
                            )
                        }
                        // Zip is printed before the city, followed by a space; for example, zip
                        // "12345" and city "Town" give "12345 Town". A zip without a city is not
                        // shown at all.
                        address.city?.let { city ->
                            WalletText(
                                text = (address.zip?.let { "$it " } ?: "") + city,
                                modifier = addressPadding,
                                style = LocalAppTypography.current.bodyMediumBold
                            )
                        }
                    }
            }
        }

        // Cards appear in a fixed order (transport, parking, barrier-free), and each is shown only
        // when its item is non-null. Each click sends that item with its matching destination.
        model?.transport?.let { transport ->
            val text = rememberLocalizedTextRes(WalletTextRes.detail_venue_transport)
            VenueBox(IconResourceEnum.DIRECTION_MAPS, text = text, onVenueInfoClicked = {
                onVenueInfoClicked.invoke(VenueInfoClickData(venue.id, VenueDestination.TRANSPORT, transport))
            })
        }
        model?.parking?.let { parking ->
            val text = rememberLocalizedTextRes(WalletTextRes.detail_venue_parking)
            VenueBox(IconResourceEnum.CAR, text = text, onVenueInfoClicked = {
                onVenueInfoClicked.invoke(VenueInfoClickData(venue.id, VenueDestination.PARKING, parking))
            })
        }
        model?.barrierFree?.let { barrierFree ->
            val text = rememberLocalizedTextRes(WalletTextRes.detail_venue_barrierfree)
            VenueBox(IconResourceEnum.FAQ, text = text, onVenueInfoClicked = {
                onVenueInfoClicked.invoke(VenueInfoClickData(venue.id, VenueDestination.BARRIER_FREE, barrierFree))
            })
        }

        // Adds bottom spacing after the last card, or after the map block when there are no cards.
        VerticalSpacer(LocalAppSizes.current.default)
    }
}

/**
 * Builds a one-line address by appending each non-null part with its own leading separator: a
 * space before street1, a comma and space before zip, a space before city. For example, "Main St
 * 1", "12345" and "Town" give " Main St 1, 12345 Town", leading space included. A null address, or
 * one whose parts are all null, yields an empty string.
 */
private fun address2String(address: VenueAdress?) : String {
    var address2String = ""
    address?.let {
        it.street1?.let { street1 -> address2String += (" " + street1) }
        it.zip?.let { zip -> address2String += (", " + zip) }
        it.city?.let { city -> address2String += (" " + city) }
    }
    return address2String
}

/**
 * Card row used by the MOA layout. Its click passes the text to the callback only when text is
 * non-null, and the icon and label both use contentColor.
 */
@Composable
private fun VenueBox(
    iconEnum: IconResourceEnum,
    text: String?,
    onVenueInfoClicked: (String) -> Unit,
    contentColor: Color = LocalAppColorScheme.current.typo
) {
    // The top padding separates stacked cards from each other and from the address block above.
    WalletCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = LocalAppSizes.current.default,
            )
            .padding(
                top = LocalAppSizes.current.small
            ),
        onClick  = {
            text?.let {
                onVenueInfoClicked(it)
            }
        }
    ) {
        Row(
            modifier = Modifier.padding(LocalAppSizes.current.default),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a fixed 25dp size, independent of the theme size scale used for the
            // spacing.
            val mapper = rememberIconResourceMapper()
            Icon(
                painter = mapper.painterResourceFromEnum(iconEnum),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = contentColor,
            )

            HorizontalSpacer(LocalAppSizes.current.default)

            text?.let {
                WalletText(
                    text = it,
                    color = contentColor,
                    style = LocalAppTypography.current.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
