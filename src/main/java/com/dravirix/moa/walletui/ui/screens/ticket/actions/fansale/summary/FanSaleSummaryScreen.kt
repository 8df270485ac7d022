/*
 * Shows a summary of a fan sale offer before it is published, and handles the publish step.
 * FanSaleSummaryScreen reads loading, error and the published event from the view model's state
 * flow, and hands them to the stateless OfferSummaryContent. The ticket and sale-proceeds data
 * come from the navigation arguments, not from the state. OfferSummaryContent builds a Scaffold
 * with a cancel top bar, a scrolling list of cards made from SummaryCard, InfoRow and small text
 * helpers, and a bottom bar where publishing stays disabled until the terms checkbox is ticked.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.android.core.ui.composables.image.DravirixAsyncImage
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.walletui.i18n.WalletPluralTextRes
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.errorhandling.ErrorBox
import com.dravirix.moa.walletui.ui.common.html.WalletHtmlTextView
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedPluralRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.DialogDestinationNavigator
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleTopBar
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.FanSaleSummaryUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.SaleProceedsInfoUi
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.models.TicketInfoUi
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppShapes
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.ramcosta.composedestinations.generated.destinations.DetailPaneEventDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable for the destination. The view model is resolved through Koin by default, so
 * callers normally pass only the nav args and navigator, while tests or previews can inject their
 * own.
 */
@Composable
fun FanSaleSummaryScreen(
    navArgs: FanSaleSummaryNavArgs,
    navigator: DestinationsNavigator,
    viewModel: FanSaleSummaryViewModel = koinViewModel(),
) {
    // Collects the state flow only while the lifecycle is at least STARTED, so the screen stops
    // collecting in the background and picks up the latest value when it returns.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The dialog style is read once here and used twice, for the system-bar adaptation and for
    // choosing how the success screen opens, so both always agree.
    val deviceDependentDialogStyle = LocalAppDisplayInformation.current.deviceDependentDialogStyle

    // Only the edge-to-edge presentation needs the status bar adjusted; other styles are left as
    // they are.
    if (deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    // Cancel pops back to the event detail destination without removing it (inclusive is false),
    // so every screen of this flow above it is dropped. Publish passes the pass ids and the ticket
    // info shown on this screen to the view model.
    OfferSummaryContent(
        fanSaleSummaryUi = navArgs.summaryUi,
        isLoading = state.isLoading,
        isError = state.sdkError,
        onCancelClicked = { navigator.popBackStack(DetailPaneEventDetailScreenDestination, false) },
        onPublishOfferClicked = {
            viewModel.completeOfferCreation(
                navArgs.passIdsNavArgs.passIds,
                navArgs.summaryUi.ticketInfo,
            )
        },
    )

    // Fires once for each onOfferPublished event. The navigation lambda receives the published
    // payload and wraps it in FanSalePublishNavArgs for the success screen, and consumption is
    // reported back through onShowOfferSummaryConsumed so the same event does not navigate twice.
    NavigationEventEffect(
        event = state.onOfferPublished,
        onConsumed = viewModel::onShowOfferSummaryConsumed,
        onNavigationEventReceived = { ui ->
            DialogDestinationNavigator.navigateToPublishOfferSuccessScreen(
                deviceDependentDialogStyle,
                navigator,
                FanSalePublishNavArgs(ui),
            )
        },
    )
}

/**
 * Stateless layout for the summary. It takes plain values and callbacks, so the preview below can
 * render it without a view model.
 */
@Composable
fun OfferSummaryContent(
    fanSaleSummaryUi: FanSaleSummaryUi,
    isLoading: Boolean,
    isError: SDKException?,
    onCancelClicked: () -> Unit,
    onPublishOfferClicked: () -> Unit,
) {
    // Fills the window with the app background and pads for the system bars before the Scaffold
    // lays out its top bar, bottom bar and body.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalAppColorScheme.current.background)
            .systemBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            Column(
                modifier = Modifier.padding(horizontal = LocalAppSizes.current.default),
            ) {
                // The cancel label feeds the top bar's close action, which calls the same pop-back
                // callback as the screen's cancel.
                FanSaleTopBar(
                    closeButtonText = rememberLocalizedTextRes(WalletTextRes.button_cancel),
                    onCloseDialog = onCancelClicked,
                )
            }
        },
        bottomBar = {
            TermsConditionsBottomBar(
                isLoading = isLoading,
                onPublishOfferClicked = onPublishOfferClicked,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // An SDK error adds an ErrorBox above the headline but does not hide the cards or the
            // publish button, so the user can read the message and try again.
            if (isError != null) {
                ErrorBox(
                    isError,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = LocalAppSizes.current.default,
                            vertical = LocalAppSizes.current.default,
                        ),
                )
            }

            // The Row and the text each add the default horizontal padding, so the headline is
            // indented by twice the default size on each side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalAppSizes.current.default),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                WalletText(
                    rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_headline),
                    modifier = Modifier
                        .padding(horizontal = LocalAppSizes.current.default),
                    style = LocalAppTypography.current.h1,
                )
            }
            // The list holds four keyed items. The spacers are items themselves, so they scroll
            // together with the cards, and each key must stay unique within this list.
            LazyColumn {
                item(key = "top_spacer") {
                    VerticalSpacer(LocalAppSizes.current.default)
                }
                item(key = "ticket_info") {
                    TicketInfoCard(fanSaleSummaryUi.ticketInfo)
                }
                item(key = "middle_spacer") {
                    VerticalSpacer(LocalAppSizes.current.default)
                }
                item(key = "sale_proceeds") {
                    SaleProceedsCard(fanSaleSummaryUi.saleProceedsInfo)
                }
            }
        }
    }
}

