/*
 * Renders the header block of an event detail screen. A full-width row painted with bgColor holds
 * a centred column that shows, in order, the event image, the title, the formatted date and the
 * venue name. Each element appears only when its value on the LiveEvent is non-null. Composition
 * locals for split mode and the feature toggles further decide whether the image and venue are
 * shown. All text, and the optional image tint, use the single fgColor, and the whole column fades
 * through contentTransparency.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.walletui.common.toFirstLetterCapitalized
import com.dravirix.moa.walletui.ui.common.formatting.date.rememberEventDateFormatter
import com.dravirix.moa.walletui.ui.common.image.WalletAsyncImage
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.AppDisplayInformation
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.rememberAttributedTitle
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle

import java.util.Locale

/**
 * showVenueInfo defaults to false when the MOA toggle is on and to true otherwise, and callers can
 * override it. contentTopPadding sets only the column's top inset, while the bottom inset always
 * comes from the theme's big size.
 */
@Composable
fun DetailEventView(
    contentTransparency: Float,
    contentTopPadding: Dp,
    liveEvent: LiveEvent,
    appLocale: Locale,
    fgColor: Color,
    bgColor: Color,
    modifier: Modifier = Modifier,
    showVenueInfo: Boolean = !LocalAppUIFeatureToggle.current.isMOA
) {
    // The background sits on the outer row, so the colour spans the full width and is not affected
    // by the column's padding or alpha.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(bgColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // contentTransparency goes straight into Modifier.alpha, so it is meant to lie in 0..1. At
        // 0 the contents are invisible but still take up their layout space.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalAppSizes.current.default)
                .padding(top = contentTopPadding, bottom = LocalAppSizes.current.big)
                .alpha(contentTransparency),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // show event image
            if (!LocalAppDisplayInformation.current.isSplitMode) {
                // In split mode, or when there is no default image URL, the image is skipped and
                // the title becomes the first element, keeping its own top padding.
                liveEvent.defaultImageUrl?.let { imageUrl ->
                    val colorFilter = if (LocalAppUIFeatureToggle.current.useTicketImageFilter)
                        // When the toggle is on, the image is drawn in fgColor, so it matches the
                        // text colour instead of showing its own colours.
                        ColorFilter.tint(fgColor)
                    else null
                    // MOA clips the image to the theme's small shape, and other builds use the
                    // medium shape. The clip then applies to the fixed 200dp square.
                    val imageShape =
                        if (LocalAppUIFeatureToggle.current.isMOA) LocalAppShapes.current.small else LocalAppShapes.current.medium
                    WalletAsyncImage(
                        imageUrl = imageUrl,
                        contentDescription = null, // no description required
                        colorFilter = colorFilter,
                        modifier = Modifier
                            .clip(imageShape)
                            .size(200.dp)
                    )
                }
            }
            // show event name
            liveEvent.name?.let { eventName ->
                WalletText(
                    text = rememberAttributedTitle(
                        event = liveEvent,
                        textStyle = LocalAppTypography.current.h1,
                        textColor = fgColor
                    ),
                    color = fgColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(
                        top = LocalAppSizes.current.default,
                    ),
                )
            }
            // show event date
            val dateFormatter = rememberEventDateFormatter()
            // The formatter gets the start and end dates, the optional time zone id, two null
            // arguments, the show-date and show-time flags, and the language code. A null result
            // leaves out the date line. The string is capitalised inside remember keyed on its
            // value, so recompositions with the same date reuse it.
            dateFormatter
                .formatEventDate(
                    liveEvent.startDate,
                    liveEvent.endDate,
                    liveEvent.timeZone?.id,
                    null,
                    null,
                    liveEvent.showEventDate,
                    liveEvent.showEventTime,
                    appLocale.language
                )
                ?.let { datetimeString ->
                    WalletText(
                        text = remember(datetimeString) { datetimeString.toFirstLetterCapitalized() },
                        color = fgColor,
                        textAlign = TextAlign.Center,
                        style = LocalAppTypography.current.bodyLarge,
                        modifier = Modifier.padding(
                            top = LocalAppSizes.current.default,
                        ),
                    )
                }
            // show event venue
            liveEvent.venue?.let { venue ->
                if (showVenueInfo) {
                    // A venue whose name is null still shows a text with an empty string here,
                    // along with its top and bottom padding.
                    WalletText(
                        text = venue.name.orEmpty(),
                        color = fgColor,
                        style = LocalAppTypography.current.bodyLarge,
                        modifier = Modifier.padding(
                            top = LocalAppSizes.current.default,
                            bottom = LocalAppSizes.current.default
                        ),
                    )
                }
            }
        }
    }
}
