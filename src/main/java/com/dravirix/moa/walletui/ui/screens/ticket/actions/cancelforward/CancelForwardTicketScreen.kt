/*
 * Renders a full-screen ticket action screen whose contents come entirely from the view model's UI
 * state. The screen collects that state and cross-fades between a loading view and the content,
 * keyed on the isLoading flag. A close event carried in state is turned into navigator.navigateUp
 * and then acknowledged back to the model. The content and bottom bar are built from a
 * TicketActionStateDescription, in which every text, the icon and each button is optional and
 * shown only when present. Dismissing goes straight to navigation, while the primary action calls
 * back into the model.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryTextButton
import com.dravirix.moa.walletui.ui.common.buttons.secondary.WalletSecondaryButton
import com.dravirix.moa.android.core.ui.composables.spacer.VerticalSpacer
import com.dravirix.moa.walletui.ui.common.errorhandling.ErrorBox
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberOptLocalizedTextRes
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
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for the screen; the view model defaults to a Koin-provided instance, so callers
 * normally pass only the navigator.
 */
@Composable
fun CancelForwardTicketScreen(
    navigator: DestinationsNavigator,
    model: CancelForwardViewModel = koinViewModel()
) {
    // Collection stops while the lifecycle is below STARTED, and every new state value triggers
    // recomposition of everything below.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The dialog style adjustment is applied only for the edge-to-edge variant; other device
    // styles keep the default window handling.
    if (LocalAppDisplayInformation.current.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    // The close event lives in state, so it must be marked consumed through the model; otherwise
    // the same event could trigger navigation again on recomposition or return to the screen.
    NavigationEventEffect(
        event = state.onCloseScreen,
        onConsumed = { model.onCloseScreenConsumed() },
        onNavigationEventReceived = { navigator.navigateUp() }
    )

    Surface(Modifier.fillMaxSize()) {
        // The boolean target state animates the swap between the loading view and the content
        // whenever loading starts or ends.
        AnimatedContent(
            targetState = state.isLoading,
            modifier = Modifier.fillMaxSize(),
            label = "isLoadingAnim"
        ) {
            // The lambda parameter, not state.isLoading, chooses the branch, so during a
            // transition the outgoing and incoming sides each keep rendering their own branch.
            if (it) {
                TicketActionLoading(modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding())
            } else {
                // The close and cancel buttons navigate up directly, bypassing the model's close
                // event; only the primary action goes through the model, which picks the action
                // from its current state.
                CancelForwardTicketContent(
                    description = state.ticketActionStateDescription,
                    onDismissRequest = { navigator.navigateUp() },
                    onPerformAction = { model.executeTicketActionByCurrentState() }
                )
            }
        }
    }
}

/**
 * Stateless content driven only by the description and two callbacks, so it can be rendered
 * without a view model.
 */
@Composable
internal fun CancelForwardTicketContent(
    description: TicketActionStateDescription,
    onDismissRequest: () -> Unit,
    onPerformAction: () -> Unit
) {
    // The Scaffold hands its bar heights to the body as paddingValue, which keeps the scrolling
    // column clear of both the top bar and the button bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        topBar = {
            if (description.showCloseButton) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalAppSizes.current.default),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    WalletPrimaryTextButton(
                        text = rememberLocalizedTextRes(WalletTextRes.button_close),
                        onClick = onDismissRequest
                    )
                }
            } else {
                // Without a close button, a spacer of toolbar height stands in for the bar so the
                // body starts at the same vertical position either way.
                VerticalSpacer(Dimens.TOOLBAR_HEIGHT)
            }
        },
        bottomBar = { CancelForwardTicketBottomBar(description, onDismissRequest, onPerformAction) }
    ) { paddingValue ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValue)
        ) {

            // weight(1f) gives this scrolling column all height left between the bars, so long
            // text scrolls while the buttons stay fixed at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = LocalAppSizes.current.large)
                    .verticalScroll(rememberScrollState())
            ) {
                // The image row and its leading spacer are emitted only when an icon is set.
                description.iconEnum?.let {
                    VerticalSpacer(space = LocalAppSizes.current.default)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        TicketActionImageSection(it)
                    }
                }

                // A null headline resolves to null here, so both the spacer and the headline text
                // are skipped together.
                rememberOptLocalizedTextRes(description.headline)?.let {
                    VerticalSpacer(space = LocalAppSizes.current.default)
                    WalletText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = LocalAppSizes.current.default),
                        text = it,
                        style = LocalAppTypography.current.h1
                    )
                }

                // An SDK error replaces all descriptive text below the headline: description,
                // bullet points, highlighted text, subtitle and sub-description are not shown
                // while sdkError is set, though the icon and headline still are.
                if (description.sdkError != null) {
                    ErrorBox(
                        sdkException = description.sdkError,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = LocalAppSizes.current.default)
                    )
                } else {
                    rememberOptLocalizedTextRes(description.description)?.let {
                        WalletText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            text = it,
                            style = LocalAppTypography.current.bodyMedium
                        )
                    }

                    // An empty bullet list emits no section, so it also adds no padding.
                    if (description.bulletPoints.isNotEmpty()) {
                        TicketActionBulletPointSection(
                            bulletPoints = description.bulletPoints,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = LocalAppSizes.current.large)
                        )
                    }

                    // Each remaining text block is independent and optional, and they appear in a
                    // fixed order: highlighted description, subtitle, then sub-description, each
                    // with its own typography.
                    rememberOptLocalizedTextRes(description.highlightedDescription)?.let {
                        WalletText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            text = it,
                            style = LocalAppTypography.current.bodyMediumBold
                        )
                    }

                    rememberOptLocalizedTextRes(description.subtitle)?.let {
                        WalletText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            text = it,
                            style = LocalAppTypography.current.bodyLargeBold
                        )
                    }

                    rememberOptLocalizedTextRes(description.subDescription)?.let {
                        WalletText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = LocalAppSizes.current.default),
                            text = it,
                            style = LocalAppTypography.current.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks the primary and secondary buttons with uniform spacing; each button animates in or out
 * depending on whether its label resolves.
 */