/**
 * Event title in bold large body text; the caller skips it when the name is null.
 */
@Composable
fun EventName(name: String) {
    WalletText(
        text = name,
        style = LocalAppTypography.current.bodyLargeBold,
    )
}

/**
 * Event venue in regular large body text.
 */
@Composable
fun EventLocation(location: String) {
    WalletText(
        text = location,
        style = LocalAppTypography.current.bodyLarge,
    )
}

/**
 * Event date and time, shown as already formatted text with no parsing here.
 */
@Composable
fun EventDateTime(dateTime: String) {
    WalletText(
        text = dateTime,
        style = LocalAppTypography.current.bodyLarge,
    )
}

/**
 * Picks the plural form of the ticket-count text from count, so for example 1 and 2 can resolve to
 * different wording.
 */
@Composable
fun TicketCount(count: Int) {
    WalletText(
        rememberLocalizedPluralRes(
            WalletPluralTextRes.no_of_ticket,
            count,
        ),
        style = LocalAppTypography.current.bodyLargeBold,
    )
}

/**
 * Emits one text line per entry, in list order, directly in the parent layout. An empty list adds
 * nothing.
 */
@Composable
fun TicketDetails(details: List<String>) {
    details.forEach {
        WalletText(
            text = it,
            style = LocalAppTypography.current.bodyMedium,
        )
    }
}

/**
 * Card with a fixed 124 dp image beside the event name, venue and date, followed by the ticket
 * count and detail lines across the full width.
 */
@Composable
fun TicketInfoCard(ticketInfo: TicketInfoUi) {
    SummaryCard {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The Box sets the size and clips to 8 dp rounded corners, so the cropped image inside
            // takes both from it.
            Box(
                modifier = Modifier
                    .size(124.dp)
                    .clip(RoundedCornerShape(size = 8.dp)),
            ) {
                // Crop scaling fills the clipped square and cuts off overflow instead of letting
                // the image shape change.
                DravirixAsyncImage(
                    model = ticketInfo.eventUrl,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
            }
            Column(
                modifier = Modifier.padding(
                    start = LocalAppSizes.current.huge,
                    end = LocalAppSizes.current.default,
                ),
            ) {
                // Each optional field is left out when null, and no blank line is kept in its
                // place.
                ticketInfo.event?.let {
                    EventName(it)
                }
                ticketInfo.location?.let {
                    EventLocation(it)
                }
                ticketInfo.dateAndTime?.let {
                    EventDateTime(it)
                }
            }
        }
        // Separates the image row from the count and details, which sit below at full card width.
        VerticalSpacer(LocalAppSizes.current.default)
        Column {
            ticketInfo.numberOfTickets?.let {
                TicketCount(it)
            }
            TicketDetails(ticketInfo.ticketDetails)
        }
    }
}

