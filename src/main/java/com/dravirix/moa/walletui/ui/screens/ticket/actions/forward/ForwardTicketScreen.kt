/*
 * Shows the ticket-forwarding flow as a Compose screen. It collects UI state from a Koin-created
 * view model and shows either a loading view or content described by a
 * TicketActionStateDescription. The primary button calls executeNextTicketAction, while close and
 * cancel leave the screen directly. When the state carries a share event, the screen builds a
 * chooser intent and starts it through an activity-result launcher; the launcher's callback
 * reports back through handleTicketShared. Close and share events are one-shot: each is handed to
 * an effect and reported consumed through the view model so it does not fire again. Three previews
 * render the content with fixed descriptions.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.forward

import android.app.Activity
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.core.api.error.CommonErrorMessage
import com.dravirix.moa.walletui.common.getActivity
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.i18n.asTranslatable
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.common.buttons.secondary.WalletSecondaryButton
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.errorhandling.ErrorBox
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberOptLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptToEdgeToEdgeDialogStyle
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.navigation.DeviceDependentDialogStyle
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.dravirix.moa.walletui.ui.screens.ticket.actions.models.TicketActionStateDescription
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TicketActionBulletPointSection
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TicketActionImageSection
import com.dravirix.moa.walletui.ui.screens.ticket.actions.views.TicketActionLoading
import com.dravirix.moa.walletui.ui.theme.Dimens
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.createChooserShareIntent
import com.ramcosta.composedestinations.generated.destinations.DetailPaneErrorDialogScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.EventEffect
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Log tag used only by the activity-result callback below to record whether the share chooser
 * returned RESULT_OK.
 */
private const val TAG = "ForwardTicketScreen"

/**
 * Entry composable for the destination. The default view model is resolved by Koin with
 * navArgs.tdlEventId and navArgs.isFromDeepLink passed as parameters, in that order, so the view
 * model's definition has to accept them that way. Everything the screen shows comes from
 * viewModel.uiState; navigation happens through navigator.
 */
@Composable
fun ForwardTicketScreen(
    navigator: DestinationsNavigator,
    navArgs: ForwardTicketNavArgs,
    viewModel: ForwardTicketViewModel = koinViewModel(
        parameters = { parametersOf(navArgs.tdlEventId, navArgs.isFromDeepLink) },
    )
) {
    // Lifecycle-aware collection stops reading the state flow while the screen is below STARTED,
    // for example while the external share chooser is in front, and picks up the latest value on
    // return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // given the user confirms to share the ticket, they will be redirected to an external activity
    // to the external activity they might:
    // - choose the sharing app successfully
    // - or, cancel the share intent at the end.
    // Either way the share is reported to the view model.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK)
                // The result code only chooses between a debug and a warning log; it does not
                // change what happens next.
                Log.d(TAG, "intent Result OK")
            else
                Log.w(TAG, "handleTicketTransferActivityForResult : intent Result ERROR")
            // Called for both OK and non-OK results, so a cancelled chooser advances the view
            // model exactly like a completed share.
            viewModel.handleTicketShared()
        }

    // Display information comes from a composition local provided higher in the navigation tree,
    // not from the view model.
    val appDisplayInformation = LocalAppDisplayInformation.current
    // Only the EDGE_TO_EDGE dialog style needs the status bar adapted; other styles render this
    // screen unchanged.
    if (appDisplayInformation.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    // When onCloseScreen is triggered in state, the screen is popped once, and
    // onCloseScreenConsumed lets the view model clear the event so a later recomposition does not
    // navigate up a second time.
    NavigationEventEffect(
        event = state.onCloseScreen,
        onConsumed = viewModel::onCloseScreenConsumed
    ) {
        navigator.navigateUp()
    }

    val context = LocalContext.current
    // getActivity can yield null here; in that case the share event below does nothing: no chooser
    // is launched, no error dialog is shown, and handleTicketShared is not called.
    val activity = context.getActivity()
    // Fires when the view model publishes share data; the consumed callback lets it reset
    // onShareTicket so the chooser opens once per event.
    EventEffect(
        event = state.onShareTicket,
        onConsumed = viewModel::onShareTicketConsumed
    ) { shareIntentData ->
        activity?.let {
            // Builds a chooser from the title, description and link supplied by the view model;
            // the result is nullable and is checked before launching.
            val intent = createChooserShareIntent(
                shareIntentData.shareTitle,
                shareIntentData.shareDescription,
                shareIntentData.shareLink
            )
            // Launching through the remembered launcher routes the chooser's result to the
            // callback above, which then calls handleTicketShared.
            if (intent != null) {
                launcher.launch(intent)
            } else {
                // If no intent could be built, a generic UNKNOWN error dialog is shown instead,
                // and the view model is not told about a share on this path.
                navigator.navigate(
                    DetailPaneErrorDialogScreenDestination(
                        asTranslatable(CommonErrorMessage.UNKNOWN),
                    ),
                )
            }
        }
    }

    // Surface fills the whole screen so the theme background sits behind both the loading view and
    // the content.
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // Switching isLoading animates between the two branches; the status and navigation bar
        // paddings apply to both, so neither draws under the system bars.
        AnimatedContent(
            targetState = state.isLoading,
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            label = "isLoadingAnim"
        ) { isLoading ->
            if (isLoading) TicketActionLoading(Modifier.fillMaxSize()) else {
                // Close and cancel both call navigateUp directly without going through the view
                // model; only the primary action is forwarded, to executeNextTicketAction.
                ForwardTicketContent(
                    description = state.ticketActionStateDescription,
                    onDismissRequest = { navigator.navigateUp() },
                    onPerformAction = viewModel::executeNextTicketAction
                )
            }
        }
    }
}

