/*
 * Lists the event's tickets as radio rows under a title, each row showing the ticket id and its
 * seat parts, with a top bar that navigates up. The selection lives in the view model, and the
 * rows only report taps. The bottom button is enabled once a ticket is chosen, and it opens the
 * personalization screen for that ticket and the event from the navigation args.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TopActionBar
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.ramcosta.composedestinations.generated.destinations.DetailPaneTicketPersonalizationEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.compose.viewmodel.koinViewModel

/**
 * The event's tickets that may be personalized anew, one to choose; the chosen one goes on to its
 * personalization.
 */
@Composable
fun TicketPersonalizationTicketSelectionScreen(
    navigator: DestinationsNavigator,
    viewModel: TicketPersonalizationTicketSelectionViewModel = koinViewModel(),
) {
    // Collected with the lifecycle, so updates stop while the screen is not at least started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The button's click checks the selection again, so it never navigates without a ticket id
    // even though its enabled state already requires one.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopActionBar(title = rememberLocalizedTextRes(WalletTextRes.pass_reperso_topbar), onLeadingIconClick = { navigator.navigateUp() })
        },
        bottomBar = {
            WalletPrimaryButton(
                text = rememberLocalizedTextRes(WalletTextRes.pass_reperso_button),
                enabled = state.selectedTicketId != null,
                onClick = {
                    state.selectedTicketId?.let { tdlTicketId ->
                        navigator.navigate(
                            DetailPaneTicketPersonalizationEdgeToEdgeScreenDestination(
                                TicketPersonalizationScreenNavArgs(tdlTicketId = tdlTicketId, tdlEventId = viewModel.navArgs.tdlEventId),
                            ),
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(LocalAppSizes.current.default),
            )
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = LocalAppSizes.current.default)) {
            // The title sits inside the list under its own key, so it scrolls with the tickets;
            // that key must differ from every ticket id.
            item(key = "title") {
                WalletText(
                    text = rememberLocalizedTextRes(WalletTextRes.pass_reperso_headline),
                    modifier = Modifier.padding(vertical = LocalAppSizes.current.default),
                    style = LocalAppTypography.current.h1,
                )
            }
            // Ticket ids are the item keys, so they must be unique within the list, which Compose
            // enforces at runtime.
            items(state.tickets, key = { it.tdlTicketId }) { ticket ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { viewModel.selectTicket(ticket.tdlTicketId) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The row and the radio button report the same tap. A row shows as selected
                    // only when its id equals the selected id, so at most one row is selected at a
                    // time.
                    RadioButton(selected = ticket.tdlTicketId == state.selectedTicketId, onClick = { viewModel.selectTicket(ticket.tdlTicketId) })
                    Column {
                        WalletText(text = ticket.tdlTicketId, style = LocalAppTypography.current.bodyMediumBold)
                        // Only null seat parts are dropped: area A, no row and seat 12 show as "A
                        // | 12", and a ticket with no print data shows no seat line.
                        ticket.printData?.let { seat ->
                            WalletText(text = listOfNotNull(seat.area, seat.row, seat.seat).joinToString(" | "))
                        }
                    }
                }
            }
        }
    }
}
