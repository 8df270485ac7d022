/*
 * Builds the information section of the timeslots screen from optional texts, flags and click
 * callbacks. TimeslotInfoView turns the flags, the venue id and the ticket URL into a list of link
 * entries, then hands that list and the texts to TimeslotInfoContent. TimeslotInfoContent stacks
 * the sections in a fixed order and skips each one whose text is null. The important-info card
 * shows a clipped preview and opens a dialog with the full text on tap, while the general info and
 * legal lines are rendered as HTML. The preview functions pass fixed sample data through the same
 * public entry point, one for each fee hint.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.asTranslatable
import com.dravirix.moa.android.core.ui.composables.dialog.ArcDialogView
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.android.core.ui.composables.text.html.HtmlTextView
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.R
import com.dravirix.moa.android.features.timeslots.timeslots.ui.preview.TimeslotsPreviewDataProvider
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotinfo.additionalinfolinks.TimeslotsAdditionalInfoLinkData
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotinfo.additionalinfolinks.TimeslotsAdditionalInfoLinksView
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalShapes
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalTypographies
import com.dravirix.moa.shared.features.timeslots.api.models.eventseries.feeinfo.FeeHint

/**
 * Public entry point: callers supply raw values and callbacks, and this function only decides
 * which link entries exist before delegating all layout to TimeslotInfoContent.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
@Composable
fun TimeslotInfoView(
    onShowVenueInfoClicked: (venueItemId: String) -> Unit,
    onShowTicketSelectionInfoClicked: (url: String) -> Unit,
    onShowDispatchInfoClicked: () -> Unit,
    onShowEventInfoClicked: () -> Unit,
    eventLegalText: String?,
    eventCommissionText: String?,
    feeHint: FeeHint?,
    eventPromoterText: String?,
    venueGroupId: String?,
    ticketInfoUrl: String?,
    importantInfo: String?,
    additionalInfo: String?,
    showDispatchInfoButton: Boolean,
    showEventInfoButton: Boolean,
    modifier: Modifier = Modifier
) {
    // The list is rebuilt only when one of the four keyed inputs changes; the texts and feeHint do
    // not affect it. listOfNotNull drops the null branches, so the list can be empty when both
    // flags are false and both strings are null.
    val additionalInfoLinks = remember(venueGroupId, ticketInfoUrl, showEventInfoButton, showDispatchInfoButton) {
        listOfNotNull(
            if (showEventInfoButton) {
                // Entries keep a fixed order: event, venue, ticket selection, dispatch. For
                // example, showEventInfoButton=false, venueGroupId="x", ticketInfoUrl=null and
                // showDispatchInfoButton=true give two entries, venue first and dispatch second.
                TimeslotsAdditionalInfoLinkData(
                    title = TextRes.Timeslots.ADDITIONAL_INFO_EVENTINFO_TITLE.asTranslatable(),
                    description = TextRes.Timeslots.ADDITIONAL_INFO_EVENTINFO_DESCRIPTION.asTranslatable(),
                    onClick = onShowEventInfoClicked
                )
            } else {
                null
            },
            if (venueGroupId != null) {
                // Inside this branch venueGroupId is smart-cast to non-null, so the lambda can
                // pass it straight to the callback.
                TimeslotsAdditionalInfoLinkData(
                    title = TextRes.Timeslots.ADDITIONAL_INFO_VENUEINFO_TITLE.asTranslatable(),
                    description = TextRes.Timeslots.ADDITIONAL_INFO_VENUEINFO_DESCRIPTION.asTranslatable(),
                    onClick = { onShowVenueInfoClicked(venueGroupId) }
                )
            } else {
                null
            },
            if (ticketInfoUrl != null) {
                // The URL is not opened here; it is forwarded to the caller's callback.
                TimeslotsAdditionalInfoLinkData(
                    title = TextRes.Timeslots.ADDITIONAL_INFO_TICKETSELECTIONINFO_TITLE.asTranslatable(),
                    description = TextRes.Timeslots.ADDITIONAL_INFO_TICKETSELECTIONINFO_DESCRIPTION.asTranslatable(),
                    onClick = { onShowTicketSelectionInfoClicked(ticketInfoUrl) }
                )
            } else {
                null
            },
            if (showDispatchInfoButton) {
                TimeslotsAdditionalInfoLinkData(
                    title = TextRes.Timeslots.ADDITIONAL_INFO_DISPATCHINFO_TITLE.asTranslatable(),
                    description = TextRes.Timeslots.ADDITIONAL_INFO_DISPATCHINFO_DESCRIPTION.asTranslatable(),
                    onClick = onShowDispatchInfoClicked
                )
            } else {
                null
            }
        )
    }
    // Passes the texts through unchanged; the link list is the only value derived in this
    // function.
    TimeslotInfoContent(
        eventLegalText = eventLegalText,
        eventCommissionText = eventCommissionText,
        feeHint = feeHint,
        eventPromoterText = eventPromoterText,
        importantInfo = importantInfo,
        additionalInfo = additionalInfo,
        additionalInfoLinks = additionalInfoLinks,
        modifier = modifier
    )
}

/**
 * Lays out one column in a fixed sequence: top gap, important card, general info, links,
 * fee-derived legal line, event legal text and promoter text. Spacers sit around the optional
 * parts so that the gaps stay even when a section is missing.
 */
