/*
 * Renders the screen for claiming a received ticket and connects it to two view models. The claim
 * view model is scoped to the composition's owner and holds the claim state. The wallet view model
 * is scoped to the activity and tracks the app start sequence. TicketReceiveScreen collects the
 * claim state, starts initialization once, handles three exit paths (back press, close button and
 * a close request in the state), and passes every user action as a callback into the stateless
 * TicketReceiveScreenContent. That content switches its middle section on the claim progress
 * value, while the bottom bar and a pinned footer switch react to the same state. Each of the
 * three exit paths pops the back stack and then marks the startup as following a ticket receive.
 */
package com.dravirix.moa.walletui.ui.screens.ticketreceive.states

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dravirix.moa.core.api.analytics.TrackingEventKey
import com.dravirix.moa.core.api.analytics.TrackingScreenKey
import com.dravirix.moa.walletui.common.getActivity
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.BackPressHandler
import com.dravirix.moa.walletui.ui.common.analytics.TrackScreen
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.buttons.secondary.WalletSecondaryButton
import com.dravirix.moa.walletui.ui.common.errorhandling.ErrorBox
import com.dravirix.moa.walletui.ui.common.html.WalletHtmlTextView
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.scrollbars.drawVerticalScrollbar
import com.dravirix.moa.walletui.ui.common.sideeffects.ScopedLaunchedEffect
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.subviews.ProgressBox
import com.dravirix.moa.walletui.ui.screens.subviews.SettingSwitchItem
import com.dravirix.moa.walletui.ui.screens.subviews.SuccessView
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.GeneralPersonalizationFormView
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormState
import com.dravirix.moa.walletui.ui.screens.ticketreceive.TicketReceiveNavArgs
import com.dravirix.moa.walletui.ui.screens.ticketreceive.TicketReceiveScreenViewModel
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.EventDateInfo
import com.dravirix.moa.walletui.ui.screens.ticketreceive.views.TransferTicketDummyView
import com.dravirix.moa.walletui.ui.screens.ticketreceive.views.TransferTicketView
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.theme.LocalAppUIFeatureToggle
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.TimeUtils
import com.dravirix.moa.walletui.ui.utils.noRippleClickable
import com.dravirix.moa.walletui.wallet.AppStartSequenceStep
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.EventEffect
import java.util.Locale
import kotlinx.datetime.TimeZone
import org.koin.compose.viewmodel.koinViewModel

/**
 * Tag for the debug log that the screen writes on each of its compositions.
 */
private const val TAG = "TicketReceiveScreen"

/**
 * Stateful entry point. Both view models are resolved through Koin unless the caller passes them
 * in. An IllegalStateException is thrown when no ViewModelStoreOwner is available, either because
 * the composition local is null or because the context's activity is not an owner. The claim view
 * model therefore lives as long as the owner the composition provides. The wallet view model is
 * shared with everything else scoped to the same activity, so setStartupStep and
 * setStartupAfterTicketReceive change state that other screens read.
 */
