/*
 * Drives the timeslot picker from a TimeslotsViewModel. It asks the view model to load the series
 * and date, collects its seven state flows, and picks a loading, error or loaded layout from the
 * series state. The loaded layout is a LazyColumn in a Scaffold whose sections appear in stages:
 * the header, optional banner and date selection first, the timeslots once an event is loaded,
 * then promotions and tickets once a timeslot is picked. User actions go back to the view model as
 * method references, and dialogs and the checkout spinner draw over the screen.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.android.core.api.l10n.TextRes
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.android.core.ui.l10n.rememberLocalizedTextRes
import com.dravirix.moa.android.features.timeslots.timeslots.ui.checkout.TimeslotsCheckoutButton
import com.dravirix.moa.android.features.timeslots.timeslots.ui.checkout.TimeslotsCheckoutState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.TimeslotsDateSelection
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.models.TimeslotEventSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.models.TimeslotEventState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.TimeslotsEventSeriesHeader
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.TimeslotsEventSeriesState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.TimeslotsPromotionSelection
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.PromotionCode
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.TimeslotEventPromotionUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TicketSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotPriceCategoryState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotsComboDealHintDialog
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotsSubtractionDeniedDialog
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotsTicketSelection
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotinfo.TimeslotInfoView
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotsSelection
import com.dravirix.moa.android.features.timeslots.ui.composables.text.DravirixText
import com.dravirix.moa.android.features.timeslots.ui.theme.DravirixAppDesignTheme
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalColors
import com.dravirix.moa.android.features.timeslots.ui.theme.LocalSpacing
import java.time.LocalDate
import java.time.YearMonth
import org.koin.compose.viewmodel.koinViewModel

/*
 * The composable lambdas of this file that capture nothing are the shared ones of
 * `ComposableSingletons$TimeslotsScreenKt`.
 */

/**
 * The timeslot picker of the event series [eventSeriesId], with the date of [eventId] picked when
 * one is given; new parameters show another series or date.
 */
@Composable
fun TimeslotsScreen(
    onClose: () -> Unit,
    eventSeriesId: String,
    eventId: String?,
    viewModel: TimeslotsViewModel = koinViewModel(),
) {
    // Keyed on both ids, so load runs on first composition and again whenever either id changes.
    // It also runs again each time this composable re-enters composition.
    LaunchedEffect(eventSeriesId, eventId) { viewModel.load(eventSeriesId, eventId) }
    // Each flow is collected only while the lifecycle is at least STARTED, so updates pause in the
    // background and the last value is kept.
    val eventSeriesState by viewModel.eventSeriesState.collectAsStateWithLifecycle()
    val ticketSelectionState by viewModel.ticketSelectionState.collectAsStateWithLifecycle()
    val eventDateState by viewModel.eventDateState.collectAsStateWithLifecycle()
    val priceCategoryState by viewModel.priceCategoryState.collectAsStateWithLifecycle()
    val timeslotSelectionState by viewModel.timeslotSelectionState.collectAsStateWithLifecycle()
    val eventState by viewModel.eventState.collectAsStateWithLifecycle()
    val checkoutState by viewModel.checkoutState.collectAsStateWithLifecycle()

    // eventSeriesState is a delegated property, which Kotlin cannot smart-cast, so it is captured
    // into state before the is checks. The arguments to TimeslotsContent are positional and must
    // follow its parameter order. Many of them share the type () -> Unit, so reordering those
    // parameters would still compile but wire the wrong actions. hasOtherOffers and
    // hasEventSeriesInfo are called again on every recomposition of this branch.
    when (val state = eventSeriesState) {
        TimeslotsEventSeriesState.Loading -> TimeslotsEventSeriesLoadingContent(onNavigateBack = onClose, modifier = Modifier.fillMaxSize())
        is TimeslotsEventSeriesState.Error -> TimeslotsErrorContent(
            modifier = Modifier.fillMaxSize(),
            message = state.message,
            onNavigateBack = onClose,
        )
        is TimeslotsEventSeriesState.Data -> TimeslotsContent(
            onClose,
            viewModel::showEventSeriesInfo,
            viewModel::exploreOtherOffers,
            state,
            viewModel::selectMonth,
            viewModel::selectDate,
            viewModel::selectTimeslot,
            viewModel::selectPromotion,
            viewModel::activatePromotion,
            viewModel::addTickets,
            viewModel::removeTickets,
            ticketSelectionState,
            eventDateState,
            priceCategoryState,
            timeslotSelectionState,
            eventState,
            viewModel::showVenueInfo,
            viewModel::showTicketSelectionInfo,
            viewModel::showDispatchInfo,
            viewModel::showEventInfo,
            viewModel::dismissComboDealHint,
            viewModel::dismissSubtractionDenied,
            viewModel.hasOtherOffers(),
            viewModel.hasEventSeriesInfo(),
            checkoutState,
            viewModel::checkout,
        )
    }
}