/**
 * Stateless content driven entirely by the description: each optional text, icon or button that is
 * null is left out, and the two callbacks are the only way it reports user input.
 */
@Composable
private fun ForwardTicketContent(
    description: TicketActionStateDescription,
    onDismissRequest: () -> Unit,
    onPerformAction: () -> Unit
) {
    // Scaffold places the optional close row at the top and the action buttons at the bottom, and
    // passes their sizes to the body as innerPadding.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            if (description.showCloseButton) {
                // The close button is aligned to the end edge of a full-width row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalAppSizes.current.default),
                    horizontalArrangement = Arrangement.End
                ) {
                    WalletPrimaryTextButton(
                        text = rememberLocalizedTextRes(WalletTextRes.button_close),
                        onClick = { onDismissRequest() }
                    )
                }
            } else {
                // Without a close button, a spacer of toolbar height takes its place, so the body
                // starts at the same height whichever top bar is shown.
                VerticalSpacer(Dimens.TOOLBAR_HEIGHT)
            }
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = LocalAppSizes.current.huge),
                verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label resolves to null when actionButton is null, and that null hides the
                // primary button.
                val actionButtonText = rememberOptLocalizedTextRes(description.actionButton)
                // AnimatedVisibility animates the button in and out when a step adds or removes
                // it. While it animates out, the label is already null, so orEmpty gives the
                // button an empty string rather than a null text.
                AnimatedVisibility(actionButtonText != null) {
                    Box(modifier = Modifier.padding(horizontal = LocalAppSizes.current.large)) {
                        WalletPrimaryButton(
                            text = actionButtonText.orEmpty(),
                            onClick = { onPerformAction() },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                // Same pattern for the secondary button: a null cancelButton hides it, and a
                // visible one dismisses the screen through onDismissRequest.
                val cancelButtonText = rememberOptLocalizedTextRes(description.cancelButton)
                AnimatedVisibility(cancelButtonText != null) {
                    Box(modifier = Modifier.padding(horizontal = LocalAppSizes.current.large)) {
                        WalletSecondaryButton(
                            text = cancelButtonText.orEmpty(),
                            onClick = { onDismissRequest() },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // weight(1f) gives this column all the height left between the bars, and
            // verticalScroll lets long texts scroll inside that space instead of pushing the
            // buttons off screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = LocalAppSizes.current.large)
                    .verticalScroll(rememberScrollState())
            ) {
                // The icon and the spacer above it appear only when iconEnum is set; the icon is
                // centred horizontally.
                description.iconEnum?.let {
                    VerticalSpacer(LocalAppSizes.current.default)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        TicketActionImageSection(it)
                    }
                }
                // The headline gets an extra spacer plus top padding, so it stands further from
                // the icon than the other texts stand from each other.
                val headlineText = rememberOptLocalizedTextRes(description.headline)
                if (headlineText != null) {
                    VerticalSpacer(LocalAppSizes.current.default)
                    WalletText(
                        text = headlineText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = LocalAppSizes.current.default),
                        style = LocalAppTypography.current.h1
                    )
                }
                // When sdkError is set, an error box replaces the description, bullet points,
                // highlighted description, subtitle and sub-description; the icon and headline
                // above are still shown.
                if (description.sdkError != null) {
                    ErrorBox(
                        sdkException = description.sdkError,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = LocalAppSizes.current.default)
                    )
                } else {
                    // The texts in this branch appear in a fixed order: description, bullet
                    // points, highlighted description, subtitle, sub-description. Each one is
                    // skipped when it resolves to null.
                    val descriptionText = rememberOptLocalizedTextRes(description.description)
                    if (descriptionText != null) {
                        WalletText(
                            text = descriptionText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyMedium
                        )
                    }
                    // An empty list skips the bullet section entirely. The section is indented
                    // from the start edge relative to the other texts.
                    if (description.bulletPoints.isNotEmpty()) {
                        TicketActionBulletPointSection(
                            bulletPoints = description.bulletPoints,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = LocalAppSizes.current.large)
                        )
                    }
                    // Shown in bold body style, so it stands out from the plain description above
                    // it.
                    val highlightedDescriptionText =
                        rememberOptLocalizedTextRes(description.highlightedDescription)
                    if (highlightedDescriptionText != null) {
                        WalletText(
                            text = highlightedDescriptionText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyMediumBold
                        )
                    }
                    // The subtitle is placed after the bullets and highlighted text, not near the
                    // headline, and uses the larger bold body style.
                    val subtitleText = rememberOptLocalizedTextRes(description.subtitle)
                    if (subtitleText != null) {
                        WalletText(
                            text = subtitleText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyLargeBold
                        )
                    }
                    // The last text block in the body; it has the same style and padding as the
                    // description.
                    val subDescriptionText = rememberOptLocalizedTextRes(description.subDescription)
                    if (subDescriptionText != null) {
                        WalletText(
                            text = subDescriptionText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * Dark-mode preview of the intro step: icon, headline, description, two bullet points, and both a
 * start action and a cancel button.
 */
@Preview(uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun Preview_Shared_Intro_Ticket_MOA() {
    DynamicWalletAppTheme(true) {
        ForwardTicketContent(
            description = TicketActionStateDescription(
                iconEnum = IconResourceEnum.TICKET_TRANSFER_INFO,
                showCloseButton = true,
                headline = WalletTextRes.pass_transfer_start_intro_headline,
                description = WalletTextRes.pass_transfer_start_intro_description,
                highlightedDescription = null,
                bulletPoints = listOf(
                    WalletTextRes.pass_transfer_start_intro_bullet_point_1,
                    WalletTextRes.pass_transfer_start_intro_bullet_point_2
                ),
                subDescription = null,
                subtitle = null,
                actionButton = WalletTextRes.pass_transfer_start_intro_action_button,
                cancelButton = WalletTextRes.button_cancel,
                sdkError = null
            ),
            onDismissRequest = {},
            onPerformAction = {}
        )
    }
}

/**
 * Dark-mode phone preview of the success step. The cancel button is null, so only the primary OK
 * button appears in the bottom bar.
 */
@Preview(
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true,
    device = Devices.PHONE
)
@Composable
private fun Preview_SharedTicket_MOA() {
    DynamicWalletAppTheme(true) {
        ForwardTicketContent(
            description = TicketActionStateDescription(
                iconEnum = IconResourceEnum.TICKET_TRANSFER_INFO,
                showCloseButton = true,
                headline = WalletTextRes.pass_transfer_start_success_headline,
                description = WalletTextRes.pass_transfer_start_success_description,
                highlightedDescription = null,
                bulletPoints = listOf(
                    WalletTextRes.pass_transfer_start_intro_bullet_point_1,
                    WalletTextRes.pass_transfer_start_intro_bullet_point_2
                ),
                subDescription = null,
                subtitle = null,
                actionButton = WalletTextRes.button_ok,
                cancelButton = null,
                sdkError = null
            ),
            onDismissRequest = {},
            onPerformAction = {}
        )
    }
}

/**
 * Light-mode preview of the intro step on a white background, with the same description content as
 * the first preview. Unlike the other previews, this function is public.
 */
@Preview(
    uiMode = UI_MODE_NIGHT_NO,
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
fun TicketTransfer_Info_P24_Preview() {
    DynamicWalletAppTheme {
        ForwardTicketContent(
            description = TicketActionStateDescription(
                iconEnum = IconResourceEnum.TICKET_TRANSFER_INFO,
                showCloseButton = true,
                headline = WalletTextRes.pass_transfer_start_intro_headline,
                description = WalletTextRes.pass_transfer_start_intro_description,
                bulletPoints = listOf(
                    WalletTextRes.pass_transfer_start_intro_bullet_point_1,
                    WalletTextRes.pass_transfer_start_intro_bullet_point_2
                ),
                highlightedDescription = null,
                subDescription = null,
                subtitle = null,
                actionButton = WalletTextRes.pass_transfer_start_intro_action_button,
                cancelButton = WalletTextRes.button_cancel,
                sdkError = null
            ),
            onDismissRequest = {},
            onPerformAction = {}
        )
    }
}