@Composable
internal fun TicketReceiveScreen(
    navigator: DestinationsNavigator,
    navArgs: TicketReceiveNavArgs,
    ticketReceiveViewModel: TicketReceiveScreenViewModel = koinViewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    ),
    walletAppViewModel: WalletAppViewModel = koinViewModel(
        viewModelStoreOwner = checkNotNull(LocalContext.current.getActivity() as? ViewModelStoreOwner) { "Current context is not a viewModelStoreOwner." }
    ),
) {
    // Read on each composition and captured by the action button lambda below, which passes its
    // negation to onActionExecutionRequest. With isMOA true the view model receives false, and
    // with isMOA false it receives true.
    val isMOA = LocalAppUIFeatureToggle.current.isMOA
    // Remembered guard shared by all three exit paths, so the close check that runs during
    // composition cannot pop the back stack after the user has already left. Because it uses
    // remember and not rememberSaveable, it keeps its value across recompositions but resets to
    // false if the screen leaves composition and comes back.
    val navigatedAway = remember { mutableStateOf(false) }

    // Only the edge-to-edge dialog style needs the system bar adaptation. For any other style
    // nothing is composed here.
    if (LocalAppDisplayInformation.current.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    // The order is guard, then pop, then startup flag. Setting the guard first means that a later
    // true shouldCloseDialog, arriving while this screen is still composed during the pop, finds
    // navigatedAway true and does not pop a second time.
    BackPressHandler {
        navigatedAway.value = true
        navigator.popBackStack()
        walletAppViewModel.setStartupAfterTicketReceive(true)
    }

    // Keyed on Unit, so initialize and the TICKET_RECEIVE startup step run once when the screen
    // enters composition, not on recompositions. They run again only if the screen leaves
    // composition and re-enters it. The step is set after initialize is called, but because
    // initialize is not awaited here, its order relative to any asynchronous work inside
    // initialize is up to the view model.
    LaunchedEffect(Unit) {
        ticketReceiveViewModel.initialize()
        walletAppViewModel.setStartupStep(AppStartSequenceStep.TICKET_RECEIVE)
    }

    // Collection is tied to the lifecycle and pauses while it is below the active state, so values
    // emitted in the background take effect only when the screen is visible again.
    val uiState by ticketReceiveViewModel.uiState.collectAsStateWithLifecycle()
    val shouldCloseDialog = uiState.shouldCloseDialog
    // Because this runs during composition and not in an effect, it logs on every recomposition of
    // this function, including recompositions where the flag did not change.
    Log.d(TAG, "shouldCloseDialog: $shouldCloseDialog")

    // Runs during composition, not in an effect, so it fires on every recomposition while
    // shouldCloseDialog stays true. navigatedAway is set to true on back press and on the close
    // button, before they pop, which keeps this branch from popping the back stack a second time.
    // This branch also sets the flag itself before it pops, so it pops at most once.
    if (shouldCloseDialog && !navigatedAway.value) {
        navigatedAway.value = true
        navigator.popBackStack()
        walletAppViewModel.setStartupAfterTicketReceive(true)
    }

    // Runs the action once for each triggered onPerformLogin event. onConsumed tells the claim
    // view model to reset the event, so the login is not started again on a later recomposition.
    // Login itself runs on the activity-scoped wallet view model, not on the claim view model.
    EventEffect(
        event = uiState.onPerformLogin,
        onConsumed = { ticketReceiveViewModel.onPerformLoginConsumed() },
        action = {
            walletAppViewModel.doLogin()
        }
    )

    // Every user input reaches the view models only through these lambdas, because the content
    // composable holds no view model reference. The close lambda repeats the guard, pop and
    // startup-flag order of the back press. The event-details lambda sets the startup flag and
    // asks the claim view model to navigate, but it does not pop and does not set navigatedAway.
    // The P24 switch and the event opt-in switch each map to a separate setter on the view model.
    TicketReceiveScreenContent(
        uiState = uiState,
        tdlEventId = navArgs.redeemItem.tdlEventId,
        onOptInChanged = { ticketReceiveViewModel.setIsAccepted(it) },
        onCloseButtonClicked = {
            navigatedAway.value = true
            navigator.popBackStack()
            walletAppViewModel.setStartupAfterTicketReceive(true)
        },
        onP24OptInChanged = { ticketReceiveViewModel.setIsAcceptedP24(it) },
        onTrackEvent = { ticketReceiveViewModel.logEvent(it) },
        onActionButtonClicked = { ticketReceiveViewModel.onActionExecutionRequest(!isMOA) },
        onShowEventDetailsClicked = { tdlEventId ->
            walletAppViewModel.setStartupAfterTicketReceive(true)
            ticketReceiveViewModel.navigateToDetailScreen(eventId = tdlEventId)
        },
        onNoBrowserAvailable = { ticketReceiveViewModel.onNoBrowserAvailable() },
        appLocale = uiState.appLocale,
    )
}

/**
 * Stateless layout. A Scaffold carries the action and close buttons in its bottom bar. Its body
 * has two parts: a weighted scrolling column and a footer column that does not scroll and holds
 * the second consent switch. The scrolling part stacks the headline, the ticket card, a section
 * that depends on the progress value and the event opt-in, and the claim progress state decides
 * which of them appear. The previews below drive this function directly with fixed state.
 */
@Composable
private fun TicketReceiveScreenContent(
    uiState: TicketReceiveScreenState,
    tdlEventId: String?,
    onOptInChanged: (Boolean) -> Unit,
    onCloseButtonClicked: () -> Unit,
    onP24OptInChanged: (Boolean) -> Unit,
    onTrackEvent: (trackingEventKey: TrackingEventKey) -> Unit,
    onActionButtonClicked: () -> Unit,
    onShowEventDetailsClicked: (eventId: String) -> Unit,
    onNoBrowserAvailable: () -> Unit,
    appLocale: Locale,
) {
    // Background and status and navigation bar padding are applied to the Scaffold's own modifier.
    // The body therefore adds only the contentPadding the Scaffold passes to its content lambda.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColorScheme.current.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
        bottomBar = {
            TicketReceiveBottomBar(
                uiState = uiState,
                tdlEventId = tdlEventId,
                onCloseButtonClicked = onCloseButtonClicked,
                onTrackEvent = onTrackEvent,
                onActionButtonClicked = onActionButtonClicked,
                onShowEventDetailsClicked = onShowEventDetailsClicked
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
        ) {
            // A single scroll state feeds both the custom scrollbar and verticalScroll, so the
            // drawn bar follows the real scroll offset. The scrollbar modifier comes before
            // verticalScroll, so it is drawn over the scrolling content and does not move with it.
            val scrollState = rememberScrollState()
            // weight(1f) gives this column the height left over after the footer column below has
            // been measured. The footer therefore always stays visible and only this part scrolls,
            // even when the personalization form is long.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .drawVerticalScrollbar(
                        state = scrollState,
                        isScrollbarFixed = true,
                        color = LocalAppColorScheme.current.scrollBarColor
                    )
                    .verticalScroll(scrollState)
                    .weight(1f)
            ) {
                // Tapping anywhere in the content that is not itself clickable calls clearFocus
                // with force true, so a focused personalization field loses focus.
                // noRippleClickable gives that tap no visual feedback.
                val focusManager = LocalFocusManager.current
                Column(
                    modifier = Modifier.noRippleClickable {
                        focusManager.clearFocus(true)
                    }
                ) {
                    // The headline is left out once the claim is Finished, because the Finished
                    // branch below draws its own headline together with the success view. For
                    // RePersonalize, TicketReceiveHeadline picks a different text.
                    if (uiState.claimProgressState != TicketReceiveClaimProgress.Finished) {
                        TicketReceiveHeadline(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = LocalAppSizes.current.default * 4)
                                .padding(horizontal = LocalAppSizes.current.large),
                            progress = uiState.claimProgressState
                        )
                    }

                    Column(modifier = Modifier.padding(all = LocalAppSizes.current.large)) {
                        // showTopInfo fades the description, the ticket headline and the ticket
                        // card in and out over 300 ms with Ease. When it is false the space
                        // collapses after the fade.
                        AnimatedVisibility(
                            visible = uiState.showTopInfo,
                            enter = fadeIn(tween(300, easing = Ease)),
                            exit = fadeOut(tween(300, easing = Ease))
                        ) {
                            Column {
                                WalletText(
                                    text = rememberLocalizedTextRes(textRes = WalletTextRes.pass_transfer_receive_description),
                                    modifier = Modifier.padding(bottom = 12.dp),
                                    style = LocalAppTypography.current.bodyMedium
                                )
                                WalletText(
                                    text = rememberLocalizedTextRes(textRes = WalletTextRes.pass_transfer_receive_ticket_headline),
                                    modifier = Modifier.padding(bottom = 12.dp),
                                    style = LocalAppTypography.current.bodyMediumBold
                                )

                                // Copied into a local val so the null check smart-casts it. With
                                // null eventInfo, a placeholder card keeps a card in this slot.
                                // Otherwise the real card is filled from the event fields.
                                val eventInfo = uiState.eventInfo
                                if (eventInfo == null) {
                                    TransferTicketDummyView(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                    )
                                } else {
                                    // dateText stays null when there is no date info. Otherwise
                                    // the start date is formatted in the event's own time zone and
                                    // the app locale, and the time is included only when
                                    // showEventTime is true. For example, showEventTime false
                                    // formats only the date part. city comes from the venue
                                    // location and is null when there is no venue info.
                                    val eventDateInfo = eventInfo.eventDateInfo
                                    TransferTicketView(
                                        imageUrl = eventInfo.eventImageUrl,
                                        eventName = eventInfo.eventName,
                                        dateText = eventDateInfo?.let {
                                            TimeUtils.formatLocalDateTime(
                                                dateTime = it.eventStartDate,
                                                timeZone = it.usedTimeZone,
                                                locale = appLocale,
                                                useTime = it.showEventTime,
                                            )
                                        },
                                        city = eventInfo.eventVenueInfo?.eventVenueLocation,
                                    )
                                }
                            }
                        }

                        // Uses AnimatedContent's default transition between progress values. Each
                        // branch reads the claimProgressState parameter of the lambda, not
                        // uiState.claimProgressState, so while a transition runs the outgoing
                        // content keeps drawing the state it was created for. Two Error values
                        // with different text resources are different target states.
                        AnimatedContent(
                            targetState = uiState.claimProgressState,
                            label = "claimProgressStateAnimation",
                        ) { claimProgressState: TicketReceiveClaimProgress ->
                            when (claimProgressState) {
                                // Prepare draws nothing in this animated slot. What Prepare shows
                                // is the event opt-in block right after this and the footer
                                // switch, and both of those are gated on Prepare separately.
                                TicketReceiveClaimProgress.Prepare -> {
                                    // handled later
                                }

                                // Waiting shows only a centered progress indicator. The ticket
                                // card above stays as long as showTopInfo is true.
                                TicketReceiveClaimProgress.Waiting -> {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = LocalAppSizes.current.default * 2),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {
                                        ProgressBox()
                                    }
                                }

                                is TicketReceiveClaimProgress.RePersonalize -> {
                                    // The personalization form reads
                                    // uiState.personalizationFormState and not a value carried by
                                    // the RePersonalize instance. During the exit animation it
                                    // therefore still shows the current form state.
                                    Column {
                                        WalletText(
                                            text = rememberLocalizedTextRes(textRes = WalletTextRes.pass_transfer_receive_personalization_info),
                                            modifier = Modifier.padding(bottom = 12.dp),
                                            style = LocalAppTypography.current.bodyMedium
                                        )
                                        GeneralPersonalizationFormView(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = LocalAppSizes.current.default),
                                            state = uiState.personalizationFormState,
                                        )
                                    }
                                }

                                is TicketReceiveClaimProgress.Error -> {
                                    // The text resource carried by the Error value is wrapped for
                                    // ErrorBox. A huge-sized spacer separates the error box from
                                    // the card above it.
                                    val errorText = asTranslatable(claimProgressState.errorTextRes)
                                    Column {
                                        Spacer(Modifier.height(LocalAppSizes.current.huge))
                                        ErrorBox(
                                            errorWalletTranslatable = errorText,
                                            modifier = Modifier.fillMaxWidth()
                                        )
                                    }
                                }

                                TicketReceiveClaimProgress.Finished -> {
                                    Column {
                                        // TrackScreen is part of this branch only, so the
                                        // confirmation screen key is tracked when the Finished
                                        // content enters composition and never in the other
                                        // states.
                                        TrackScreen(TrackingScreenKey.FORWARD_TICKET_CONFIRMATION)

                                        SuccessView()

                                        WalletText(
                                            text = rememberLocalizedTextRes(
                                                textRes = WalletTextRes.pass_transfer_receive_headline
                                            ),
                                            modifier = Modifier.padding(
                                                top = LocalAppSizes.current.default,
                                                bottom = LocalAppSizes.current.default
                                            ),
                                            style = LocalAppTypography.current.h1
                                        )
                                        WalletText(
                                            text = rememberLocalizedTextRes(
                                                textRes = WalletTextRes.pass_transfer_receive_success_description
                                            ),
                                            modifier = Modifier.padding(bottom = LocalAppSizes.current.default),
                                            style = LocalAppTypography.current.bodyMedium
                                        )
                                    }
                                }
                            }
                        }

                        // The local copy lets the isNullOrBlank check below smart-cast the
                        // nullable property to a String for WalletHtmlTextView.
                        val eventLegalOptInText = uiState.eventLegalOptInText
                        // The event opt-in block appears only in Prepare with non-blank legal
                        // text. Every other case goes to the else branch, which passes
                        // ScopedLaunchedEffect whether the text is non-null but blank; its block
                        // marks the opt-in as accepted. For example, Prepare with an empty text
                        // goes to else with true. Waiting with a non-blank text goes to else with
                        // false. A null text always gives false.
                        if (
                            uiState.claimProgressState == TicketReceiveClaimProgress.Prepare &&
                            !eventLegalOptInText.isNullOrBlank()
                        ) {
                            HorizontalDivider(
                                modifier = Modifier.padding(top = LocalAppSizes.current.default),
                                thickness = DividerDefaults.Thickness,
                                color = LocalAppColorScheme.current.cardOutline
                            )

                            // Switch for the event-specific consent, bound to isAccepted. It has a
                            // title and the accept and reject accessibility texts, but no
                            // accept/reject description text, unlike the footer switch.
                            SettingSwitchItem(
                                modifier = Modifier.padding(top = LocalAppSizes.current.default),
                                isChecked = uiState.isAccepted,
                                onCheckedChange = onOptInChanged,
                                title = rememberLocalizedTextRes(WalletTextRes.pass_transfer_receive_consent),
                                acceptRejectLocalizedDescriptionTextRes = null,
                                contentDescription = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_accept_conditions),
                                contentDescriptionRejected = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_reject_conditions),
                                stateDescriptionRejected = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_legal_conditions_state_rejected),
                                stateDescriptionAccepted = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_legal_conditions_state_accepted),
                                onNoBrowserAvailable = onNoBrowserAvailable
                            )

                            HorizontalDivider(
                                modifier = Modifier.padding(top = LocalAppSizes.current.default),
                                thickness = DividerDefaults.Thickness,
                                color = LocalAppColorScheme.current.cardOutline
                            )

                            // The event's legal text is rendered as HTML below the switch and the
                            // second divider.
                            WalletHtmlTextView(
                                modifier = Modifier
                                    .padding(top = LocalAppSizes.current.default),
                                text = eventLegalOptInText,
                            )
                        } else {
                            ScopedLaunchedEffect(eventLegalOptInText != null && eventLegalOptInText.isBlank()) {
                                onOptInChanged(true)
                            }
                        }

                        Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
                    }
                }
            }

            // Footer column outside the scrolling area, so its divider and the P24 switch stay
            // pinned above the bottom bar while the content above scrolls.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The divider is drawn in every progress state, even when the switch below is
                // absent.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        top = LocalAppSizes.current.default,
                        bottom = LocalAppSizes.current.default
                    ),
                    thickness = DividerDefaults.Thickness,
                    color = LocalAppColorScheme.current.cardOutline
                )
                // The P24 switch exists only in Prepare and is bound to isAcceptedP24. Its
                // description is the legal text resource filled with uiState.legalLinks and shown
                // with link styling.
                if (uiState.claimProgressState == TicketReceiveClaimProgress.Prepare) {
                    if (LocalAppUIFeatureToggle.current.isMOA) {
                        // In the MOA variant the P24 consent is set to accepted once when this
                        // branch enters composition. Leaving Prepare and coming back restarts the
                        // effect and sets it again. The same toggle turns
                        // describedByAccessibilityText off for the switch.
                        LaunchedEffect(Unit) { onP24OptInChanged(true) }
                    }
                    SettingSwitchItem(
                        modifier = Modifier.padding(LocalAppSizes.current.default),
                        isChecked = uiState.isAcceptedP24,
                        onCheckedChange = onP24OptInChanged,
                        title = null,
                        acceptRejectLocalizedDescriptionTextRes = rememberLocalizedTextRes(
                            textRes = WalletTextRes.pass_transfer_receive_legal_text,
                            linkList = uiState.legalLinks,
                            linkStyle = true
                        ),
                        describedByAccessibilityText = !LocalAppUIFeatureToggle.current.isMOA,
                        contentDescription = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_accept_conditions),
                        contentDescriptionRejected = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_reject_conditions),
                        stateDescriptionRejected = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_legal_conditions_state_rejected),
                        stateDescriptionAccepted = rememberLocalizedTextRes(textRes = WalletTextRes.a11y_claim_legal_conditions_state_accepted),
                        onNoBrowserAvailable = onNoBrowserAvailable
                    )
                }
            }
        }
    }
}

