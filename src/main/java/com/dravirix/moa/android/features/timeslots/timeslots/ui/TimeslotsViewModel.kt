/*
 * Loads one event series, then the event dates of a month, then the event of a picked date with
 * its price categories and promotions, and puts each into its own StateFlow. `load` and
 * `loadEvent` reset the state that hangs on what they replace, so changing the series or the date
 * drops the timeslot, prices and promotion picked before. The picked ticket counts are kept only
 * in the `amount` of the price categories. `addTickets` and `removeTickets` read and write them
 * there and apply the event's limit and combo deals. `checkoutState` joins five of the flows into
 * what `checkout` sends. `selectMonth` and `selectDate` depend on a finished `load`, because dates
 * need the series and events need the date map.
 */
package com.dravirix.moa.android.features.timeslots.timeslots.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.android.core.api.common.asErrorTranslatable
import com.dravirix.moa.android.core.api.common.combine
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import com.dravirix.moa.android.core.api.common.updateWith
import com.dravirix.moa.android.core.api.navigation.Coordinator
import com.dravirix.moa.android.core.api.navigation.NavigationEvent
import com.dravirix.moa.android.features.timeslots.timeslots.ui.checkout.TimeslotsCheckoutState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.models.TimeslotEventSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventdate.models.TimeslotEventState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.TimeslotsEventSeriesState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.eventseries.models.TimeslotMarketingLabelUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.PromotionCode
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.models.TimeslotEventPromotionUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state.TimeslotEventPromotionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.promotion.state.TimeslotPromotionInfoUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TicketSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotPriceCategoryState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.ticketselection.TimeslotPriceCategoryUiModel
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotSelectionState
import com.dravirix.moa.android.features.timeslots.timeslots.ui.timeslotselection.TimeslotUiModel
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.shared.features.timeslots.api.TimeslotsService
import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.ComboDealHintParametersItem
import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.TimeslotComboDeal
import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.TimeslotsCheckout
import com.dravirix.moa.shared.features.timeslots.api.models.Timeslot
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEvent
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEventSeries
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotPromotion
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaYearMonth
import kotlinx.datetime.toKotlinYearMonth

/**
 * The timeslot picker of one event series: its months and the dates with an event, the timeslots,
 * flex tickets, promotions and price categories of the picked date, the tickets picked under the
 * event's combo deals, and their checkout into the basket.
 */
