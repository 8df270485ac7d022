/*
 * Builds the single state stream for the wallet overview screen by merging locally held UI state
 * (tab index, jump-to-top markers) with live event lists, customer message previews, next-event
 * info, the UI locale and the TAN dialog state. Each service flow is seeded with an empty list or
 * null, so every source has a value before its service emits. The setter methods write only into
 * _uiState or the two TAN flows, and the combined flow picks those changes up. When the combined
 * flow starts and isMOA is false, a TAN check first asks the service to check for open
 * validations, then reads them and shows a dialog for the first one. The remaining methods forward
 * visibility changes, tracking and web-order requests to services.
 */
package com.dravirix.moa.walletui.ui.screens.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.android.core.api.common.combine
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.analytics.TrackingScreenKey
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.config.ConfigService
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.wallet.api.messagehub.MessageHubService
import com.dravirix.moa.wallet.api.pass.TANService
import com.dravirix.moa.walletui.callback.AppCallbackService
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.android.core.api.common.stateInLifecycleAware
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class OverviewScreenViewModel(
    private val liveEventService: LiveEventService,
    private val trackingService: TrackingService,
    messageHubService: MessageHubService,
    private val remoteConfigService: ConfigService,
    private val appCallbackService: AppCallbackService,
    localeProvider: LocaleProvider,
    private val tanService: TANService,
    private val walletUIConfigProvider: WalletUIConfigProvider,
) : ViewModel(), KoinComponent {

    companion object {
        /**
         * Shared by all instances, and each new instance takes the next value for its log tag, so
         * the first instance logs as simpleName_0 and the second as simpleName_1.
         */
        val counter = AtomicInteger(0)
    }

    private val tag = "${this::class.java.simpleName}_${counter.getAndIncrement()}"

    private var oldLogMessage = ""
    private val _uiState =
        MutableStateFlow(OverviewScreenState())

    /**
     * The seed value gives this source a value from the start, so the screen can render before the
     * message hub delivers data.
     */
    private val customerMessagesFlow =
        messageHubService
            .watchAllCustomerMessagesPreview()
            .onStart { emit(emptyList()) }

    private val futureEventsFlow =
        liveEventService.watchFutureEvents().onStart { emit(emptyList()) }

    private val hiddenEventsFlow =
        liveEventService.watchHiddenEvents().onStart { emit(emptyList()) }

    private val pastEventsFlow =
        liveEventService.watchPastEvents().onStart { emit(emptyList()) }

    private val nextEventInfoFlow =
        liveEventService.watchNextEventInfo().onStart { emit(null) }

    /**
     * Held as null and passed unchanged to checkForOpenValidations.
     */
    private val tanCheckTimeInMinutes: Long? = null

    private val _showTanValidationFlow = MutableStateFlow(false)
    private val showTanValidationFlow = _showTanValidationFlow.asStateFlow()
    private val _tanPhoneNumberFlow = MutableStateFlow("")
    private val tanPhoneNumberFlow =
        _tanPhoneNumberFlow.asStateFlow()

    /**
     * Fields named in the copy below are overwritten from their source flows on every emission, so
     * writing them into _uiState has no visible effect. Fields not named there, such as
     * overviewTabIndex and overviewJumpToTopState, come from _uiState. _uiState.value is read
     * once, at construction, as the initial value.
     */
    internal val uiState: StateFlow<OverviewScreenState> = combine(
        _uiState,
        customerMessagesFlow,
        futureEventsFlow,
        hiddenEventsFlow,
        pastEventsFlow,
        nextEventInfoFlow,
        localeProvider.watchUiLocale(),
        showTanValidationFlow,
        tanPhoneNumberFlow,
    ) { state,
        customerMessages,
        futureEvents,
        hiddenEvents,
        pastEvents,
        nextEventInfo,
        locale,
        showTanValidation,
        tanPhoneNumber,
        ->
        state.copy(
            futureEventsTabData =
                state.futureEventsTabData.copy(events = futureEvents.toImmutableList()),
            hiddenEventsTabData =
                state.hiddenEventsTabData.copy(events = hiddenEvents.toImmutableList()),
            pastEventsTabData =
                state.pastEventsTabData.copy(events = pastEvents.toImmutableList()),
            messages = customerMessages.toImmutableList(),
            nextEventInfo = nextEventInfo,
            appLocale = locale,
            showTanValidationDialog = showTanValidation,
            tanPhoneNumber = tanPhoneNumber
        )
    }.onStart {
        // The TAN check runs each time the combined flow is started, and only when the provider
        // reports isMOA as false.
        if (!walletUIConfigProvider.isMOA) {
            // checkTanValidation launches its own coroutine in viewModelScope, so onStart returns
            // at once and the first emission does not wait for the TAN result.
            checkTanValidation()
        }
    }
        .flowOn(Dispatchers.Default)
        .stateInLifecycleAware(viewModelScope, _uiState.value)

    init {
        Log.d(tag, "--> created hashCode :${hashCode()}")
    }

    /**
     * Passing null stores null in currentlyShowingBubbleText.
     */
    fun setJumpedToTopForBubbleText(bubbleText: String?) {
        _uiState.update { currentState ->
            currentState.copy(overviewJumpToTopState = currentState.overviewJumpToTopState.copy(currentlyShowingBubbleText = bubbleText))
        }
    }

    fun setJumpedToTopForMessages(messages: ImmutableList<Message>?) {
        _uiState.update { currentState ->
            currentState.copy(overviewJumpToTopState = currentState.overviewJumpToTopState.copy(notificationsAlreadyJumpedTo = messages))
        }
    }

    fun setJumpedToTopForLoginState(loginState: LoginState?) {
        _uiState.update { currentState ->
            currentState.copy(overviewJumpToTopState = currentState.overviewJumpToTopState.copy(loginStateAlreadyJumpedTo = loginState))
        }
    }

    /**
     * The index is stored as given, with no range check against the number of tabs.
     */
    fun setTabIndex(tabIndex: Int) {
        _uiState.update {
            it.copy(overviewTabIndex = tabIndex)
        }
    }

    /**
     * Only the service is told about the change; the event then moves between lists through the
     * watched event flows, not through _uiState.
     */
    fun changeEventVisibility(eventId: String) {
        liveEventService.changeVisibilityOfLiveEvent(eventId)
    }

    fun trackScreen(screenKey: TrackingScreenKey) {
        trackingService.logScreen(screenKey.screenName)
    }

    fun trackEvent(eventKey: TrackingEventKey) {
        trackingService.logEvent(eventKey.eventName)
    }

    /**
     * getWebOrderUrl is called inside viewModelScope because it is a suspending call. A null URL
     * is only logged, and no callback is made.
     */
    fun onOpenWebOrder() {
        viewModelScope.launch {
            val url = remoteConfigService.getWebOrderUrl()
            Log.d(tag, "--> onOpenWebOrder $url")
            url?.let {
                appCallbackService.onOpenWebOrder(it)
            }
        }
    }

    private fun checkTanValidation() {
        viewModelScope.launch {
            // Cleared before each check, so a number from an earlier run is not kept while the new
            // check is pending.
            _tanPhoneNumberFlow.value = ""
            when (val checkResult = tanService.checkForOpenValidations(tanCheckTimeInMinutes)) {
                is ServiceResult.Success -> {}
                is ServiceResult.Error -> {
                    // A failed check hides the dialog and skips reading the open validations.
                    Log.e(tag, "Error while trying to checkForOpenValidations: ", checkResult.sdkException)
                    _showTanValidationFlow.value = false
                    return@launch
                }
            }

            // Reached only after checkForOpenValidations succeeded.
            when (val tanValidationList = tanService.getOpenValidations()) {
                is ServiceResult.Success -> {
                    // Only the first open validation is shown. On an empty list neither flag is
                    // touched, so the phone number stays empty and the dialog flag keeps its
                    // previous value.
                    val tanValidation = tanValidationList.resultObject
                        .firstOrNull()

                    if (tanValidation != null) {
                        _tanPhoneNumberFlow.value = tanValidation.phoneNo
                        _showTanValidationFlow.value = true
                    }
                }
                is ServiceResult.Error -> {
                    // On this error only the phone number is cleared, and the dialog flag is left
                    // unchanged.
                    _tanPhoneNumberFlow.value = ""
                }
            }
        }
    }

    /**
     * Only hides the dialog; tanService is not called here.
     */
    fun onTanAction() {
        _showTanValidationFlow.value = false
    }

    /**
     * Has the same effect as onTanAction: the dialog flag is set to false.
     */
    fun onTanActionCancel() {
        _showTanValidationFlow.value = false
    }
}