/**
 * Bottom bar with up to two primary buttons above an always-present close button. Both primary
 * buttons sit inside the let on descriptionData.actionButton, so a null action button resource
 * hides the event-details button too, whatever its own visibility flag says.
 */
@Composable
private fun TicketReceiveBottomBar(
    uiState: TicketReceiveScreenState,
    tdlEventId: String?,
    onCloseButtonClicked: () -> Unit,
    onTrackEvent: (trackingEventKey: TrackingEventKey) -> Unit,
    onActionButtonClicked: () -> Unit,
    onShowEventDetailsClicked: (eventId: String) -> Unit,
) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Once the claim is Finished the label becomes button_ok, whatever resource
        // descriptionData holds. In any other state the resource from descriptionData is used
        // unchanged.
        uiState.descriptionData.actionButton?.let { buttonRes ->
            val buttonTextEnum =
                if (uiState.claimProgressState == TicketReceiveClaimProgress.Finished) {
                    WalletTextRes.button_ok
                } else {
                    buttonRes
                }

            // Whether the button is enabled comes from a rule in the state that depends on the MOA
            // toggle, and whether it is visible is a separate flag. A button that is shown but
            // disabled is therefore possible, for example in Prepare before the required consents
            // are given, if that is how the state rule decides.
            val isEnabled = uiState.isActionButtonEnabled(LocalAppUIFeatureToggle.current.isMOA)
            if (uiState.isActionButtonVisible) {
                WalletPrimaryButton(
                    text = rememberLocalizedTextRes(textRes = buttonTextEnum),
                    onClick = { onActionButtonClicked() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalAppSizes.current.default),
                    enabled = isEnabled,
                )
            }

            // The event-details button needs a tdlEventId from the navigation arguments. When it
            // is null the button is never shown, and the null check also smart-casts it so the
            // click lambda can pass a non-null String.
            if (tdlEventId != null && uiState.isShowEventDetailButtonVisible) {
                WalletPrimaryButton(
                    text = rememberLocalizedTextRes(textRes = WalletTextRes.pass_transfer_receive_to_events),
                    onClick = { onShowEventDetailsClicked(tdlEventId) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalAppSizes.current.default)
                )
            }
        }

        Box(
            modifier = Modifier
                .padding(horizontal = LocalAppSizes.current.default),
            contentAlignment = Alignment.TopStart,
        ) {
            // The label comes from the state's buttonTextEnum, not from descriptionData. A click
            // first logs CLAIM_TICKET_CANCELED and then runs the screen's close path. That happens
            // in every progress state, including Finished.
            WalletSecondaryButton(
                text = rememberLocalizedTextRes(textRes = uiState.buttonTextEnum),
                onClick = {
                    onTrackEvent(TrackingEventKey.CLAIM_TICKET_CANCELED)
                    onCloseButtonClicked()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalAppSizes.current.default),
            )
        }
        // Keeps a default-sized gap between the close button and the bottom edge.
        Spacer(modifier = Modifier.height(LocalAppSizes.current.default))
    }
}

