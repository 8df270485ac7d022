/*
 * Runs the claim of a forwarded ticket as a state machine on claimProgressState. Prepare asks for
 * sign-in, redeems at once, or moves to RePersonalize for the holder's name. RePersonalize
 * validates the form and redeems. Waiting ignores presses. Finished and Error close the dialog.
 * initialize must be called first: it sets up the form and loads the legal links and the catalog
 * event. uiState merges the local state with the form, the UI locale and the login state, and
 * keeps loginState current while it does.
 */
package com.dravirix.moa.walletui.ui.screens.ticketreceive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.config.ConfigService
import com.dravirix.moa.core.api.logging.LoggingService
import com.dravirix.moa.wallet.api.error.ECSErrors
import com.dravirix.moa.wallet.api.liveevent.OnlineCatalogDataService
import com.dravirix.moa.wallet.api.liveevent.models.catalog.CatalogDetailModel
import com.dravirix.moa.wallet.api.pass.PassService
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.domain.usecases.auth.WatchLoginStateUseCase
import com.dravirix.moa.walletui.domain.usecases.error.EmitNoBrowserErrorUseCase
import com.dravirix.moa.walletui.domain.usecases.personalization.PersonalizationFormFieldController
import com.dravirix.moa.walletui.events.NavigationEventBus
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.navigation.deeplink.WalletDeepLinkEvent
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.EventDateInfo
import com.dravirix.moa.walletui.ui.screens.ticketreceive.states.EventVenueInfo
import com.dravirix.moa.walletui.ui.screens.ticketreceive.states.TicketReceiveClaimProgress
import com.dravirix.moa.walletui.ui.screens.ticketreceive.states.TicketReceiveDescriptionData
import com.dravirix.moa.walletui.ui.screens.ticketreceive.states.TicketReceiveEventInfo
import com.dravirix.moa.walletui.ui.screens.ticketreceive.states.TicketReceiveScreenState
import com.dravirix.moa.walletui.ui.screens.ticketreceive.states.TransferError
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlin.time.Instant

/**
 * Receiving a forwarded ticket from its claim link: the conditions are accepted, the holder's name
 * is entered and checked, then the claim is redeemed and the pass joins the wallet. A user who is
 * not signed in is asked to sign in first.
 */