@Composable
private fun TimeslotInfoContent(
    eventLegalText: String?,
    eventCommissionText: String?,
    feeHint: FeeHint?,
    eventPromoterText: String?,
    importantInfo: String?,
    additionalInfo: String?,
    additionalInfoLinks: List<TimeslotsAdditionalInfoLinkData>,
    modifier: Modifier
) {
    @Suppress("MagicNumber")
    Column(
        modifier = modifier.background(color = LocalColors.current.background.page.main),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(height = LocalSpacing.current.s48))
        // The card and its trailing 48-unit gap appear together, so a null importantInfo removes
        // both and leaves only the top spacer.
        if (importantInfo != null) {
            InfoCard(
                title = rememberLocalizedTextRes(TextRes.Timeslots.IMPORTANT_INFO_TITLE),
                description = importantInfo,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalSpacing.current.s16)
            )
            Spacer(modifier = Modifier.height(height = LocalSpacing.current.s48))
        }
        // Only fillMaxWidth is passed here because OpeningHoursInfo pads its heading and body
        // itself.
        if (additionalInfo != null) {
            OpeningHoursInfo(
                text = additionalInfo,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(height = LocalSpacing.current.s24))
        // Rendered even when the list is empty; what an empty list draws depends on
        // TimeslotsAdditionalInfoLinksView.
        TimeslotsAdditionalInfoLinksView(
            viewData = additionalInfoLinks,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalSpacing.current.s16)
        )
        Spacer(modifier = Modifier.height(height = LocalSpacing.current.s24))
        // Chooses at most one fee-related line. WITHOUT shows the caller's commission text, which
        // may itself be null. PRICE_HINT shows a fixed localized pricing-policy text. Any other
        // value, including COMMISSION and null, shows nothing.
        val legalText = when (feeHint) {
            FeeHint.WITHOUT -> eventCommissionText
            FeeHint.PRICE_HINT -> rememberLocalizedTextRes(TextRes.Other.TICKET_PRICE_HINT_PRICING_POLICY)
            else -> null
        }
        // The 12-unit spacer belongs to this line only, so it disappears when no fee text was
        // chosen.
        if (legalText != null) {
            TimeslotsLegalText(
                text = legalText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalSpacing.current.s16)
            )
            Spacer(modifier = Modifier.height(height = LocalSpacing.current.s12))
        }
        if (eventLegalText != null) {
            TimeslotsLegalText(
                text = eventLegalText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalSpacing.current.s16)
            )
        }
        // This gap is drawn unconditionally, even when both the event legal text and the promoter
        // text are null.
        Spacer(modifier = Modifier.height(height = LocalSpacing.current.s12))
        if (eventPromoterText != null) {
            TimeslotsLegalText(
                text = eventPromoterText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LocalSpacing.current.s16)
            )
        }
        Spacer(modifier = Modifier.height(height = LocalSpacing.current.s24))
    }
}

/**
 * Renders the general-info block as a localized heading above the caller's text, which is rendered
 * as HTML. Each child applies its own 16-unit horizontal padding.
 */
@Composable
private fun OpeningHoursInfo(
    text: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DravirixText(
            style = LocalTypographies.current.heading.xSmall,
            text = rememberLocalizedTextRes(TextRes.Timeslots.GENERAL_INFO_TITLE),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalSpacing.current.s16),
            color = LocalColors.current.content.page.mainDefault
        )
        VerticalSpacer(space = LocalSpacing.current.s24)
        HtmlTextView(
            text = text,
            style = LocalTypographies.current.paragraph.small,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalSpacing.current.s16),
            color = LocalColors.current.content.page.mainDefault
        )
    }
}

/**
 * Public wrapper that gives every legal line the same small paragraph style and page text colour.
 * The caller supplies padding and width through the modifier.
 */
@Composable
fun TimeslotsLegalText(
    text: String,
    modifier: Modifier = Modifier
) {
    HtmlTextView(
        text = text,
        style = LocalTypographies.current.paragraph.small,
        modifier = modifier,
        color = LocalColors.current.content.page.mainDefault
    )
}

/**
 * Shows a tappable summary card and a dialog that share one boolean state. Tapping sets the state
 * to true, which composes the dialog, and dismissing sets it back to false, which removes the
 * dialog.
 */