/**
 * Chooses the headline text: the re-personalization headline for any RePersonalize value and the
 * regular headline for every other progress value. The caller does not compose this at all for
 * Finished.
 */
@Composable
private fun TicketReceiveHeadline(
    progress: TicketReceiveClaimProgress,
    modifier: Modifier = Modifier,
) {
    WalletText(
        modifier = modifier,
        text = rememberLocalizedTextRes(textRes = if (progress is TicketReceiveClaimProgress.RePersonalize) {
            WalletTextRes.pass_transfer_receive_headline_reperso
        } else {
            WalletTextRes.pass_transfer_receive_headline
        }),
        style = LocalAppTypography.current.h1
    )
}

// ************* ALL STATES PREVIEW ************* //

@Preview
@Composable
internal fun TicketReceivePreparePreview() {
    // Each preview calls the stateless content with a fixed state and no-op callbacks, so nothing
    // reaches a view model. This one shows Prepare with the default theme argument, a send button
    // label, two legal links and an accepted event opt-in.
    DynamicWalletAppTheme {
        TicketReceiveScreenContent(
            uiState = TicketReceiveScreenState(
                claimProgressState = TicketReceiveClaimProgress.Prepare,
                eventInfo = TicketReceiveEventInfo(
                    eventName = LoremIpsum().values.first().split(" ").take(5).joinToString { it } + ".",
                    eventDateInfo = EventDateInfo(
                        eventStartDate = null,
                        eventStartDateText = "Mo, 12.03.2022 | 20:00",
                        eventEndDate = null,
                        eventEndDateText = "12.03.2022 | 20:00",
                        showEventTime = true,
                        usedTimeZone = TimeZone.UTC,
                    ),
                    eventImageUrl = "https://assets.example/gallery/event-1.jpg",
                    eventVenueInfo = EventVenueInfo(
                        eventVenueName = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueLocation = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueCountryCode = "DE",
                    ),
                    ticketPersonalizationNeeded = true,
                ),
                descriptionData = TicketReceiveDescriptionData(actionButton = WalletTextRes.button_send),
                legalLinks = getPreviewLegalLinks(isMOA = false),
                personalizationFormState = PersonalizationFormState(),
                isAccepted = true,
            ),
            tdlEventId = "TEST_TDL_ID",
            onOptInChanged = {},
            onCloseButtonClicked = {},
            onP24OptInChanged = {},
            onTrackEvent = {},
            onActionButtonClicked = {},
            onShowEventDetailsClicked = {},
            onNoBrowserAvailable = {},
            appLocale = Locale.getDefault(),
        )
    }
}