/**
 * The loaded series: its header, the banner of its other offers, the month and date selection,
 * and for the picked date its timeslots, promotions, tickets and info, above the checkout button.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun TimeslotsContent(
    onNavigateBack: () -> Unit,
    onShowEventSeriesInfo: () -> Unit,
    onExploreOtherOffers: () -> Unit,
    eventSeriesState: TimeslotsEventSeriesState.Data,
    onMonthSelected: (YearMonth) -> Unit,
    onDateSelected: (LocalDate) -> Unit,
    onTimeslotSelected: (TimeslotUiModel) -> Unit,
    onPromotionSelected: (TimeslotEventPromotionUiModel) -> Unit,
    onActivatePromotion: (PromotionCode) -> Unit,
    onAddTickets: (priceCategoryId: String, amount: Int) -> Unit,
    onRemoveTickets: (priceCategoryId: String, amount: Int) -> Unit,
    ticketSelectionState: TicketSelectionState,
    eventDateState: TimeslotEventSelectionState,
    priceCategoryState: TimeslotPriceCategoryState,
    timeslotSelectionState: TimeslotSelectionState,
    eventState: TimeslotEventState,
    onShowVenueInfoClicked: (venueItemId: String) -> Unit,
    onShowTicketSelectionInfoClicked: (url: String) -> Unit,
    onShowDispatchInfoClicked: () -> Unit,
    onShowEventInfoClicked: () -> Unit,
    onDismissComboDealHint: () -> Unit,
    onDismissSubtractionDenied: () -> Unit,
    showNonTimeslotEventsBanner: Boolean,
    showMoreInfoButton: Boolean,
    checkoutState: TimeslotsCheckoutState,
    onCheckout: () -> Unit,
) {
    // Theme locals are read once for the whole layout.
    val colors = LocalColors.current
    val spacing = LocalSpacing.current
    // The list state is created here so the LazyColumn and the header can share it.
    val listState = rememberLazyListState()
    // This is null unless the event state is Data. A null hides the timeslot, ticket and info
    // sections and leaves the checkout button without a currency symbol.
    val event = eventState as? TimeslotEventState.Data
    // The checkout button sits in the bottom bar, outside the list, so it stays put while the list
    // scrolls. Whether a date is picked comes from the ticket selection state, and the inner
    // padding keeps the list clear of both bars.
    Scaffold(
        topBar = {
            TopAppBar(
                title = `ComposableSingletons$TimeslotsScreenKt`.`lambda$1333506460`,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$658656093`) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colors.custom.tokens.toolbarBackground,
                    navigationIconContentColor = colors.custom.tokens.toolbarContent,
                ),
            )
        },
        bottomBar = {
            TimeslotsCheckoutButton(
                checkoutState = checkoutState,
                hasSelectedDate = ticketSelectionState.selectedDate != null,
                currencySymbol = event?.currencySymbol,
                onCheckout = onCheckout,
                modifier = Modifier.fillMaxWidth().padding(spacing.s16),
            )
        },
        containerColor = colors.background.page.main,
    ) { innerPadding ->
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // The header is always the first item. It gets the same listState the list uses, with
            // zero top padding and full content alpha.
            item {
                TimeslotsEventSeriesHeader(
                    headerImageUrl = eventSeriesState.imageUrl,
                    contentColor = colors.custom.tokens.toolbarContent,
                    eventMarketingLabels = eventSeriesState.marketingLabels,
                    title = eventSeriesState.title,
                    location = eventSeriesState.venueNames,
                    fromDate = eventSeriesState.fromDate,
                    toDate = eventSeriesState.toDate,
                    timeZoneId = eventSeriesState.timeZone,
                    showMoreInfoButton = showMoreInfoButton,
                    onShowEventSeriesInfo = onShowEventSeriesInfo,
                    outerLazyListState = listState,
                    contentTopPadding = 0.dp,
                    contentColorAlpha = 1F,
                )
            }
            // The banner shows only when hasOtherOffers reported true. Its three texts are
            // localized here rather than inside the banner.
            if (showNonTimeslotEventsBanner) {
                item {
                    NonTimeslotEventsBanner(
                        modifier = Modifier.fillMaxWidth().padding(spacing.s16),
                        title = rememberLocalizedTextRes(TextRes.NonTimeslotEvents.BANNER_TITLE),
                        description = rememberLocalizedTextRes(TextRes.NonTimeslotEvents.BANNER_DESCRIPTION),
                        ctaText = rememberLocalizedTextRes(TextRes.NonTimeslotEvents.BANNER_CTA),
                        onExploreOtherOffers = onExploreOtherOffers,
                    )
                }
            }
            // Date selection shows as soon as the series loads, whether or not an event has
            // loaded. Months come from the series, dates from the event date state, and the picked
            // month and date from the ticket selection state.
            item {
                TimeslotsDateSelection(
                    availableMonths = eventSeriesState.availableMonths,
                    selectedMonth = ticketSelectionState.selectedMonth,
                    onMonthSelected = onMonthSelected,
                    eventDates = eventDateState.eventDates,
                    selectedDate = ticketSelectionState.selectedDate,
                    onDateSelected = onDateSelected,
                    eventSeriesTimeZone = eventSeriesState.timeZone,
                    modifier = Modifier.padding(vertical = spacing.s16),
                )
            }
            // The smart cast of the local event makes every event field read below non-null. The
            // timeslot list shows before any timeslot is picked.
            if (event != null) {
                item {
                    Column {
                        TimeslotsSelection(
                            onTimeslotSelected = onTimeslotSelected,
                            selectedTimeslotId = timeslotSelectionState.timeslot?.id,
                            timeslots = event.timeslots,
                            flexTickets = event.flexTickets,
                            modifier = Modifier.padding(horizontal = spacing.s16),
                        )
                    }
                }
                // Promotions and tickets wait until a timeslot is picked; without a pick, the list
                // goes from the timeslots straight to the info item.
                if (timeslotSelectionState.timeslot != null) {
                    item {
                        val promotionState = eventDateState.promotionState
                        Column(modifier = Modifier.padding(spacing.s16)) {
                            // An empty promotion list draws no promotion section and no gap above
                            // the tickets, because the bottom padding belongs to that section.
                            if (promotionState.promotions.isNotEmpty()) {
                                TimeslotsPromotionSelection(
                                    selectedTimeslotEventPromotion = promotionState.selectedPromotion,
                                    timeslotEventPromotions = promotionState.promotions,
                                    onPromotionSelected = onPromotionSelected,
                                    activatedPromotionId = promotionState.activatedPromotionId,
                                    onActivatePromotion = onActivatePromotion,
                                    isActivatingPromotion = promotionState.isActivatingPromotion,
                                    hasInvalidPromotionCodeError = promotionState.hasInvalidPromotionCodeError,
                                    modifier = Modifier.padding(bottom = spacing.s16),
                                )
                            }
                            // Price categories come from the price category state, but the
                            // currency symbol and ticket maximum come from the event. Add and
                            // remove report a price category id and an amount.
                            TimeslotsTicketSelection(
                                priceCategories = priceCategoryState.priceCategories,
                                currencySymbol = event.currencySymbol,
                                maxTickets = event.maxTickets,
                                onAddTickets = onAddTickets,
                                onRemoveTickets = onRemoveTickets,
                            )
                        }
                    }
                }
                item {
                    // The dispatch and event info buttons show only when their URLs are present.
                    // The fee hint is null when the series has no fee info.
                    TimeslotInfoView(
                        onShowVenueInfoClicked = onShowVenueInfoClicked,
                        onShowTicketSelectionInfoClicked = onShowTicketSelectionInfoClicked,
                        onShowDispatchInfoClicked = onShowDispatchInfoClicked,
                        onShowEventInfoClicked = onShowEventInfoClicked,
                        eventLegalText = event.legalText,
                        eventCommissionText = event.commissionText,
                        feeHint = eventSeriesState.feeInfo?.feeHint,
                        eventPromoterText = event.promoterText,
                        venueGroupId = event.venueGroupId,
                        ticketInfoUrl = event.ticketInfoUrl,
                        importantInfo = event.importantInfo,
                        additionalInfo = event.additionalInfo,
                        showDispatchInfoButton = event.dispatchInfoUrl != null,
                        showEventInfoButton = event.eventInfoUrl != null,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
    // The dialogs are composed after the Scaffold, so they draw over it. Each dialog stays while
    // its state holds it; onDismissRequest only reports the dismissal to the view model, so the
    // state must change before the dialog closes. The combo deal dialog receives the hint value
    // itself.
    ticketSelectionState.comboDealHint?.let {
        TimeslotsComboDealHintDialog(onDismissRequest = onDismissComboDealHint, comboDealHintParametersItem = it)
    }
    // Same rule as above: this dialog shows while showSubtractionDenied is true.
    if (ticketSelectionState.showSubtractionDenied) {
        TimeslotsSubtractionDeniedDialog(onDismissRequest = onDismissSubtractionDenied)
    }
    // The spinner shows while checkoutState.isLoading is true and goes away only when that turns
    // false.
    if (checkoutState.isLoading) {
        FullscreenLoadingSpinner()
    }
}

/** The screen while the series loads: the back button above the loading header. */
@Composable
fun TimeslotsEventSeriesLoadingContent(onNavigateBack: () -> Unit, modifier: Modifier = Modifier) {
    // Uses the same title and back button lambdas as the loaded screen, with the given modifier on
    // the Scaffold. The body is a shared lambda, so it gets nothing from this call but the
    // Scaffold's inner padding.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = `ComposableSingletons$TimeslotsScreenKt`.`lambda$1333506460`,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$658656093`) },
            )
        },
        content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$211016388`,
    )
}

/** The screen when the series cannot be loaded: the back button and the [message]. */
@Composable
fun TimeslotsErrorContent(modifier: Modifier, message: Translatable, onNavigateBack: () -> Unit) {
    // The message is centered inside the Scaffold's inner padding, and rememberLocalizedTextRes
    // turns the Translatable into text. The back button uses its own icon content lambda.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = `ComposableSingletons$TimeslotsScreenKt`.`lambda$1333506460`,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$-430670004`) },
            )
        },
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
            DravirixText(text = rememberLocalizedTextRes(message), modifier = Modifier.padding(LocalSpacing.current.s16))
        }
    }
}

/** A spinner over the whole screen that cannot be dismissed, while the checkout runs. */
@Composable
fun FullscreenLoadingSpinner() {
    // The dismiss callback does nothing and both dismiss flags are off, so neither a back press
    // nor a tap outside closes it; it ends only when the caller stops composing it.
    // usePlatformDefaultWidth false lets the content size itself instead of taking the platform's
    // default dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
        content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$1558015883`,
    )
}

/**
 * Each preview wraps a shared lambda in DravirixAppDesignTheme so the theme locals used above
 * resolve.
 */
@Preview
@Composable
private fun Preview_TimeslotsContent() = DravirixAppDesignTheme(content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$82545374`)

@Preview
@Composable
private fun Preview_TimeslotsEventSeriesLoadingContent() =
    DravirixAppDesignTheme(content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$-1342544661`)

@Preview
@Composable
private fun Preview_TimeslotsErrorContent() = DravirixAppDesignTheme(content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$2114403959`)

@Preview
@Composable
private fun Preview_FullscreenLoadingSpinner() = DravirixAppDesignTheme(content = `ComposableSingletons$TimeslotsScreenKt`.`lambda$-989088927`)
