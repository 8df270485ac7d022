/*
 * Shows info links as cards stacked one below the other. Each card has a translated title and
 * description with a chevron at its end, and a tap anywhere on the card runs that link's onClick.
 * TimeslotsAdditionalInfoLinkData carries the texts and the action for one card.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotinfo.additionalinfolinks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.R
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies

/** A link of the event's info block: a title, a description and what a click opens. */
data class TimeslotsAdditionalInfoLinkData(
    val title: Translatable,
    val description: Translatable,
    val onClick: () -> Unit,
)

/** The links of the event's info block as cards, one below the other. */
@Composable
fun TimeslotsAdditionalInfoLinksView(
    viewData: List<TimeslotsAdditionalInfoLinkData>,
    modifier: Modifier = Modifier,
) {
    /**
     * spacedBy puts s8 only between cards, so a single link gets no extra gap and an empty list
     * draws nothing.
     */
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.s8)) {
        // The cards are built in list order without keys, since this is a plain column rather than
        // a lazy list.
        viewData.forEach { link ->
            Card(
                onClick = link.onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = LocalShapes.current.three,
                colors = CardDefaults.cardColors(
                    containerColor = LocalColors.current.background.container.mainDefault,
                    contentColor = LocalColors.current.content.page.mainDefault,
                ),
            ) {
                Row(modifier = Modifier.padding(LocalSpacing.current.s12), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the texts the width left over beside the icon, so long text
                    // wraps instead of pushing the chevron out.
                    Column(modifier = Modifier.weight(1f)) {
                        DravirixText(text = rememberLocalizedTextRes(link.title), style = LocalTypographies.current.heading.xxSmall)
                        DravirixText(text = rememberLocalizedTextRes(link.description))
                    }
                    // contentDescription is null, so accessibility services skip the icon and read
                    // the card's texts.
                    Icon(painter = painterResource(R.drawable.ic_chevron_right), contentDescription = null)
                }
            }
        }
    }
}