@Preview
@Composable
internal fun TicketReceivePrepare_MOA_Preview() {
    // Prepare again, but with DynamicWalletAppTheme given true, an add-to-wallet button label, a
    // single legal link and a readable event name and venue.
    DynamicWalletAppTheme(true) {
        TicketReceiveScreenContent(
            uiState = TicketReceiveScreenState(
                claimProgressState = TicketReceiveClaimProgress.Prepare,
                eventInfo = TicketReceiveEventInfo(
                    eventName = "Sample Show: Episode 1000",
                    eventDateInfo = EventDateInfo(
                        eventStartDate = null,
                        eventStartDateText = "Mo, 12.03.2022 | 20:00",
                        eventEndDate = null,
                        eventEndDateText = "12.03.2022 | 20:00",
                        showEventTime = true,
                        usedTimeZone = TimeZone.UTC,
                    ),
                    eventImageUrl = "https://assets.example/gallery/event-1.jpg",
                    eventVenueInfo = EventVenueInfo(
                        eventVenueName = "Example Club",
                        eventVenueLocation = "Example Street 1, 12345 Sample City",
                        eventVenueCountryCode = "DE",
                    ),
                    ticketPersonalizationNeeded = true,
                ),
                descriptionData = TicketReceiveDescriptionData(actionButton = WalletTextRes.button_add_to_wallet),
                legalLinks = getPreviewLegalLinks(isMOA = true),
                personalizationFormState = PersonalizationFormState(),
                isAccepted = true,
            ),
            tdlEventId = "TEST_TDL_ID",
            onOptInChanged = {},
            onCloseButtonClicked = {},
            onP24OptInChanged = {},
            onTrackEvent = {},
            onActionButtonClicked = {},
            onShowEventDetailsClicked = {},
            onNoBrowserAvailable = {},
            appLocale = Locale.getDefault(),
        )
    }
}