class TimeslotsViewModel(
    private val timeslotsService: TimeslotsService,
    private val coordinator: Coordinator,
) : ViewModel() {

    /**
     * Starts as Loading. `load` sets it back to Loading, then to Error or Data.
     */
    private val _eventSeriesState = MutableStateFlow<TimeslotsEventSeriesState>(TimeslotsEventSeriesState.Loading)
    val eventSeriesState: StateFlow<TimeslotsEventSeriesState> = _eventSeriesState.asStateFlow()

    /**
     * Holds the selected month and date, the combo deal hint and the subtraction-denied flag. It
     * is reset only by `load`.
     */
    private val _ticketSelectionState = MutableStateFlow(TicketSelectionState())
    val ticketSelectionState: StateFlow<TicketSelectionState> = _ticketSelectionState.asStateFlow()

    /**
     * Holds the sorted event dates of the loaded month and the promotion state of the current
     * event.
     */
    private val _eventDateState = MutableStateFlow(TimeslotEventSelectionState())
    val eventDateState: StateFlow<TimeslotEventSelectionState> = _eventDateState.asStateFlow()

    /**
     * The `amount` of each category here is where the picked ticket counts are kept.
     */
    private val _priceCategoryState = MutableStateFlow(TimeslotPriceCategoryState())
    val priceCategoryState: StateFlow<TimeslotPriceCategoryState> = _priceCategoryState.asStateFlow()

    /**
     * Emptied by `clearEvent` each time the event changes.
     */
    private val _timeslotSelectionState = MutableStateFlow(TimeslotSelectionState())
    val timeslotSelectionState: StateFlow<TimeslotSelectionState> = _timeslotSelectionState.asStateFlow()

    /**
     * None, Loading or Data. The ticket limit, the combo deals and the info links are read only
     * from Data.
     */
    private val _eventState = MutableStateFlow<TimeslotEventState>(TimeslotEventState.None)
    val eventState: StateFlow<TimeslotEventState> = _eventState.asStateFlow()

    /**
     * True only while the basket request in `checkout` runs, and fed into
     * `checkoutState.isLoading`.
     */
    private val checkoutLoading = MutableStateFlow(false)

    /** The picked tickets as the checkout sends them. */
    val checkoutState: StateFlow<TimeslotsCheckoutState> = combine(
        _eventState, _timeslotSelectionState, _priceCategoryState, _eventDateState, checkoutLoading,
    ) { event, timeslot, prices, eventDates, loading ->
        TimeslotsCheckoutState(
            eventId = (event as? TimeslotEventState.Data)?.event?.id,
            timeslotId = timeslot.timeslot?.id,
            promotionId = eventDates.promotionState.activatedPromotionId,
            tickets = prices.priceCategories.filter { it.amount > 0 }.associate { it.id to it.amount },
            totalPrice = prices.priceCategories.sumOf { it.price * it.amount },
            isLoading = loading,
        )
    }.stateInLifecycleAware(viewModelScope, TimeslotsCheckoutState())

    /**
     * The last series id and event id pair given to `load`. It is set before the request starts,
     * so a repeat call with the same pair does nothing, whatever the outcome of the first.
     */
    private var parameters: Pair<String, String?>? = null
    /**
     * Set only when the series loads successfully. `loadDates` and the info and offer links do
     * nothing while it is null.
     */
    private var eventSeries: TimeslotEventSeries? = null
    /**
     * The dates of the last loaded month mapped to their event id. `associate` keeps the last
     * event when two share a date.
     */
    private var eventIdsByDate: Map<LocalDate, String> = emptyMap()
    /**
     * Only the job started by `selectDate` is kept, so a newer date choice cancels an older event
     * load still running.
     */
    private var eventJob: Job? = null

    /** Shows the series [eventSeriesId] with the date of [eventId] picked, when one is given. */
    fun load(eventSeriesId: String, eventId: String?) {
        // Same pair as the last call: keep the current state.
        if (parameters == eventSeriesId to eventId) return
        parameters = eventSeriesId to eventId
        // Clear everything that belonged to the previous series before fetching the new one.
        _eventSeriesState.value = TimeslotsEventSeriesState.Loading
        _ticketSelectionState.value = TicketSelectionState()
        clearEvent(TimeslotEventState.None)
        viewModelScope.launch {
            // On error only the series state changes, and no month or event is loaded.
            when (val result = timeslotsService.getEventSeries(eventSeriesId)) {
                is ServiceResult.Error -> _eventSeriesState.value = TimeslotsEventSeriesState.Error(result.sdkException.asErrorTranslatable())
                is ServiceResult.Success -> {
                    val series = result.resultObject
                    eventSeries = series
                    _eventSeriesState.value = series.toState()
                    // The given event is fetched only to learn its date. A failed fetch counts as
                    // no event.
                    val event = eventId?.let { (timeslotsService.getEvent(it) as? ServiceResult.Success)?.resultObject }
                    // The event's month is loaded when known, otherwise the first available month
                    // of the series, and nothing at all when the series has no months.
                    val date = event?.date?.toJavaLocalDate()
                    (date?.let(YearMonth::from) ?: series.availableMonths.firstOrNull()?.toJavaYearMonth())?.let { loadDates(it) }
                    // This runs after `loadDates`, so the month of the date is already selected.
                    if (event != null && date != null) loadEvent(date, event.id)
                }
            }
        }
    }

    /**
     * Each call starts its own load and nothing cancels an earlier one, so the load that finishes
     * last sets the dates.
     */
    fun selectMonth(month: YearMonth) {
        viewModelScope.launch { loadDates(month) }
    }

    /**
     * A date without an event in the loaded month is ignored.
     */
    fun selectDate(date: LocalDate) {
        val eventId = eventIdsByDate[date] ?: return
        eventJob?.cancel()
        eventJob = viewModelScope.launch { loadEvent(date, eventId) }
    }

    /**
     * Changing the timeslot keeps the picked tickets and prices.
     */
    fun selectTimeslot(timeslot: TimeslotUiModel) {
        _timeslotSelectionState.value = TimeslotSelectionState(timeslot)
    }

    /** An open promotion is activated at once, a closed one once its code is typed. */
    fun selectPromotion(promotion: TimeslotEventPromotionUiModel) {
        // A new choice clears any earlier wrong-code error. A closed promotion waits for
        // `activatePromotion(PromotionCode)`.
        updatePromotionState { copy(selectedPromotion = promotion, hasInvalidPromotionCodeError = false) }
        if (!promotion.closed) activatePromotion(promotion.id, null)
    }

    fun activatePromotion(promotionCode: PromotionCode) {
        // Does nothing until a promotion is selected.
        _eventDateState.value.promotionState.selectedPromotion?.let { activatePromotion(it.id, promotionCode.code) }
    }

    /**
     * Adds tickets of a price category, unless the event's limit would be passed. A combo deal
     * whose source this is adds the tickets it binds, and its hint tells so.
     */
    fun addTickets(priceCategoryId: String, amount: Int) {
        // A mutable copy of the current counts, written back only at the end.
        val counts = ticketCounts()
        // A null limit means there is no limit.
        val maxTickets = (_eventState.value as? TimeslotEventState.Data)?.maxTickets
        // Example: limit 10 with 8 picked and 3 added gives 11 > 10, so nothing changes.
        if (maxTickets != null && counts.values.sum() + amount > maxTickets) return
        // `getValue` throws for an id that is not among the loaded price categories.
        counts[priceCategoryId] = counts.getValue(priceCategoryId) + amount
        comboDeals().filter { it.sourcePriceCategoryId == priceCategoryId }.forEach { deal ->
            val bound = deal.boundTickets(counts)
            // A deal only raises its target, never lowers it. Example: deal 2→1 with 5 source
            // tickets binds 5/2*1 = 2 through integer division.
            if (counts.getValue(deal.targetPriceCategoryId) < bound) {
                // The total is counted with the target already raised. This `return` leaves
                // `addTickets` entirely, so no count is stored, though a hint set by an earlier
                // deal stays.
                if (maxTickets != null && counts.values.sum() - counts.getValue(deal.targetPriceCategoryId) + bound > maxTickets) return
                counts[deal.targetPriceCategoryId] = bound
                // When several deals raise targets, the last one's hint is shown.
                _ticketSelectionState.updateWith {
                    copy(comboDealHint = ComboDealHintParametersItem(deal.sourceAmount, nameOf(deal.sourcePriceCategoryId), deal.targetAmount, nameOf(deal.targetPriceCategoryId)))
                }
            }
        }
        // Writes every count back by price category id.
        setTicketCounts(counts)
    }

    /** Takes tickets away, unless a combo deal binds them; then its refusal is shown. */
    fun removeTickets(priceCategoryId: String, amount: Int) {
        // Removing more than are picked stops at zero.
        val counts = ticketCounts()
        val remaining = (counts.getValue(priceCategoryId) - amount).coerceAtLeast(0)
        // Example: deal 2→1 with 4 source tickets binds 2. Taking the target from 2 to 1 is
        // refused. Lowering the source never lowers the target.
        if (comboDeals().any { it.targetPriceCategoryId == priceCategoryId && remaining < it.boundTickets(counts) }) {
            _ticketSelectionState.updateWith { copy(showSubtractionDenied = true) }
            return
        }
        counts[priceCategoryId] = remaining
        setTicketCounts(counts)
    }

    /**
     * Clears the combo deal hint.
     */
    fun dismissComboDealHint() = _ticketSelectionState.updateWith { copy(comboDealHint = null) }

    /**
     * Clears the subtraction-denied flag.
     */
    fun dismissSubtractionDenied() = _ticketSelectionState.updateWith { copy(showSubtractionDenied = false) }

    /** Puts the picked tickets into the basket and goes to its checkout. */
    fun checkout() {
        // The combined state is read once, so the request sends the ids and tickets shown at this
        // moment.
        val state = checkoutState.value
        val eventId = state.eventId ?: return
        val timeslotId = state.timeslotId ?: return
        // With no date, no timeslot or no tickets the call does nothing, matching the disabled
        // button.
        if (state.tickets.isEmpty()) return
        checkoutLoading.value = true
        viewModelScope.launch {
            val result = timeslotsService.checkout(TimeslotsCheckout(eventId, timeslotId, state.promotionId, state.tickets))
            // Cleared whatever the result. Only success navigates, and an error is not shown here.
            checkoutLoading.value = false
            if (result is ServiceResult.Success) coordinator.navigate(NavigationEvent.GoToDefaultCheckout)
        }
    }

    /**
     * False until a series has loaded.
     */
    fun hasEventSeriesInfo() = eventSeries?.infoUrl != null

    fun hasOtherOffers() = eventSeries?.otherOffersUrl != null

    /**
     * The link is opened with `true` here, unlike the offer link.
     */
    fun showEventSeriesInfo() = eventSeries?.infoUrl?.let { navigate(NavigationEvent.GoToExternalWebBrowser(it, true)) }

    fun exploreOtherOffers() = eventSeries?.otherOffersUrl?.let { navigate(NavigationEvent.GoToExternalWebBrowser(it, false)) }

    fun showVenueInfo(venueItemId: String) = navigate(NavigationEvent.GoToVenueScreen(venueItemId))

    fun showTicketSelectionInfo(url: String) = navigate(NavigationEvent.GoToExternalWebBrowser(url, false))

    /**
     * Does nothing unless an event is loaded as Data.
     */
    fun showDispatchInfo() = eventData()?.dispatchInfoUrl?.let { navigate(NavigationEvent.GoToExternalWebBrowser(it, false)) }

    fun showEventInfo() = eventData()?.eventInfoUrl?.let { navigate(NavigationEvent.GoToExternalWebBrowser(it, true)) }

    /**
     * Launched in `viewModelScope`, so a navigation still pending is dropped when the scope is
     * cancelled.
     */
    private fun navigate(event: NavigationEvent) {
        viewModelScope.launch { coordinator.navigate(event) }
    }

    /**
     * Without a loaded series the month is not even selected.
     */
    private suspend fun loadDates(month: YearMonth) {
        val seriesId = eventSeries?.id ?: return
        // The month is shown as selected before its dates arrive.
        _ticketSelectionState.updateWith { copy(selectedMonth = month) }
        // A failed request counts as a month with no dates.
        val dates = (timeslotsService.getEventDates(seriesId, month.toKotlinYearMonth()) as? ServiceResult.Success)?.resultObject.orEmpty()
        eventIdsByDate = dates.associate { it.date.toJavaLocalDate() to it.eventId }
        // The date list is sorted ascending, whatever order the service returns.
        _eventDateState.updateWith { copy(eventDates = eventIdsByDate.keys.sorted()) }
    }

    private suspend fun loadEvent(date: LocalDate, eventId: String) {
        // The date is marked as selected before the event arrives and stays selected if it fails.
        _ticketSelectionState.updateWith { copy(selectedDate = date) }
        // Drops the timeslot, prices and promotion of the previous event.
        clearEvent(TimeslotEventState.Loading)
        val event = (timeslotsService.getEvent(eventId) as? ServiceResult.Success)?.resultObject
        // A failed fetch leaves no event and no prices.
        if (event == null) {
            _eventState.value = TimeslotEventState.None
            return
        }
        // The promotion state is rebuilt from this event's promotions, with none selected or
        // activated.
        _eventDateState.updateWith { copy(promotionState = TimeslotEventPromotionState(promotions = event.promotions.map { it.toUiModel() })) }
        // The time zone is empty when the series is not loaded.
        _eventState.value = event.toState(eventSeries?.timeZone.orEmpty())
        // Loads the base prices, without a promotion.
        loadPriceCategories(event.id, null)
    }

    /**
     * Sets `state` and empties the timeslot, the prices and the promotion state together.
     */
    private fun clearEvent(state: TimeslotEventState) {
        _eventState.value = state
        _timeslotSelectionState.value = TimeslotSelectionState()
        _priceCategoryState.value = TimeslotPriceCategoryState()
        _eventDateState.updateWith { copy(promotionState = TimeslotEventPromotionState()) }
    }

    /** The prices of the event (with those of [promotionId]); the tickets picked stay. */
    private suspend fun loadPriceCategories(eventId: String, promotionId: String?) {
        // On failure the categories shown before are kept.
        val result = timeslotsService.getPriceCategories(eventId, promotionId) as? ServiceResult.Success ?: return
        // Counts carry over by id. New categories start at 0, and categories no longer returned
        // lose their count.
        val counts = ticketCounts()
        _priceCategoryState.value = TimeslotPriceCategoryState(
            result.resultObject.map { TimeslotPriceCategoryUiModel(it.id, it.name, it.price, it.originalPrice, counts[it.id] ?: 0) },
        )
    }

    /**
     * Without event data nothing happens, though `selectPromotion` has already marked the
     * promotion as selected.
     */
    private fun activatePromotion(promotionId: String, code: String?) {
        val eventId = eventData()?.event?.id ?: return
        updatePromotionState { copy(isActivatingPromotion = true, hasInvalidPromotionCodeError = false) }
        viewModelScope.launch {
            // Any result other than Success counts as a rejected promotion or code.
            val activated = timeslotsService.activatePromotion(eventId, promotionId, code) is ServiceResult.Success
            // Prices are reloaded before the flag clears, so the activated id changes only once
            // the new prices are in.
            if (activated) loadPriceCategories(eventId, promotionId)
            // A failure keeps the earlier activated promotion and shows the wrong-code error.
            updatePromotionState {
                copy(
                    isActivatingPromotion = false,
                    activatedPromotionId = if (activated) promotionId else activatedPromotionId,
                    hasInvalidPromotionCodeError = !activated,
                )
            }
        }
    }

    private fun updatePromotionState(transform: TimeslotEventPromotionState.() -> TimeslotEventPromotionState) =
        _eventDateState.updateWith { copy(promotionState = promotionState.transform()) }

    /**
     * Null unless the event state is Data.
     */
    private fun eventData() = _eventState.value as? TimeslotEventState.Data

    /**
     * Empty when no event is loaded.
     */
    private fun comboDeals(): List<TimeslotComboDeal> = eventData()?.event?.comboDeals.orEmpty()

    /**
     * Counts keyed by price category id, taken from the current categories.
     */
    private fun ticketCounts(): MutableMap<String, Int> =
        _priceCategoryState.value.priceCategories.associate { it.id to it.amount }.toMutableMap()

    /**
     * Categories missing from `counts` are set to 0.
     */
    private fun setTicketCounts(counts: Map<String, Int>) = _priceCategoryState.updateWith {
        copy(priceCategories = priceCategories.map { it.copy(amount = counts[it.id] ?: 0) })
    }

    /**
     * An unknown id gives an empty name in the hint.
     */
    private fun nameOf(priceCategoryId: String) =
        _priceCategoryState.value.priceCategories.find { it.id == priceCategoryId }?.name.orEmpty()

    /** The target tickets that the source tickets in [counts] bind. */
    private fun TimeslotComboDeal.boundTickets(counts: Map<String, Int>) =
        (counts[sourcePriceCategoryId] ?: 0) / sourceAmount * targetAmount

    /**
     * Maps the series to its screen state, with months converted to java.time.
     */
    private fun TimeslotEventSeries.toState() = TimeslotsEventSeriesState.Data(
        availableMonths = availableMonths.map { it.toJavaYearMonth() },
        title = title,
        imageUrl = imageUrl,
        feeInfo = feeInfo,
        feeDynamic = feeDynamic,
        fromDate = fromDate,
        toDate = toDate,
        timeZone = timeZone,
        venueNames = venueNames,
        marketingLabels = marketingLabels.map { TimeslotMarketingLabelUiModel(it.text, it.textColorHex, it.backgroundColorHex) },
        vatAmountsEnabled = vatAmountsEnabled,
        eventSeriesId = id,
    )

    /**
     * Timeslots and flex tickets are given the series time zone, and the raw event is kept for its
     * id and combo deals.
     */
    private fun TimeslotEvent.toState(timeZone: String) = TimeslotEventState.Data(
        event = this,
        timeslots = timeslots.map { it.toUiModel(timeZone) },
        flexTickets = flexTickets.map { it.toUiModel(timeZone) },
        maxTickets = maxTickets,
        legalText = legalText,
        commissionText = commissionText,
        eventInfoUrl = eventInfoUrl,
        promoterText = promoterText,
        venueGroupId = venueGroupId,
        ticketInfoUrl = ticketInfoUrl,
        additionalInfo = additionalInfo,
        importantInfo = importantInfo,
        dispatchInfoUrl = dispatchInfoUrl,
        currencySymbol = currencySymbol,
        name = name,
    )

    private fun Timeslot.toUiModel(timeZone: String) = TimeslotUiModel(id, startTime, endTime, available, offeringId, timeZone)

    /**
     * A teaser is built only when a headline exists. Its text defaults to empty.
     */
    private fun TimeslotPromotion.toUiModel() = TimeslotEventPromotionUiModel(
        id = id,
        title = title,
        closed = closed,
        teaserPromotion = teaserHeadline?.let { TimeslotPromotionInfoUiModel(it, teaserText.orEmpty(), teaserImageUrl) },
        showTeaserBeforeActivation = showTeaserBeforeActivation,
    )
}
