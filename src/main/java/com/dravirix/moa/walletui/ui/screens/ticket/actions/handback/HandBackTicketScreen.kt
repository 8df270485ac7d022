/*
 * Shows a full-screen flow for handing back a ticket, driven by the view model's UI state. The
 * root composable collects that state, shows either a loading view or the content, and navigates
 * up when the one-shot close event fires. The content builds an optional close button, a
 * scrollable body and a bottom bar from a TicketActionStateDescription. The primary button asks
 * the view model to run the next ticket action, while the close and cancel buttons only navigate
 * up and never call the view model.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.handback

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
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
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point of the screen; the view model is resolved through Koin unless a caller passes one
 * in, so the navigator is the only argument callers must supply.
 */
@Composable
internal fun HandBackTicketScreen(
    navigator: DestinationsNavigator,
    viewModel: HandBackTicketViewModel = koinViewModel(),
) {
    // Collection follows the lifecycle, so state updates are only observed while the screen is at
    // least started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // When the view model raises the close event, this navigates up once; onConsumed lets the view
    // model reset the event so a later recomposition does not navigate up again.
    NavigationEventEffect(
        event = state.onCloseScreen,
        onConsumed = {
            viewModel.onCloseScreenConsumed()
        }
    ) {
        navigator.navigateUp()
    }

    // The dialog styling is adjusted only when the current display information reports the
    // edge-to-edge style; other styles leave the window untouched.
    if (LocalAppDisplayInformation.current.deviceDependentDialogStyle == DeviceDependentDialogStyle.EDGE_TO_EDGE) {
        AdaptToEdgeToEdgeDialogStyle()
    }

    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // Any change of isLoading animates between the loading view and the content instead of
        // swapping them at once.
        AnimatedContent(
            targetState = state.isLoading,
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColorScheme.current.background),
            label = "isLoadingAnim"
        ) {
            // The branch is chosen from the animated target value rather than from
            // state.isLoading, so during a transition each of the two animated children keeps
            // rendering its own branch.
            if (it) {
                TicketActionLoading(
                    modifier = Modifier.fillMaxSize().systemBarsPadding()
                )
            } else {
                // The primary action goes back to the view model, while dismissal stays purely
                // navigational.
                HandBackTicketScreenContent(
                    description = state.ticketActionStateDescription,
                    onDismissRequest = { navigator.navigateUp() },
                    onPerformAction = { viewModel.executeNextTicketAction() }
                )
            }
        }
    }
}

/**
 * Lays out the screen body from the description: a top bar, a scrollable middle section and a
 * bottom bar holding the buttons.
 */