/**
 * Titled card listing the sale values as label and value rows. Every row except delivery appears
 * only when its field is non-null, and the values are shown as given, with no arithmetic here.
 */
@Composable
fun SaleProceedsCard(saleProceedsInfo: SaleProceedsInfoUi) {
    SummaryCard(title = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_subheadline_sale)) {
        // The price is wrapped in a localized single-price template, for example "€200.00" becomes
        // its argument, and the proceeds' own ticket detail lines are shown under it through
        // InfoRow's content slot.
        saleProceedsInfo.sellingPrice?.let { sellingPrice ->
            InfoRow(
                label = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_selling_price),
                value = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_single_price, listOf(sellingPrice)),
                content = {
                    TicketDetails(saleProceedsInfo.ticketDetails)
                },
            )
        }
        // Fee, credit note and payout keep InfoRow's default divider, so the money rows are
        // visually separated.
        saleProceedsInfo.serviceFee?.let { serviceFee ->
            InfoRow(
                label = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_service_fee),
                value = serviceFee,
            )
        }
        saleProceedsInfo.creditNoteAmount?.let { creditNoteAmount ->
            InfoRow(
                label = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_credit_note),
                value = creditNoteAmount,
            )
        }
        saleProceedsInfo.payoutInfo?.let { payoutInfo ->
            InfoRow(
                label = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_payout),
                value = payoutInfo,
            )
        }
        // The start and end rows turn off the divider and get a spacer instead, grouping them with
        // the delivery row.
        saleProceedsInfo.sellingStart?.let { sellingStart ->
            InfoRow(
                label = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_start),
                value = sellingStart,
                showDivider = false,
            )
        }
        saleProceedsInfo.sellingEnd?.let { sellingEnd ->
            InfoRow(
                label = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_end),
                value = sellingEnd,
                showDivider = false,
            )
        }
        // Delivery is always shown, using a fixed localized description rather than a field of
        // saleProceedsInfo.
        InfoRow(
            label = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_delivery),
            value = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_delivery_description),
            showDivider = false,
        )
    }
}

/**
 * One labelled entry: a bold label, then the value, then optional extra content, ending in either
 * a divider or a spacer. showDivider defaults to true, so only rows that pass false end with a
 * spacer.
 */
@Composable
fun InfoRow(
    label: String,
    value: String,
    showDivider: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            WalletText(
                text = label,
                style = LocalAppTypography.current.bodyLargeBold,
            )
        }
        // The big gap between label and value applies to every row, whether or not it has extra
        // content.
        VerticalSpacer(LocalAppSizes.current.big)
        WalletText(
            text = value,
            style = LocalAppTypography.current.bodyLarge,
        )

        // Extra content sits between the value and the divider, so it belongs visually to this
        // row.
        content?.invoke()

        // Both branches reserve the default size of vertical space. The divider is padded by it
        // above and below, while the spacer adds it once.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = LocalAppSizes.current.default),
            )
        } else {
            VerticalSpacer(LocalAppSizes.current.default)
        }
    }
}

/**
 * Bottom bar holding the terms checkbox, the agreement text and the publish button. Publish is
 * only enabled when the box is checked, and isLoading is passed through to the button.
 */