@Preview
@Composable
internal fun TicketReceivePrepareECSErrorPreview() {
    // Prepare with free-form date and venue texts. eventStartDate is null here as in the other
    // previews, so only the text fields and the image differ from the first one.
    DynamicWalletAppTheme {
        TicketReceiveScreenContent(
            uiState = TicketReceiveScreenState(
                claimProgressState = TicketReceiveClaimProgress.Prepare,
                eventInfo = TicketReceiveEventInfo(
                    eventName = "Fürstenfeldbruck ECS Error Abend",
                    eventDateInfo = EventDateInfo(
                        eventStartDate = null,
                        eventStartDateText = "Passieren wird nichts",
                        eventEndDate = null,
                        eventEndDateText = "Garantiert!",
                        showEventTime = true,
                        usedTimeZone = TimeZone.UTC,
                    ),
                    eventImageUrl = "https://assets.example/gallery/event-2.jpg",
                    eventVenueInfo = EventVenueInfo(
                        eventVenueName = "Fuerstenfeldbruck",
                        eventVenueLocation = "Mitten in der Pampas",
                        eventVenueCountryCode = "DE",
                    ),
                    ticketPersonalizationNeeded = true,
                ),
                descriptionData = TicketReceiveDescriptionData(actionButton = WalletTextRes.button_send),
                legalLinks = getPreviewLegalLinks(isMOA = false),
                personalizationFormState = PersonalizationFormState(),
                isAccepted = true,
            ),
            tdlEventId = "TEST_TDL_ID",
            onOptInChanged = {},
            onCloseButtonClicked = {},
            onP24OptInChanged = {},
            onTrackEvent = {},
            onActionButtonClicked = {},
            onShowEventDetailsClicked = {},
            onNoBrowserAvailable = {},
            appLocale = Locale.getDefault(),
        )
    }
}

