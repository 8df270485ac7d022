/*
 * Draws a themed card with a title, a description and a tertiary button whose tap calls
 * onExploreOtherOffers. The colors, shape, spacing and title style come from the timeslots theme's
 * composition locals. The caller supplies the localized texts and the modifier.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dravirix.moa.android.features.timeslots.ui.composables.button.DravirixTertiaryButton
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/**
 * Points to the series' other offers, those that are no timeslot events. Its preview lambda is in
 * `ComposableSingletons$NonTimeslotEventsBannerKt`.
 */
@Composable
fun NonTimeslotEventsBanner(
    modifier: Modifier,
    title: String,
    description: String,
    ctaText: String,
    onExploreOtherOffers: () -> Unit,
) {
    // The card takes the theme's shape three, with the mainDefault container background and
    // mainDefault page content color.
    Card(
        modifier = modifier,
        shape = LocalShapes.current.three,
        colors = CardDefaults.cardColors(
            containerColor = LocalColors.current.background.container.mainDefault,
            contentColor = LocalColors.current.content.page.mainDefault,
        ),
    ) {
        // One s16 padding surrounds all three children, which stack with no spacing between them.
        Column(modifier = Modifier.padding(LocalSpacing.current.s16)) {
            DravirixText(text = title, style = LocalTypographies.current.heading.xxSmall)
            // The description keeps DravirixText's default style, while the title uses the xxSmall
            // heading.
            DravirixText(text = description)
            DravirixTertiaryButton(buttonTitle = ctaText, onClick = onExploreOtherOffers)
        }
    }
}

/**
 * The preview wraps the shared lambda in the app theme so the theme locals used above resolve.
 */
@Preview
@Composable
private fun Preview_NonTimeslotEventsBanner() =
    DravirixAppDesignTheme(content = `ComposableSingletons$NonTimeslotEventsBannerKt`.`lambda$-1221084578`)
