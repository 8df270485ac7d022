/*
 * Shows a full-screen list of an event's tickets, grouped by order number, in which the user picks
 * tickets to cancel and then submits them. CancelTicketScreen collects the view model's UI state,
 * derives the display strings, and reacts to two one-shot events from that state: one closes the
 * screen by navigating up, and the other hands a URL, the context and an activity-result launcher
 * to the view model's showCancellationPage. When the launched activity returns, the view model is
 * told to handle the return, whatever the result code. CancelTicketSelectionDialogContent holds no
 * state of its own and reports every click through callbacks, so the previews at the end can
 * render it with mocked tickets and no view model.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket

import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.UIConstants
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.models.CancelTicketSelectionInfo
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.formatLocalDate
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shared log tag for every Log call in this file, including the submit click inside the content
 * composable.
 */
private const val TAG = "CancelTicketSelectionDialog"

/**
 * Registered as a destination of the root navigation graph, which supplies navArgs and the
 * navigator. The view model comes from Koin unless a caller passes one.
 */
@Destination<RootGraph>
@Composable
fun CancelTicketScreen(
    navigator: DestinationsNavigator,
    navArgs: CancelTicketNavArgs,
    viewModel: CancelTicketViewModel = koinViewModel()
) {

    // The launcher is created on every composition and is held across recompositions, so the
    // page-opening effect below always receives the same launcher instance.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code only picks the log level. Both branches go on to the same handler.
            if (it.resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "intent Result OK")
            } else {
                Log.w(TAG, "handleCancelTicketActivityForResult : intent Result ERROR")
            }
            Log.d(TAG, "fetchEventUpdate tdlEventId : '${navArgs.tdlEventId}'")
            // Runs after every return from the launched activity, including cancelled or failed
            // ones, so the view model decides what to refresh.
            viewModel.handleReturnFromCancelTicketWebShop()
        }

    // Collection follows the lifecycle: state updates are only gathered while the screen is at
    // least started, and everything below reads from this snapshot.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on the event name, so the string is rebuilt only when the name changes and not on
    // every state emission.
    val eventNameText = remember(state.event?.name) { state.event?.name.toString() }
    val useShortDateFormat = LocalAppUIFeatureToggle.current.useShortDateFormat
    // Gives a leading space before the formatted date so it can follow other text directly, for
    // example a date d becomes " d". It falls back to an empty string when there is no event or
    // the formatter returns null.
    val eventDateText = remember(state.event, state.appLocale) {
        state.event?.formatLocalDate(state.appLocale, useShortDateFormat)?.let {
            " ${it}"
        } ?: ""
    }
    // Keyed on the selection count, so the flag is recomputed only when tickets are added to or
    // removed from the selection.
    val hasSelectedTickets = remember(state.selectedTicketIds.size) {
        state.selectedTicketIds.isNotEmpty()
    }

    // When the close event is set, the screen navigates up, and onCloseDialogConsumed is the
    // callback the view model uses to mark the event handled so it is not acted on again after
    // recomposition.
    NavigationEventEffect(
        state.onCloseDialog,
        viewModel::onCloseDialogConsumed
    ){
        navigator.navigateUp()
    }

    // The URL carried by the event goes to the view model together with the launcher, which routes
    // the returning result to the callback at the top of this function.
    NavigationEventEffect(
        state.onOpenCancelTicketUrl,
        viewModel::onOpenCancelTicketUrlConsumed
    ) { url ->
        viewModel.showCancellationPage(context, url, launcher)
    }

    // Applied only when the display information asks for edge-to-edge dialogs. Other dialog styles
    // leave the system bars as they are.
    if (LocalAppDisplayInformation.current.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    // Only plain values and callbacks cross into the content. Ticket clicks toggle the selection
    // in the view model, and the close text navigates up directly without going through the close
    // event.
    CancelTicketSelectionDialogContent(
        modifier = Modifier.fillMaxSize(),
        dialogTitle = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_title),
        contentDescription = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_description),
        eventName = eventNameText,
        eventDate = eventDateText,
        buttonText = rememberLocalizedTextRes(WalletTextRes.selection_cancel_ticket_send_button),
        ticketsGroupedByOrderIdWithSelectionInfo = state.availableTickets,
        hasSelectedTickets = hasSelectedTickets,
        onTicketClicked = { selectedTicket -> viewModel.toggleTicketSelection(selectedTicket) },
        onCloseDialog = { navigator.navigateUp() },
        isLoading = state.isLoading,
        onSubmitTicketsToCancelTicket = {
            viewModel.openCancelTicketShopWithSelectedTickets()
        }
    )
}