@Composable
private fun HandBackTicketScreenContent(
    description: TicketActionStateDescription,
    onDismissRequest: () -> Unit,
    onPerformAction: () -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            if (description.showCloseButton) {
                // The close button is right-aligned and is shown only when the description asks
                // for it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = LocalAppSizes.current.default),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    val close = rememberLocalizedTextRes(textRes = WalletTextRes.button_close)
                    WalletPrimaryTextButton(
                        text = close,
                        onClick = onDismissRequest
                    )
                }
            } else {
                // Without a close button, this spacer keeps the top area at toolbar height, so the
                // body starts at the same place either way.
                VerticalSpacer(Dimens.TOOLBAR_HEIGHT)
            }
        },
        bottomBar = {
            HandBackTicketBottomBar(
                description = description,
                onDismissRequest = onDismissRequest,
                onPerformAction = onPerformAction
            )
        }
    ) {
        // Applies the Scaffold's inner padding so the body is not covered by the top and bottom
        // bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            // weight(1f) gives this column all height left over by the bars, so only the body
            // scrolls and the buttons stay fixed.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = LocalAppSizes.current.large)
                    .verticalScroll(rememberScrollState())
            ) {
                // The image section and the spacer above it appear only when the description
                // carries an icon.
                description.iconEnum?.let {
                    VerticalSpacer(LocalAppSizes.current.default)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        TicketActionImageSection(it)
                    }
                }

                // The headline is localized into a nullable string, and the spacer and heading are
                // skipped entirely when the description has no headline.
                description.headline.rememberOptLocalizedTextRes()?.let {
                    VerticalSpacer(LocalAppSizes.current.default)
                    WalletText(
                        text = it,
                        modifier = Modifier.fillMaxWidth().padding(top = LocalAppSizes.current.default),
                        style = LocalAppTypography.current.h1
                    )
                }

                // An SDK error replaces all the descriptive text. The run branch executes only
                // when sdkError is null, because the let block returns Unit and never null, so the
                // two paths never both appear.
                description.sdkError?.let {
                    ErrorBox(
                        sdkException = it,
                        modifier = Modifier.fillMaxWidth().padding(vertical = LocalAppSizes.current.default),
                    )
                } ?: run {
                    // The regular description text comes first in the body and is omitted when it
                    // has no localized value.
                    description.description.rememberOptLocalizedTextRes()?.let {
                        WalletText(
                            text = it,
                            modifier = Modifier.fillMaxWidth().padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyMedium
                        )
                    }
                    // An empty list skips the bullet section, so no indented empty block is drawn.
                    if (description.bulletPoints.isNotEmpty()) {
                        TicketActionBulletPointSection(
                            description.bulletPoints,
                            modifier = Modifier.fillMaxWidth().padding(start = LocalAppSizes.current.large)
                        )
                    }

                    // Each of the three optional texts below is drawn only when it resolves to a
                    // non-null localized string, in the order highlighted, subtitle,
                    // sub-description.
                    description.highlightedDescription.rememberOptLocalizedTextRes()?.let {
                        WalletText(
                            text = it,
                            modifier = Modifier.fillMaxWidth().padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyMediumBold
                        )
                    }
                    description.subtitle.rememberOptLocalizedTextRes()?.let {
                        WalletText(
                            text = it,
                            modifier = Modifier.fillMaxWidth().padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyLargeBold
                        )
                    }
                    description.subDescription.rememberOptLocalizedTextRes()?.let {
                        WalletText(
                            text = it,
                            modifier = Modifier.fillMaxWidth().padding(vertical = LocalAppSizes.current.default),
                            style = LocalAppTypography.current.bodyMedium
                        )
                    }
                }

            }
        }

    }
}

/**
 * Stacks the optional primary and secondary buttons vertically, with a default gap between them
 * and a large bottom padding.
 */
@Composable
private fun HandBackTicketBottomBar(
    description: TicketActionStateDescription,
    onDismissRequest: () -> Unit,
    onPerformAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = LocalAppSizes.current.huge),
        verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.default),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Whether the primary button is shown depends only on the action button text resolving to
        // a non-null value.
        val actionButton = description.actionButton.rememberOptLocalizedTextRes()
        AnimatedVisibility(
            visible = actionButton != null
        ) {
            Box(modifier = Modifier.padding(horizontal = LocalAppSizes.current.large)) {
                // The empty-string fallback matters only while the button animates out after its
                // text has become null: it then briefly fades out with blank text.
                WalletPrimaryButton(
                    text = actionButton ?: "",
                    onClick = onPerformAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        // The cancel button follows the same visibility rule, based on its own localized text.
        val cancelButton = description.cancelButton.rememberOptLocalizedTextRes()
        AnimatedVisibility(
            visible = cancelButton != null
        ) {
            Box(modifier = Modifier.padding(horizontal = LocalAppSizes.current.large)) {
                // Cancel uses the same dismissal callback as the close button, so both simply
                // navigate up.
                WalletSecondaryButton(
                    text = cancelButton ?: "",
                    onClick = onDismissRequest,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
@Preview
private fun Preview_HandBackTicketScreen() {
    DynamicWalletAppTheme {

    }
}
