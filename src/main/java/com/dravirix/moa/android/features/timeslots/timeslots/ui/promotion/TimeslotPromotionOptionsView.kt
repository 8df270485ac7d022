/*
 * Lists each promotion's title as a full-width row and reports the tapped one through
 * onPromotionSelected; no selection is kept here.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.TimeslotEventPromotionUiModel
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/** The promotions of the event, one row each; a click picks it. */
@Composable
fun TimeslotPromotionOptionsView(
    timeslotEventPromotions: List<TimeslotEventPromotionUiModel>,
    onPromotionSelected: (TimeslotEventPromotionUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bottom padding is added after the caller's modifier, so it applies inside whatever size
    // the caller gives.
    Column(modifier = modifier.padding(bottom = LocalSpacing.current.s24)) {
        // clickable comes before padding, so the padded area is part of the tap target; an empty
        // list leaves only the bottom padding.
        timeslotEventPromotions.forEach { promotion ->
            DravirixText(
                text = promotion.title,
                style = LocalTypographies.current.paragraph.medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPromotionSelected(promotion) }
                    .padding(LocalSpacing.current.s16),
            )
        }
    }
}