@Preview
@Composable
internal fun TicketReceivePersonalizePreview() {
    // Uses the same event data and empty PersonalizationFormState as the first preview, with
    // Prepare as the progress value.
    DynamicWalletAppTheme {
        TicketReceiveScreenContent(
            uiState = TicketReceiveScreenState(
                claimProgressState = TicketReceiveClaimProgress.Prepare,
                eventInfo = TicketReceiveEventInfo(
                    eventName = LoremIpsum().values.first().split(" ").take(5).joinToString { it } + ".",
                    eventDateInfo = EventDateInfo(
                        eventStartDate = null,
                        eventStartDateText = "Mo, 12.03.2022 | 20:00",
                        eventEndDate = null,
                        eventEndDateText = "12.03.2022 | 20:00",
                        showEventTime = true,
                        usedTimeZone = TimeZone.UTC,
                    ),
                    eventImageUrl = "https://assets.example/gallery/event-1.jpg",
                    eventVenueInfo = EventVenueInfo(
                        eventVenueName = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueLocation = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueCountryCode = "DE",
                    ),
                    ticketPersonalizationNeeded = true,
                ),
                descriptionData = TicketReceiveDescriptionData(actionButton = WalletTextRes.button_send),
                legalLinks = getPreviewLegalLinks(isMOA = false),
                personalizationFormState = PersonalizationFormState(),
                isAccepted = true,
            ),
            tdlEventId = "TEST_TDL_ID",
            onOptInChanged = {},
            onCloseButtonClicked = {},
            onP24OptInChanged = {},
            onTrackEvent = {},
            onActionButtonClicked = {},
            onShowEventDetailsClicked = {},
            onNoBrowserAvailable = {},
            appLocale = Locale.getDefault(),
        )
    }
}

@Preview
@Composable
internal fun TicketReceiveError1Preview() {
    // Error built from the message resource of TransferError.UNKNOWN. The animated section shows
    // ErrorBox, and since the state is not Prepare neither consent section nor its effects appear.
    DynamicWalletAppTheme {
        TicketReceiveScreenContent(
            uiState = TicketReceiveScreenState(
                claimProgressState = TicketReceiveClaimProgress.Error(
                    errorTextRes = TransferError.UNKNOWN.toErrorMessageTextRes()
                ),
                eventInfo = TicketReceiveEventInfo(
                    eventName = LoremIpsum().values.first().split(" ").take(5).joinToString { it } + ".",
                    eventDateInfo = EventDateInfo(
                        eventStartDate = null,
                        eventStartDateText = "Mo, 12.03.2022 | 20:00",
                        eventEndDate = null,
                        eventEndDateText = "12.03.2022 | 20:00",
                        showEventTime = true,
                        usedTimeZone = TimeZone.UTC,
                    ),
                    eventImageUrl = "https://assets.example/gallery/event-1.jpg",
                    eventVenueInfo = EventVenueInfo(
                        eventVenueName = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueLocation = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueCountryCode = "DE",
                    ),
                    ticketPersonalizationNeeded = true,
                ),
                descriptionData = TicketReceiveDescriptionData(actionButton = WalletTextRes.button_send),
                legalLinks = getPreviewLegalLinks(isMOA = false),
                personalizationFormState = PersonalizationFormState(),
                isAccepted = true,
            ),
            tdlEventId = "TEST_TDL_ID",
            onOptInChanged = {},
            onCloseButtonClicked = {},
            onP24OptInChanged = {},
            onTrackEvent = {},
            onActionButtonClicked = {},
            onShowEventDetailsClicked = {},
            onNoBrowserAvailable = {},
            appLocale = Locale.getDefault(),
        )
    }
}