@Composable
fun TermsConditionsBottomBar(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    onPublishOfferClicked: () -> Unit = {},
) {
    // Saved with rememberSaveable, so the tick survives configuration changes and state
    // restoration. It starts unchecked each time the composable first enters the composition.
    var checked by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(LocalAppSizes.current.default),
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = LocalAppSizes.current.default,
                vertical = LocalAppSizes.current.default,
            ),
        ) {
            // Scaled by 1.4 and aligned to the top so the larger box lines up with the first line
            // of the agreement text. The success color is used for the checked fill and for both
            // border states.
            Checkbox(
                checked = checked,
                onCheckedChange = { checked = it },
                modifier = Modifier
                    .padding(end = LocalAppSizes.current.default)
                    .scale(1.4f)
                    .wrapContentHeight(align = Alignment.Top),
                colors = CheckboxDefaults.colors().copy(
                    checkedBoxColor = LocalAppColorScheme.current.success,
                    checkedBorderColor = LocalAppColorScheme.current.success,
                    uncheckedBorderColor = LocalAppColorScheme.current.success,
                ),
            )

            VerticalSpacer(LocalAppSizes.current.small)

            // The two arguments are substituted into the localized agreement template, and the
            // result is rendered as HTML so that markup in the template can be shown.
            WalletHtmlTextView(
                Modifier,
                rememberLocalizedTextRes(
                    WalletTextRes.ticket_resale_summary_agreetext,
                    listOf(
                        "https://www.ticket-vendor.example",
                        "https://www.ticket-vendor.example",
                    ),
                ),
                LocalAppTypography.current.bodyMedium,
            )
        }

        // enabled follows the checkbox state directly, so unticking the box disables publishing
        // again. The navigation bar padding keeps the button clear of the system navigation area.
        WalletPrimaryButton(
            text = rememberLocalizedTextRes(WalletTextRes.ticket_resale_summary_cta),
            onClick = onPublishOfferClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalAppSizes.current.default)
                .padding(top = LocalAppSizes.current.default)
                .navigationBarsPadding(),
            enabled = checked,
            isLoading = isLoading,
        )
    }
}

/**
 * Shared card shell: full width with the default horizontal inset, the app's medium shape and the
 * card background color. The content lambda runs in a ColumnScope, so its children stack
 * vertically.
 */
@Composable
fun SummaryCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppSizes.current.default),
        shape = LocalAppShapes.current.medium,
        colors = CardDefaults.cardColors(containerColor = LocalAppColorScheme.current.cardBackground),
    ) {
        Column(
            modifier = Modifier
                .padding(LocalAppSizes.current.default)
                .fillMaxWidth(),
        ) {
            // Title for the section of summary
            title?.let {
                // The title's top padding adds to the card's inner padding, so titled cards have
                // more space above their first line.
                WalletText(
                    text = it,
                    modifier = Modifier.padding(top = LocalAppSizes.current.default),
                    style = LocalAppTypography.current.h2,
                )
            }
            // This spacer is added even when there is no title, so untitled cards such as the
            // ticket card also start with this gap.
            VerticalSpacer(LocalAppSizes.current.big)
            content()
        }
    }
}

/**
 * Renders the summary with fixed data inside the app theme and with no-op callbacks. The proceeds
 * strings, such as "€200.00", "-€8.00" and "€192.00", are displayed exactly as written because the
 * cards do no arithmetic on them.
 */
@Composable
fun VerifyTicketSaleScreenPreview() {
    DynamicWalletAppTheme {
        OfferSummaryContent(
            fanSaleSummaryUi = FanSaleSummaryUi(
                ticketInfo = TicketInfoUi(
                    eventUrl = "https://images.ticket-vendor.example/event.jpg",
                    event = "All of us",
                    location = "Musikhalle Hamburg",
                    dateAndTime = "Tuesday, 05. Aug 2025, 19:00",
                    numberOfTickets = 1,
                    ticketDetails = listOf(
                        "Premium Reserved",
                        "EventSim Hamburg",
                        "floor level",
                        "Block A, Row 1, Seat 1",
                    ),
                ),
                saleProceedsInfo = SaleProceedsInfoUi(
                    sellingPrice = "€200.00",
                    serviceFee = "-€8.00",
                    creditNoteAmount = "€192.00",
                    payoutInfo = "€192.00 - Credit note (Bank transfer)",
                    sellingStart = "05.05.2025 15:00",
                    sellingEnd = "Scheduled Event Start",
                    deliveryMethod = "E-Ticket (digital)",
                    ticketDetails = listOf(
                        "Premium Reserved",
                        "EventSim Hamburg",
                        "floor level",
                        "Block A, Row 1 (Seats 1, 2)",
                    ),
                ),
            ),
            isLoading = false,
            isError = null,
            onCancelClicked = {},
            onPublishOfferClicked = {},
        )
    }
}