@Composable
private fun CancelForwardTicketBottomBar(
    description: TicketActionStateDescription,
    onDismissRequest: () -> Unit,
    onPerformAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = LocalAppSizes.current.huge),
        verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The resolved label doubles as the visibility flag, so a description without an action
        // button hides the primary button.
        val actionButtonStringRes = rememberOptLocalizedTextRes(description.actionButton)
        AnimatedVisibility(actionButtonStringRes != null) {
            Box(
                modifier = Modifier.padding(horizontal = LocalAppSizes.current.large),
                contentAlignment = Alignment.TopStart
            ) {
                WalletPrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = actionButtonStringRes ?: "",
                    onClick = { onPerformAction() }
                )
            }
        }

        // The cancel button has the same show/hide rule as the action button but calls the dismiss
        // callback, matching the top bar's close button.
        val cancelButtonStringRes = rememberOptLocalizedTextRes(description.cancelButton)
        AnimatedVisibility(cancelButtonStringRes != null) {
            Box(
                modifier = Modifier.padding(horizontal = LocalAppSizes.current.large),
                contentAlignment = Alignment.TopStart
            ) {
                WalletSecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = cancelButtonStringRes ?: "",
                    onClick = { onDismissRequest() }
                )
            }
        }
    }
}

/**
 * Design-time preview of the info variant in the default theme setup.
 */
@Preview
@Composable
fun CancelForwardTicket_InfoPreview() {
    DynamicWalletAppTheme {
        InfoPreviewContent()
    }
}

/**
 * Design-time preview of the success variant, with true passed as the theme's first argument.
 */
@Preview
@Composable
fun CancelForwardTicket_Success_MOA_Preview() {
    DynamicWalletAppTheme(true) {
        SuccessMoaPreviewContent()
    }
}
