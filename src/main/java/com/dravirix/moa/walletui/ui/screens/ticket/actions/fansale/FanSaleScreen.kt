/*
 * Shows a dialog-style Compose screen where the user picks tickets of one event, grouped by order,
 * to hand over for resale. FanSaleTicketSelectionScreen reads FanSaleViewModel's uiState, turns it
 * into plain values and passes them to the stateless FanSaleTicketSelectionContent. That content
 * reports taps and the submit press back as callbacks into the view model. The view model answers
 * with one-shot events: close the dialog, show the offer summary, or open a shop URL. The isMOA
 * feature toggle chooses the path: in MOA the selection opens a web shop in a custom tab and the
 * result returns to the view model, otherwise an offer is prepared and the summary screen follows.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.walletui.common.activity
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.errorhandling.ErrorBox
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.DialogDestinationNavigator
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleTicketInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.models.FanSaleTicketSelectionInfo
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSaleSummaryNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.PassIdsNavArgs
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.formatLocalDate
import com.dravirix.moa.walletui.ui.utils.openUrlInCustomTab
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Log tag shared by both composables, so the dialog's launcher results and button presses appear
 * under one name.
 */
private const val TAG = "FanSaleTicketSelectionDialog"

@Composable
internal fun FanSaleTicketSelectionScreen(
    navigator: DestinationsNavigator,
    navArgs: FanSaleNavArgs,
    viewModel: FanSaleViewModel = koinViewModel(),
) {
    // Registered during composition and remembered, so the same launcher outlives recompositions
    // and can be handed to openUrlInCustomTab later; the custom tab's result lands in this
    // callback.
    val handleFanSaleActivityForResult =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "intent Result OK")
                Log.d(TAG, "fetchEventUpdate tdlEventId : '${navArgs.tdlEventId}'")
            } else {
                Log.w(TAG, "handleFanSaleActivityForResult : intent Result ERROR")
                Log.d(TAG, "fetchEventUpdate tdlEventId : '${navArgs.tdlEventId}'")
            }
            // Runs for every result code, so a cancelled or failed shop visit also notifies the
            // view model; the two branches above differ only in their logging.
            viewModel.handleReturnFromFanSaleWebShop()
        }

    // Collected with lifecycle awareness, so the state is only gathered while the screen's
    // lifecycle is at least started; every new state recomposes this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val eventName = uiState.event?.name.toString()
    val toggle = LocalAppUIFeatureToggle.current
    val isFanSaleMoa = toggle.isMOA
    // Null when there is no event yet; the locale and the toggle's short-format flag decide how
    // the date is written.
    val eventDate = uiState.event?.formatLocalDate(uiState.appLocale, toggle.useShortDateFormat)
    // A leading space separates the date from what comes before it; with no formatted date the
    // text is empty rather than null.
    val eventDateText = if (eventDate != null) {
        " $eventDate"
    } else {
        ""
    }

    val selectedTickets = uiState.selectedTickets

    // Drives the enabled state of the submit button, so submitting with an empty selection is not
    // possible from the UI.
    val hasSelectedTickets = selectedTickets.isNotEmpty()
    // Icon resource id for the custom tab's close button, resolved here because the URL effect
    // below needs a plain value.
    val closeIcon =
        rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.ARROW_OUT_BLACK)
    val dialogStyle = LocalAppDisplayInformation.current.deviceDependentDialogStyle
    // Colours are turned into ARGB ints during composition, so the URL effect lambda only captures
    // plain values and openUrlInCustomTab gets integer colours.
    val primaryArgb = LocalAppColorScheme.current.primary.toArgb()
    val backgroundArgb = LocalAppColorScheme.current.background.toArgb()

    // The edge-to-edge adaptation is only applied for that dialog style; other styles keep the
    // default system bar handling.
    if(dialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    // Each effect acts once when its event is triggered and then calls the matching consume
    // method, so a recomposition does not repeat the navigation.
    NavigationEventEffect(
        event = uiState.onCloseDialog,
        onConsumed = viewModel::onCloseDialogConsumed,
    ) {
        navigator.navigateUp()
    }

    // The event carries the summary payload as it; the pass ids are read from the state at the
    // time the event is handled.
    NavigationEventEffect(
        event = uiState.onShowOfferSummary,
        onConsumed = viewModel::onShowOfferSummaryConsumed,
    ) {
        // Navigate to summary screen
        val navArgs = FanSaleSummaryNavArgs(
            PassIdsNavArgs(passIds = uiState.selectedPassIds),
            summaryUi = it,
        )
        // The dialog style is passed on so the summary opens in the variant matching this dialog.
        DialogDestinationNavigator.navigateToOfferSummaryScreen(dialogStyle, navigator, navArgs)
    }

    // If the context has no activity, no tab opens. A missing browser is reported back through
    // onNoBrowserForFanSaleUrlAvailable, and the launcher routes the tab's result to the callback
    // at the top.
    NavigationEventEffect(
        event = uiState.onOpenFanSaleUrl,
        onConsumed = viewModel::onOpenFanSaleUrlConsumed,
    ) { url ->
        context.activity?.let {
            it.openUrlInCustomTab(
                url = url,
                titleColorScheme = primaryArgb,
                backgroundColorScheme = backgroundArgb,
                closeIconResourceId = closeIcon,
                onUrlCallFailed = viewModel::onNoBrowserForFanSaleUrlAvailable,
                activityResult = handleFanSaleActivityForResult,
            )
        }
    }

    // The toggle chooses the title, the button label and what submitting does; everything else is
    // shared by both modes.
    FanSaleTicketSelectionContent(
        dialogTitle = when {
            isFanSaleMoa -> {
                rememberLocalizedTextRes(
                    WalletTextRes.selection_fansale_title,
                )
            }
            else -> {
                rememberLocalizedTextRes(
                    WalletTextRes.ticket_resale_select_tickets_title,
                )
            }
        },
        onSubmitTicketsToFanSale = {
            if (isFanSaleMoa) {
                // MOA path: the view model builds the shop URL and answers with onOpenFanSaleUrl.
                viewModel.openFanSaleShopWithSelectedTickets()
            } else {
                // Other path: the view model prepares an offer and answers with
                // onShowOfferSummary, which leads to the summary screen.
                viewModel.prepareOfferCreation()
            }
        },
        eventName = eventName,
        eventDate = eventDateText,
        contentDescription = rememberLocalizedTextRes(
            WalletTextRes.selection_fansale_description,
        ),
        onTicketClicked = { ticket -> viewModel.toggleTicketSelection(ticket) },
        buttonText = when {
            isFanSaleMoa -> {
                rememberLocalizedTextRes(
                    WalletTextRes.selection_fansale_send_button,
                )
            }
            else -> {
                rememberLocalizedTextRes(
                    WalletTextRes.wallet_select_tickets_cta,
                )
            }
        },
        ticketsGroupedByOrderIdWithSelectionInfo = uiState.availableTickets,
        hasSelectedTickets = hasSelectedTickets,
        onCloseDialog = { navigator.navigateUp() },
        isLoading = uiState.isLoading,
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColorScheme.current.background)
            .systemBarsPadding()
            .navigationBarsPadding(),
        onError = uiState.sdkError,
    )
}