/**
 * Lays out a Scaffold with a close text in the top bar, a submit button in the bottom bar, and a
 * keyed LazyColumn in the body. ticketsGroupedByOrderIdWithSelectionInfo is rendered in the map's
 * own iteration order.
 */
@Composable
internal fun CancelTicketSelectionDialogContent(
    dialogTitle: String,
    onSubmitTicketsToCancelTicket: () -> Unit,
    eventName: String,
    eventDate: String,
    contentDescription: String?,
    onTicketClicked: (CancelTicketInfo) -> Unit,
    buttonText: String,
    ticketsGroupedByOrderIdWithSelectionInfo: Map<String?, List<CancelTicketSelectionInfo>>,
    hasSelectedTickets: Boolean,
    onCloseDialog: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean,
) {
    // Extra list spacing on devices below API 35
    val topBarHeight = remember {
        when {
            // On API levels below 35 this is a 150 dp height modifier; from 35 up it is an empty
            // Modifier. remember has no key because the SDK level never changes while the app
            // runs. The modifier is applied to the bottom spacer.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM -> Modifier.height(
                150.dp
            )

            else -> Modifier
        }
    }
    // The Scaffold's inner padding is used only for the top of the list. Room at the bottom comes
    // from the last list item instead.
    Scaffold(
        modifier = modifier,
        backgroundColor = LocalAppColorScheme.current.background,
        contentColor = LocalAppColorScheme.current.typo,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = LocalAppSizes.current.default,
                        top = LocalAppSizes.current.large,
                        end = LocalAppSizes.current.default,
                        bottom = LocalAppSizes.current.default
                    )
                    .systemBarsPadding()
                    .displayCutoutPadding(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The close text is the only close control drawn here. The screen wires it to
                // navigateUp.
                WalletText(
                    text = rememberLocalizedTextRes(WalletTextRes.button_close),
                    modifier = Modifier.clickable { onCloseDialog() },
                    color = LocalAppColorScheme.current.primary,
                    style = LocalAppTypography.current.bodyMedium,
                    textAlign = TextAlign.End,
                )
            }
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .padding(LocalAppSizes.current.default)
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
            ) {
                // Stays disabled until at least one ticket is selected. isLoading is passed
                // straight through from the view model state.
                WalletPrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = hasSelectedTickets,
                    isLoading = isLoading,
                    text = buttonText,
                    onClick = {
                        Log.d(TAG, "@@ onClick Ticket verkaufen ")
                        onSubmitTicketsToCancelTicket()
                    },
                )
            }
        },
    ) { innerPadding ->

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Both top paddings add up: the default size plus the height reported by the Scaffold
            // for the top bar.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalAppSizes.current.default)
                    .padding(top = innerPadding.calculateTopPadding()),
            ) {
                // Item keys must be unique across the whole list, because Compose rejects
                // duplicate keys at runtime. These fixed keys share one key space with the ticket
                // ids and the order-based keys below.
                item(key = "title") {
                    WalletText(
                        modifier = Modifier.padding(horizontal = LocalAppSizes.current.default),
                        text = dialogTitle,
                        style = LocalAppTypography.current.fanSaleTitle,
                    )
                }
                item(key = "contentDescription") {
                    // The item is emitted even when the description is null. In that case it
                    // composes nothing, as in both previews.
                    contentDescription?.let { contentDescription ->
                        WalletText(
                            modifier = Modifier
                                .padding(horizontal = LocalAppSizes.current.default)
                                .padding(top = LocalAppSizes.current.default),
                            text = contentDescription,
                            style = LocalAppTypography.current.bodyMedium,
                        )
                    }
                }
                // The event name gets the larger xl top gap, which separates it from the title and
                // the description.
                item(key = "eventName") {
                    WalletText(
                        modifier = Modifier
                            .padding(horizontal = LocalAppSizes.current.default)
                            .padding(top = LocalAppSizes.current.xl),
                        text = eventName,
                        style = LocalAppTypography.current.h2,
                        color = LocalAppColorScheme.current.typoHeader,
                    )
                }
                // eventDate arrives already formatted, with its leading space or as an empty
                // string.
                item(key = "eventDate") {
                    WalletText(
                        modifier = Modifier.padding(horizontal = LocalAppSizes.current.default),
                        text = eventDate,
                        style = LocalAppTypography.current.bodyMedium,
                    )
                }
                item(key = "topSpacer") {
                    VerticalSpacer(LocalAppSizes.current.xl)
                }
                // Each group produces an optional header, its ticket rows, then a spacer. For
                // example, {"A1" -> [t1, t2], null -> [t3]} yields header_A1, t1, t2, spacer_A1,
                // t3, spacer_null. Tickets without an order id get no header.
                ticketsGroupedByOrderIdWithSelectionInfo.forEach { (orderId, tickets) ->
                    if (orderId != null) {
                        // The header key embeds the order id, so two groups cannot share a key
                        // because map keys are distinct.
                        item(key = "order_id_header_$orderId") {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = LocalAppSizes.current.default),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The localized headline receives the order id as its single
                                // format argument.
                                WalletText(
                                    text = rememberLocalizedTextRes(
                                        WalletTextRes.ticket_order_no_section_headline,
                                        listOf(orderId)
                                    ),
                                )
                                VerticalSpacer(LocalAppSizes.current.default)
                            }
                        }
                    }
                    // Keys are ticket ids, so an id must not repeat anywhere in the map, not even
                    // across different orders.
                    items(
                        tickets,
                        key = { ticketWithInfo -> ticketWithInfo.ticketInfo.ticketId }
                    ) { ticketWithInfo ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .navigationBarsPadding(),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each ticket row shows its id as the label and its selection as a
                            // check box. A click toggles the ticket's selection in the view model.
                            WalletPrimaryButton(
                                text = ticketWithInfo.ticketInfo.ticketId,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .semantics { selected = ticketWithInfo.isSelected },
                                icon = if (ticketWithInfo.isSelected) IconResourceEnum.CHECK_BOX_SELECTED else IconResourceEnum.CHECK_BOX_UNSELECTED,
                                onClick = {
                                    onTicketClicked(ticketWithInfo.ticketInfo)
                                },
                            )
                        }
                    }
                    // Added after every group, including the null-order group, whose key then
                    // contains "null".
                    item(key = "order_id_spacer_$orderId") {
                        VerticalSpacer(
                            LocalAppSizes.current.xl
                        )
                    }
                }
                // This last item reserves space so the final ticket rows can scroll clear of the
                // bottom bar's button.
                item(key = "bottomSpacer") {
                    // On API levels below 35 the topBarHeight modifier adds 150 dp here; otherwise
                    // it adds no fixed height.
                    Spacer(modifier = topBarHeight)
                    // Covers the navigation bar constant plus the button's minimum height and a
                    // large gap, with the navigation bar inset applied on top.
                    Spacer(
                        modifier = Modifier
                            .height(
                                height = UIConstants.NAVIGATION_BAR_HEIGHT + LocalAppSizes.current.defaultButtonMinHeight + LocalAppSizes.current.large

                            )
                            .navigationBarsPadding()
                    )
                }
            }
        }
    }
}