class TicketReceiveScreenViewModel(
    private val onlineCatalogDataService: OnlineCatalogDataService,
    private val passService: PassService,
    private val fieldController: PersonalizationFormFieldController,
    private val loggingService: LoggingService,
    private val navigationEventBus: NavigationEventBus,
    private val noBrowserErrorUseCase: EmitNoBrowserErrorUseCase,
    private val trackingService: TrackingService,
    watchLoginStateUseCase: WatchLoginStateUseCase,
    localeProvider: LocaleProvider,
    private val navArgs: TicketReceiveNavArgs,
    private val configService: ConfigService,
    private val walletUIConfigProvider: WalletUIConfigProvider,
) : ViewModel() {

    /**
     * Holds everything but the form state and the locale, which combine adds on each emission.
     */
    private val _uiState = MutableStateFlow(TicketReceiveScreenState())
    /**
     * Read by onActionExecutionRequest. It is updated as a side effect of the login flow inside
     * uiState, which runs from creation because sharing is eager.
     */
    private var loginState = LoginState()

    /**
     * combine emits only after all four flows have emitted once. Until then, uiState holds the
     * initial local state.
     */
    val uiState: StateFlow<TicketReceiveScreenState> = combine(
        _uiState,
        fieldController.formState,
        localeProvider.watchUiLocale(),
        watchLoginStateUseCase.call().onEach { loginState = it },
    ) { state, form, locale, _ -> state.copy(personalizationFormState = form, appLocale = locale) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _uiState.value)

    fun initialize() {
        fieldController.initialize(null)
        viewModelScope.launch {
            // Any non-success result, or a null item list, falls back to the configured default
            // list.
            val links = (configService.getLegalLinksForClaim() as? ServiceResult.Success)?.resultObject?.items
            _uiState.update { it.copy(legalLinks = links ?: walletUIConfigProvider.getLegalLinkList()) }
            // The claim link's event, as the catalog knows it: shown on the ticket, and it tells
            // whether the holder's name is asked for.
            val event = navArgs.redeemItem.tdlEventId?.let { onlineCatalogDataService.getCatalogDetail(it) as? ServiceResult.Success }?.resultObject
            // A missing event id or a failed lookup leaves eventInfo null.
            event?.let { info -> _uiState.update { it.copy(eventInfo = info.toTicketReceiveEventInfo()) } }
        }
    }

    fun setIsAccepted(isAccepted: Boolean) = _uiState.update { it.copy(isAccepted = isAccepted) }

    fun setIsAcceptedP24(isAccepted: Boolean) = _uiState.update { it.copy(isAcceptedP24 = isAccepted) }

    fun logEvent(trackingEventKey: TrackingEventKey) {
        trackingService.logEvent(trackingEventKey.eventName)
    }

    /** The action button: on to the next step; [isP24] is the P24 flavour, whose conditions the user accepts himself. */
    fun onActionExecutionRequest(isP24: Boolean) {
        // The state is read once, so each branch acts on the same snapshot.
        val state = _uiState.value
        when (state.claimProgressState) {
            TicketReceiveClaimProgress.Prepare -> when {
                // The state stays Prepare, so the next press after sign-in runs these checks
                // again.
                !loginState.hasRefreshToken -> _uiState.update { it.copy(onPerformLogin = triggered) }
                // Only an explicit false skips the form. When eventInfo is null because the lookup
                // failed, null == false is false, so the holder's name is asked for.
                state.eventInfo?.ticketPersonalizationNeeded == false -> redeem(null)
                else -> _uiState.update {
                    it.copy(claimProgressState = TicketReceiveClaimProgress.RePersonalize, descriptionData = TicketReceiveDescriptionData(WalletTextRes.pass_transfer_receive_button_continue))
                }
            }
            // An invalid form changes nothing here, and no redeem starts.
            TicketReceiveClaimProgress.RePersonalize -> if (fieldController.validateAll()) redeem(fieldController.personalizationData())
            // Presses while a redeem is running are ignored, so the claim is not sent twice.
            TicketReceiveClaimProgress.Waiting -> Unit
            TicketReceiveClaimProgress.Finished, is TicketReceiveClaimProgress.Error -> _uiState.update { it.copy(shouldCloseDialog = true) }
        }
    }

    private fun redeem(personalizationData: PersonalizationData?) {
        // Set before launching, so a second press right away already sees Waiting.
        _uiState.update { it.copy(claimProgressState = TicketReceiveClaimProgress.Waiting) }
        viewModelScope.launch {
            val redeemItem = navArgs.redeemItem
            val result = passService.requestRedeemOfPassClaim(redeemItem.passId, redeemItem.token, personalizationData)
            val progress = when (result) {
                is ServiceResult.Success -> TicketReceiveClaimProgress.Finished
                is ServiceResult.Error -> {
                    loggingService.logExceptionMapping("TicketReceiveScreenViewModel", "redeem of pass ${redeemItem.passId} failed", result.sdkException)
                    // An ECSErrors failure is shown as a personal-data error; any other failure as
                    // unknown.
                    val error = if (result.sdkException is ECSErrors) TransferError.PERSONAL_DATA else TransferError.UNKNOWN
                    TicketReceiveClaimProgress.Error(error.toErrorMessageTextRes())
                }
            }
            // Both outcomes relabel the button OK. The next press then reaches the closing branch.
            _uiState.update { it.copy(claimProgressState = progress, descriptionData = TicketReceiveDescriptionData(WalletTextRes.button_ok)) }
        }
    }

    /** Leaves the receive screen for the received ticket's event. */
    fun navigateToDetailScreen(eventId: String) {
        // The event id comes from the caller, not from navArgs.
        viewModelScope.launch { navigationEventBus.emit(WalletDeepLinkEvent.EventDetailsWallet(eventId)) }
    }

    fun onNoBrowserAvailable() {
        viewModelScope.launch { noBrowserErrorUseCase.call() }
    }

    /**
     * Marks the sign-in event as handled so it does not fire again on recomposition.
     */
    fun onPerformLoginConsumed() = _uiState.update { it.copy(onPerformLogin = consumed) }
}

/**
 * Without a start date there is no date info, even when an end date exists. A null timezone falls
 * back to the device's zone. Dates must be ISO-8601 instants for Instant.parse.
 */
private fun CatalogDetailModel.toTicketReceiveEventInfo() = TicketReceiveEventInfo(
    eventName = name,
    eventDateInfo = startDate?.let { start ->
        EventDateInfo(
            eventStartDate = Instant.parse(start),
            eventStartDateText = null,
            eventEndDate = endDate?.let { Instant.parse(it) },
            eventEndDateText = null,
            showEventTime = true,
            usedTimeZone = timezone?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault(),
        )
    },
    eventImageUrl = imageUrl,
    eventVenueInfo = EventVenueInfo(eventVenueName = venueName, eventVenueLocation = cityName, eventVenueCountryCode = null),
    ticketPersonalizationNeeded = ticketPersonalizationNeeded,
)
