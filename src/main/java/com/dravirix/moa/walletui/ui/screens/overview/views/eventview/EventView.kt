/*
 * Shows one event as a clickable card and handles the question asked before the event is hidden.
 * The date line comes from the shared event date formatter. The header shows the event name on the
 * caller's colours. The switch reports through onVisibilityClick. Turning the switch on reports at
 * once, but turning it off only opens a dialog kept in local state, and only that dialog's confirm
 * button reports. The switch never flips by itself: it always shows enableVisibilityToggle, so the
 * caller has to change that value after onVisibilityClick.
 */
package com.dravirix.moa.walletui.ui.screens.overview.views.eventview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.cards.WalletCard
import com.dravirix.moa.walletui.ui.common.formatting.date.rememberEventDateFormatter
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import java.util.Locale

/**
 * An event of the overview: its name on the event's colours, its date and venue, and the switch
 * that keeps it in the list ([enableVisibilityToggle] on) or among the hidden events (off).
 * Switching it off asks first; a click on the card opens the event.
 */
@Composable
fun EventView(
    event: LiveEvent,
    headerColor: Color,
    contentColor: Color,
    appLocale: Locale,
    onShowEventDetailScreen: (LiveEvent) -> Unit,
    onVisibilityClick: (LiveEvent) -> Unit,
    enableVisibilityToggle: Boolean,
    modifier: Modifier = Modifier,
) {
    // Kept only while the card is composed and not saved. If the card leaves the screen, the
    // question is dropped and nothing is reported.
    var askToHide by remember { mutableStateOf(false) }
    // Passes no time slot, the zone id only when the event has a zone, and only the language of
    // the app locale (de_CH gives "de"). The result can be null, and then no date line is drawn.
    val date = rememberEventDateFormatter().formatEventDate(
        startDate = event.startDate,
        endDate = event.endDate,
        timeZone = event.timeZone?.id,
        timeslotStart = null,
        timeslotEnd = null,
        showDate = event.showEventDate,
        showTime = event.showEventTime,
        localeIdentifier = appLocale.language,
    )
    // A tap anywhere on the card opens the event's detail. Taps on the switch go to the switch
    // instead.
    WalletCard(modifier = modifier, onClick = { onShowEventDetailScreen(event) }) {
        Column {
            // A missing name gives an empty coloured header rather than none, so every card keeps
            // the same shape.
            WalletText(
                text = event.name.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(headerColor)
                    .padding(LocalAppSizes.current.default),
                style = LocalAppTypography.current.bodyLargeBold,
                color = contentColor,
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the date and venue whatever width the switch leaves, so long
                // texts wrap instead of pushing the switch off the card.
                Column(modifier = Modifier.weight(1f)) {
                    date?.let { WalletText(text = it) }
                    event.venue?.name?.let { WalletText(text = it, style = LocalAppTypography.current.bodySmall) }
                }
                val hideLabel = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_title)
                // Screen readers hear the hide warning's title followed by the event name, so the
                // switches in a list can be told apart. With no name, only the title is heard.
                Switch(
                    checked = enableVisibilityToggle,
                    onCheckedChange = { visible -> if (visible) onVisibilityClick(event) else askToHide = true },
                    modifier = Modifier.semantics { contentDescription = "$hideLabel ${event.name.orEmpty()}" },
                )
            }
        }
    }
    // Dismissing, cancelling and confirming all close the dialog. Only confirm passes the event to
    // onVisibilityClick; the other two leave the switch showing its old value.
    if (askToHide) {
        AlertDialog(
            onDismissRequest = { askToHide = false },
            title = { WalletText(text = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_title)) },
            text = { WalletText(text = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_description)) },
            confirmButton = {
                TextButton(onClick = { askToHide = false; onVisibilityClick(event) }) {
                    WalletText(text = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_button_confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { askToHide = false }) {
                    WalletText(text = rememberLocalizedTextRes(WalletTextRes.warning_hide_event_button_cancel))
                }
            },
        )
    }
}