@Composable
private fun FanSaleTicketSelectionContent(
    dialogTitle: String,
    onSubmitTicketsToFanSale: () -> Unit,
    eventName: String,
    eventDate: String,
    contentDescription: String?,
    onTicketClicked: (FanSaleTicketInfo) -> Unit,
    buttonText: String,
    ticketsGroupedByOrderIdWithSelectionInfo: Map<String?, List<FanSaleTicketSelectionInfo>>,
    hasSelectedTickets: Boolean,
    onCloseDialog: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onError: SDKException?,
) {
    // Read again from the composition local rather than passed in, so the description item below
    // follows the same toggle as the caller.
    val isFanSaleMoa = LocalAppUIFeatureToggle.current.isMOA

    // The bottom bar holds the submit button, enabled only when hasSelectedTickets is true and
    // showing a spinner while isLoading; container and content colours come from the app scheme.
    Scaffold(
        modifier = modifier,
        topBar = {
            Column(modifier = Modifier.padding(horizontal = LocalAppSizes.current.default)) {
                FanSaleTopBar(
                    closeButtonText = rememberLocalizedTextRes(
                        WalletTextRes.button_cancel,
                    ),
                    onCloseDialog = onCloseDialog,
                )

                // The error box only appears when the state carries an SDKException, and it sits
                // in the top bar so it stays visible above the scrolling list.
                onError?.let {
                    ErrorBox(
                        sdkException = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = LocalAppSizes.current.default),
                    )
                }
            }
        },
        bottomBar = {
            val modifierButton = Modifier
                .fillMaxWidth()
                .padding(
                    all = LocalAppSizes.current.default,
                )
                .navigationBarEdgeToEdge()
            WalletPrimaryButton(
                onClick = {
                    Log.d(TAG, "@@ onClick Ticket verkaufen ")
                    onSubmitTicketsToFanSale()
                },
                modifier = modifierButton,
                text = buttonText,
                enabled = hasSelectedTickets,
                isLoading = isLoading,
            )
        },
        containerColor = LocalAppColorScheme.current.background,
        contentColor = LocalAppColorScheme.current.typo,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(
                    all = LocalAppSizes.current.default,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // All item keys in this list must be unique. The fixed items use literal keys, order
            // headers embed the order id, and tickets use their ticketId, so one ticket id
            // occurring in two groups would clash.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = LocalAppSizes.current.default,
                    ),
            ) {
                item(key = "title") {
                    WalletText(
                        text = dialogTitle,
                        modifier = Modifier.padding(horizontal = LocalAppSizes.current.default),
                        style = LocalAppTypography.current.h1,
                    )
                }

                // The description is only shown in the MOA distribution
                if (isFanSaleMoa) {
                    // In MOA the item always exists; with a null description it simply renders
                    // nothing.
                    item(key = "contentDescription") {
                        contentDescription?.let {
                            WalletText(
                                text = contentDescription,
                                modifier = Modifier
                                    .padding(horizontal = LocalAppSizes.current.default)
                                    .padding(top = LocalAppSizes.current.default),
                                style = LocalAppTypography.current.bodyMedium,
                            )
                        }
                    }
                }

                // Shown even when there is no event, since eventName is always a string.
                item(key = "eventName") {
                    WalletText(
                        text = eventName,
                        modifier = Modifier
                            .padding(horizontal = LocalAppSizes.current.default)
                            .padding(top = LocalAppSizes.current.xl),
                        style = LocalAppTypography.current.overviewSeperator,
                    )
                }

                item(key = "eventDate") {
                    WalletText(
                        text = eventDate,
                        modifier = Modifier.padding(horizontal = LocalAppSizes.current.default),
                        style = LocalAppTypography.current.bodyMedium,
                    )
                }

                item(key = "topSpacer") {
                }

                // Groups appear in the map's iteration order; a group with a null order id gets no
                // header, but its tickets are still listed.
                ticketsGroupedByOrderIdWithSelectionInfo.forEach { (orderId, ticketsWithSelection) ->
                    if (orderId != null) {
                        item(key = "order_id_header_$orderId") {
                            Column(Modifier.fillMaxWidth().padding(horizontal = LocalAppSizes.current.default)) {
                                // The order id is passed as the argument of the localized
                                // headline.
                                WalletText(
                                    text = rememberLocalizedTextRes(
                                        textRes = WalletTextRes.ticket_order_no_section_headline,
                                        args = listOf(orderId),
                                    ),
                                )
                                // Keeps a default gap between the header and the group's first
                                // ticket.
                                VerticalSpacer(space = LocalAppSizes.current.default)
                            }
                        }
                    }

                    items(
                        items = ticketsWithSelection,
                        key = { ticketWithInfo -> ticketWithInfo.ticketInfo.ticketId },
                    ) { ticketWithInfo ->
                        val (ticketInfo, isSelected) = ticketWithInfo
                        // The tap is forwarded unchanged; the caller maps it to
                        // toggleTicketSelection, and the changed selection comes back through
                        // uiState on the next recomposition.
                        TicketItem(
                            ticketInfo = ticketInfo,
                            isSelected = isSelected,
                            onTicketClicked = onTicketClicked,
                        )
                    }
                }

                item(key = "bottomSpacer") {
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview_FanSaleTicketSelectionScreen_p24() {
    DynamicWalletAppTheme {
    }
}

@Preview
@Composable
private fun Preview_FanSaleTicketSelectionScreen_MOA() {
    DynamicWalletAppTheme(isMOA = true) {
    }
}
