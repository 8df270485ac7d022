/*
 * Lays out one ticket page as a lazy list: a header item on the given colour, then blocks for free
 * actions, further actions, an aux-data toggle and, when expanded, one item per auxiliary line.
 * Each block appears only when its data in TicketWithActionsAndInfo is present. Every button goes
 * through one onAction lambda, which pairs the button's TicketCTA with this ticket's tdlTicketId.
 * Brightness is asked for in two places: by an effect keyed on the page and the barcode, and by a
 * tap on the code.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.wallet.api.liveevent.models.LiveEvent
import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventPostponedInfo
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.DravirixBarcode
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.LinkProviderData
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.TicketActionView
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.TicketStatusInfoView
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions.PrimaryTicketActions
import com.dravirix.moa.walletui.ui.screens.ticket.detail.header.actions.SecondaryTicketActionsView
import com.dravirix.moa.walletui.ui.screens.ticket.detail.views.AuxDataView
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketActionData
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.models.TicketWithActionsAndInfo
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import java.util.Locale

/**
 * One ticket page: on the header colour the ticket's status, its QR code (for a pass with a
 * barcode; a tap toggles full brightness) and its main actions, then its share and further
 * actions and the extra lines of its print data, which [isExpandableAuxiliaryVisible] unfolds.
 * Every action is handed to [onHandleTicketAction] with the ticket.
 */
@Composable
fun TicketDetailScreen(
    eventPostponedInfo: LiveEventPostponedInfo?,
    headerBackgroundColor: Color,
    event: LiveEvent?,
    isExpandableAuxiliaryVisible: Boolean,
    loginState: LoginState,
    ticket: TicketWithActionsAndInfo,
    onHandleTicketAction: (TicketActionData) -> Unit,
    onToggleDisplayBrightness: (Boolean) -> Unit,
    onTrackEvent: (TrackingEventKey) -> Unit,
    onStartValidation: () -> Unit,
    appLocale: Locale,
    onAddToGoogleWallet: (String) -> Unit,
    isCurrentPage: Boolean,
    onHandleRepersonalizationAction: (String) -> Unit,
    onExpandableAuxiliaryVisibilityChangeRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When the event is not loaded yet, this is empty, and the action views receive it as it is.
    val webEventId = event?.webEventId.orEmpty()
    // Null when the ticket has no pass or the pass has no barcode; then no code is drawn and the
    // brightness effect does nothing.
    val barcode = ticket.ticket.pass?.barcode
    // Shared by the primary, free and secondary action views, so every button reports this page's
    // ticket id.
    val onAction = { data: LinkProviderData ->
        onHandleTicketAction(TicketActionData(ticket.ticket.tdlTicketId, data.action))
    }
    // The shown code gets full brightness; leaving the page keeps it until the screen gives it back.
    LaunchedEffect(isCurrentPage, barcode) {
        // Passes false, while a tap on the code passes true. The effect reruns when the page
        // becomes current or the barcode changes, and makes no call when the page stops being
        // current.
        if (isCurrentPage && barcode != null) onToggleDisplayBrightness(false)
    }
    // Empty when the print data or its auxiliary list is missing, which hides both the toggle and
    // the expanded lines.
    val auxiliary = ticket.ticket.printData?.auxiliary.orEmpty()
    // Fixed item keys let each section keep its place when other sections appear or vanish.
    LazyColumn(modifier = modifier) {
        item(key = "header") {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(headerBackgroundColor)
                    .padding(LocalAppSizes.current.default),
                verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ticket.ticketInfoMedium?.statusInfo?.let {
                    // Picks the text colour by contrast: luminance above 0.5 gives black. Pure
                    // white (1.0) gets black text, and pure black (0.0) gets white.
                    TicketStatusInfoView(contentColor = if (headerBackgroundColor.luminance() > 0.5f) Color.Black else Color.White, ticketStatusInfo = it)
                }
                barcode?.let {
                    // Read inside let, so the label is only looked up when a code is drawn.
                    val qrCodeDescription = rememberLocalizedTextRes(WalletTextRes.a11y_qr_code)
                    // A tap sends true, the counterpart of the false sent by the effect above.
                    DravirixBarcode(
                        barcode = it,
                        modifier = Modifier
                            .semantics { contentDescription = qrCodeDescription }
                            .clickable { onToggleDisplayBrightness(true) },
                    )
                }
                ticket.ticketInfoMedium?.actions?.let {
                    PrimaryTicketActions(webEventId, it, Modifier.fillMaxWidth(), onActionClicked = onAction)
                }
            }
        }
        // Emitted only when the list is non-null; an empty list still adds the item.
        ticket.ticketInfoExtended?.freeActions?.let {
            item(key = "freeActions") {
                TicketActionView(webEventId, it, onAction, Modifier.padding(LocalAppSizes.current.default))
            }
        }
        ticket.ticketInfoExtended?.actions?.let {
            item(key = "actions") {
                SecondaryTicketActionsView(webEventId, it, Modifier.padding(LocalAppSizes.current.default), onAction)
            }
        }
        // The toggle only calls the request callback; the expanded state comes back in through
        // isExpandableAuxiliaryVisible.
        if (auxiliary.isNotEmpty()) {
            item(key = "auxiliaryToggle") {
                WalletPrimaryTextButton(
                    text = rememberLocalizedTextRes(WalletTextRes.ticket_aux_data_more),
                    onClick = onExpandableAuxiliaryVisibilityChangeRequest,
                    modifier = Modifier.padding(horizontal = LocalAppSizes.current.default),
                )
            }
        }
        // These items have no keys, so they are matched by position. If the flag is true while
        // auxiliary is empty, no lines are added.
        if (isExpandableAuxiliaryVisible) {
            items(auxiliary) {
                // Paints the theme background behind each line and pins it to the top start.
                Box(Modifier.background(LocalAppColorScheme.current.background), Alignment.TopStart) {
                    AuxDataView(
                        it,
                        Modifier.fillMaxWidth(),
                        LocalAppColorScheme.current.typo,
                        LocalAppColorScheme.current.primary,
                        LocalAppColorScheme.current.background,
                    )
                }
            }
        }
    }
}