@Preview
@Composable
internal fun TicketReceiveError2PreviewPersonalization() {
    // Error with the personal-data error resource passed in directly, not derived through
    // TransferError.
    DynamicWalletAppTheme {
        TicketReceiveScreenContent(
            uiState = TicketReceiveScreenState(
                claimProgressState = TicketReceiveClaimProgress.Error(errorTextRes = WalletTextRes.pass_transfer_error_personal_data),
                eventInfo = TicketReceiveEventInfo(
                    eventName = LoremIpsum().values.first().split(" ").take(5).joinToString { it } + ".",
                    eventDateInfo = EventDateInfo(
                        eventStartDate = null,
                        eventStartDateText = "Mo, 12.03.2022 | 20:00",
                        eventEndDate = null,
                        eventEndDateText = "12.03.2022 | 20:00",
                        showEventTime = true,
                        usedTimeZone = TimeZone.UTC,
                    ),
                    eventImageUrl = "https://assets.example/gallery/event-1.jpg",
                    eventVenueInfo = EventVenueInfo(
                        eventVenueName = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueLocation = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueCountryCode = "DE",
                    ),
                    ticketPersonalizationNeeded = true,
                ),
                descriptionData = TicketReceiveDescriptionData(actionButton = WalletTextRes.button_send),
                legalLinks = getPreviewLegalLinks(isMOA = false),
                personalizationFormState = PersonalizationFormState(),
                isAccepted = true,
            ),
            tdlEventId = "TEST_TDL_ID",
            onOptInChanged = {},
            onCloseButtonClicked = {},
            onP24OptInChanged = {},
            onTrackEvent = {},
            onActionButtonClicked = {},
            onShowEventDetailsClicked = {},
            onNoBrowserAvailable = {},
            appLocale = Locale.getDefault(),
        )
    }
}

@Preview
@Composable
internal fun TicketReceiveFinishedPreview() {
    // Finished: the top headline is left out, the animated section shows the success view with its
    // own headline and tracks the confirmation screen, and the bottom bar labels the action button
    // OK through the Finished rule.
    DynamicWalletAppTheme {
        TicketReceiveScreenContent(
            uiState = TicketReceiveScreenState(
                claimProgressState = TicketReceiveClaimProgress.Finished,
                eventInfo = TicketReceiveEventInfo(
                    eventName = LoremIpsum().values.first().split(" ").take(5).joinToString { it } + ".",
                    eventDateInfo = EventDateInfo(
                        eventStartDate = null,
                        eventStartDateText = "Mo, 12.03.2022 | 20:00",
                        eventEndDate = null,
                        eventEndDateText = "12.03.2022 | 20:00",
                        showEventTime = true,
                        usedTimeZone = TimeZone.UTC,
                    ),
                    eventImageUrl = "https://assets.example/gallery/event-1.jpg",
                    eventVenueInfo = EventVenueInfo(
                        eventVenueName = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueLocation = LoremIpsum().values.first().split(" ").take(5).joinToString { it },
                        eventVenueCountryCode = "DE",
                    ),
                    ticketPersonalizationNeeded = true,
                ),
                descriptionData = TicketReceiveDescriptionData(actionButton = WalletTextRes.button_ok),
                legalLinks = getPreviewLegalLinks(isMOA = false),
                personalizationFormState = PersonalizationFormState(),
                isAccepted = true,
            ),
            tdlEventId = "TEST_TDL_ID",
            onOptInChanged = {},
            onCloseButtonClicked = {},
            onP24OptInChanged = {},
            onTrackEvent = {},
            onActionButtonClicked = {},
            onShowEventDetailsClicked = {},
            onNoBrowserAvailable = {},
            appLocale = Locale.getDefault(),
        )
    }
}

/**
 * Builds the legalLinks passed to rememberLocalizedTextRes for the P24 switch: one entry when
 * isMOA is true and two otherwise.
 */
private fun getPreviewLegalLinks(isMOA: Boolean): List<String> {
    return if (isMOA) {
        listOf(
            "https://myLegalLink.com",
        )
    } else {
        listOf(
            "https://myLegalLink.com",
            "https://myLegalLink.com",
        )
    }
}