/***** PREVIEWS *****/

@DefaultPreviews
@Composable
private fun Preview_CancelTicketSelectionDialog_P24() {
    // Renders with hasSelectedTickets and isLoading both true, so the button appears enabled and
    // in its loading state. MockedData.mapped supplies the grouped tickets.
    DynamicWalletAppTheme {
        PreviewProviderSetupP24UIWalletPlayGround {
            PreviewProviderDeviceDependent(WalletAppDeviceType.PHONE_PORTRAIT) {
                // Every callback is a no-op, so clicks in the preview change nothing.
                CancelTicketSelectionDialogContent(
                    modifier = Modifier.fillMaxSize(),
                    dialogTitle = "Ticket verkaufen",
                    hasSelectedTickets = true,
                    onCloseDialog = {},
                    eventName = "Luis Fonsi",
                    eventDate = "15. April 2025",
                    buttonText = "Ticket verkaufen",
                    contentDescription = null,
                    ticketsGroupedByOrderIdWithSelectionInfo = MockedData.mapped,
                    isLoading = true,
                    onTicketClicked = {},
                    onSubmitTicketsToCancelTicket = {},
                )
            }
        }
    }
}

@DefaultPreviews
@Composable
private fun Preview_CancelTicketSelectionDialog_MOA() {
    // Same content and arguments as the preview above, rendered with the theme flag set to true
    // and without the extra preview setup wrapper.
    DynamicWalletAppTheme(true) {
        PreviewProviderDeviceDependent(WalletAppDeviceType.PHONE_PORTRAIT) {
            CancelTicketSelectionDialogContent(
                modifier = Modifier.fillMaxSize(),
                dialogTitle = "Ticket verkaufen",
                hasSelectedTickets = true,
                onCloseDialog = {},
                eventName = "Luis Fonsi",
                eventDate = "15. April 2025",
                buttonText = "Ticket verkaufen",
                contentDescription = null,
                ticketsGroupedByOrderIdWithSelectionInfo = MockedData.mapped,
                isLoading = true,
                onTicketClicked = {},
                onSubmitTicketsToCancelTicket = {},
            )
        }
    }
}