@Suppress("LongMethod")
@Composable
private fun InfoCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // Held with remember, so the open or closed state survives recomposition but not removal of
    // the card from composition.
    val showInfo = remember { mutableStateOf(false) }
    Card(
        onClick = { showInfo.value = true },
        modifier = modifier,
        shape = LocalShapes.current.three,
        colors = CardDefaults.cardColors(
            containerColor = LocalColors.current.background.container.mainDefault,
            contentColor = LocalColors.current.content.page.mainDefault
        )
    ) {
        // The row has a fixed 24dp icon on each side, and the text column between them takes the
        // remaining width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = LocalSpacing.current.s12),
            horizontalArrangement = Arrangement.spacedBy(
                space = LocalSpacing.current.s12,
                alignment = Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
            )
            // weight(1f) claims the space left after both icons and the 12-unit gaps, so long text
            // wraps instead of pushing the chevron off the row.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DravirixText(
                    style = LocalTypographies.current.heading.xxSmall,
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                )
                VerticalSpacer(space = LocalSpacing.current.s4)
                // Preview only; the full text is shown in the dialog opened by tapping the card
                HtmlTextView(
                    text = description,
                    style = LocalTypographies.current.paragraph.small,
                    modifier = Modifier
                        .fillMaxWidth(),
                    maxLines = 3,
                    linksClickable = false
                )
            }
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right_rounded),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
            )
        }
    }
    // The dialog title comes straight from the important-info resource rather than from the title
    // parameter, while the description is the full, unclipped text.
    if (showInfo.value) {
        ArcDialogView(
            onDismissRequest = { showInfo.value = false },
            title = TextRes.Timeslots.IMPORTANT_INFO_TITLE.asTranslatable(),
            description = description.asTranslatable()
        )
    }
}

/**
 * Preview case in which the fee line shows the localized pricing-policy text.
 */
@Composable
private fun Preview_TimeslotInfo_FEE_HINT_PRICE_HINT() {
    DravirixAppDesignTheme {
        Preview_TimeslotsInfoview_Base(
            feeHint = FeeHint.PRICE_HINT
        )
    }
}

/**
 * Preview case in which the fee line shows the sample commission text.
 */
@Composable
private fun Preview_TimeslotInfo_FEE_HINT_WITHOUT() {
    DravirixAppDesignTheme {
        Preview_TimeslotsInfoview_Base(
            feeHint = FeeHint.WITHOUT
        )
    }
}

/**
 * Preview case in which no fee-derived line appears, because COMMISSION falls into the else
 * branch.
 */
@Composable
private fun Preview_TimeslotInfo_FEE_HINT_COMMISSION() {
    DravirixAppDesignTheme {
        Preview_TimeslotsInfoview_Base(
            feeHint = FeeHint.COMMISSION
        )
    }
}

/**
 * Shared sample setup: every optional value is non-null and both flags are true, so all four link
 * entries and every text section are rendered. Only the fee line varies between the previews.
 */
@Composable
internal fun Preview_TimeslotsInfoview_Base(
    feeHint: FeeHint?
) {
    TimeslotInfoView(
        onShowVenueInfoClicked = {},
        onShowTicketSelectionInfoClicked = {},
        onShowDispatchInfoClicked = {},
        onShowEventInfoClicked = {},
        eventLegalText = "Angezeigte Preise inkl. der gesetzl. MwSt., Vorverkaufsgeb\u00fchr, Buchungsgeb\u00fchr von max. \u20ac 2,00 zzgl. Service & Versandkosten\n\nHinweis: Die Beispielvertrieb SE ist nicht selbst Veranstalter der angebotenen Veranstaltung. Die Veranstaltung wird durch den Veranstalter durchgef\u00fchrt, der auch Aussteller der Tickets ist. Die Beispielvertrieb SE hat es lediglich \u00fcbernommen, die Tickets als Kommission\u00e4r f\u00fcr den Veranstalter zu vertreiben.\n\nVeranstalter: Musterkonzerte Ltd., Musterweg 1, 00000 Musterstadt, Deutschland",
        eventCommissionText = TimeslotsPreviewDataProvider.provideDummyCommissionText(),
        feeHint = feeHint,
        eventPromoterText = "Testmandant (VA+DL) STG2, Teststr. 1, 12345 Teststadt, Germany",
        venueGroupId = "exampleid",
        ticketInfoUrl = "https://ticketinfo.example",
        importantInfo = "Erwachsener, gültig ab 16 Jahre",
        additionalInfo = TimeslotsPreviewDataProvider.provideDummyAdditionalInfo(),
        showDispatchInfoButton = true,
        showEventInfoButton = true,
        modifier = Modifier.fillMaxWidth()
    )
}
