/*
 * Drives a consent screen that lets the user pick cookie or tracking options before entering the
 * wallet. The root destination collects the ViewModel's UI state, starts the ViewModel once, and
 * turns two one-shot navigation events into either going to the overview, with the back stack
 * cleared, or navigating up. The content composable swaps between an info view and a settings view
 * inside a scrolling area, with a fixed button column underneath. The buttons and option switches
 * only call back into the ViewModel, so saving, loading and mode changes all come back through the
 * collected state.
 */
package com.dravirix.moa.walletui.ui.screens.startup.trackingconsent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.common.getActivity
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.P24Switch
import com.dravirix.moa.walletui.ui.common.buttons.primary.WalletPrimaryButton
import com.dravirix.moa.walletui.ui.common.buttons.secondary.WalletSecondaryButton
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptStatusBarTextColor
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.dialog.DialogToolBar
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.openUrlInCustomTab
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.generated.NavGraphs
import com.ramcosta.composedestinations.generated.destinations.OverviewScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import de.palm.composestateevents.NavigationEventEffect
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import com.dravirix.moa.walletui.common.koinActivityViewModel

/**
 * Log tag used by the settings view's per-composition debug log.
 */
private const val TAG = "TrackingConsentScreen"

/**
 * Navigation entry point: the ViewModel is screen-scoped, while the wallet app ViewModel is shared
 * with the activity so the startup check runs on the app-wide instance.
 */
@Destination<RootGraph>
@Composable
fun TrackingConsentScreen(
    navigator: DestinationsNavigator,
    viewModel: TrackingConsentScreenViewModel = koinViewModel(),
    walletAppViewModel: WalletAppViewModel = koinActivityViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so initialize runs once when the screen enters composition and not again on
    // recomposition or state changes.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }

    // Runs the block when the overview event is set, then reports it consumed so the same event
    // doesn't navigate a second time on a later recomposition.
    NavigationEventEffect(
        event = state.onNavigateToOverview,
        onConsumed = viewModel::onNavigationEventConsumed,
    ) {
        // The app-level startup check is started before navigating, while this screen is still on
        // the back stack.
        walletAppViewModel.startupCheckAfterSplashOrConsent()
        navigator.navigate(Direction(OverviewScreenDestination.route)) {
            // Removes everything up to and including the graph's start route, so pressing back
            // from the overview can't return to this consent screen or the screens before it.
            popUpTo(NavGraphs.root.startRoute) { inclusive = true }
        }
    }

    // Shares the same consume callback as the overview event, so the ViewModel clears whichever
    // navigation event fired.
    NavigationEventEffect(
        event = state.onNavigateBack,
        onConsumed = viewModel::onNavigationEventConsumed,
    ) {
        navigator.navigateUp()
    }

    AdaptStatusBarTextColor(backgroundColor = LocalAppColorScheme.current.background)

    // Closing the toolbar doesn't navigate directly; the ViewModel decides via evaluateNextScreen
    // and answers with one of the navigation events above.
    Scaffold(
        topBar = {
            DialogToolBar(
                onDismiss = {
                    viewModel.evaluateNextScreen()
                },
                modifier = Modifier.statusBarEdgeToEdge(),
                title = headlineTitle(state.isInfoScreen),
                showNoCloseAndXButton = false,
            )
        },
    ) { innerPadding ->
        TrackingConsentScreenContent(
            isInfoScreen = state.isInfoScreen,
            isFunctionalOn = state.isFunctionalOn,
            doSetFunctional = { viewModel.setFunctional(it) },
            doSaveConsent = { viewModel.saveLastConsentAndProceed() },
            onMoreDetails = { viewModel.setInfoScreen(!state.isInfoScreen) },
            onNoBrowserAvailable = { viewModel.onNoBrowserAvailable() },
            isLoading = state.isLoading,
            modifier = Modifier.padding(innerPadding),
        )
    }
}

/**
 * Picks the toolbar title for the current mode: main headline in info mode, settings headline
 * otherwise.
 */
@Composable
private fun headlineTitle(isInfoScreen: Boolean): String {
    val headline = if (isInfoScreen) {
        WalletTextRes.tracking_consent_main_headline
    } else {
        WalletTextRes.tracking_consent_settings_headline
    }

    return rememberLocalizedTextRes(headline)
}

/**
 * Stateless layout driven entirely by its parameters, which is what lets the previews below render
 * it with no-op callbacks.
 */
@Composable
fun TrackingConsentScreenContent(
    isInfoScreen: Boolean,
    isFunctionalOn: Boolean,
    doSetFunctional: (Boolean) -> Unit,
    doSaveConsent: () -> Unit,
    onMoreDetails: () -> Unit,
    onNoBrowserAvailable: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(LocalAppSizes.current.default).navigationBarEdgeToEdge(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the scrolling part all height left over after the button column, so the
        // buttons stay pinned at the bottom while long text scrolls above them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (isInfoScreen) {
                TrackingInfoScreen(onNoBrowserAvailable)
            } else {
                // Only the settings view receives the functional flag and its setter; the info
                // view just shows text and the privacy link.
                TrackingSettingsScreen(isFunctionalOn, { doSetFunctional.invoke(it) }, onNoBrowserAvailable)
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HorizontalDivider()
            // The same secondary button has two jobs: in info mode it switches to the settings
            // view through onMoreDetails, in settings mode it saves the current selection.
            val textRes = if (isInfoScreen) {
                WalletTextRes.tracking_consent_button_settings
            } else {
                WalletTextRes.tracking_consent_button_save_settings
            }
            WalletSecondaryButton(
                rememberLocalizedTextRes(textRes),
                onClick = { if (isInfoScreen) onMoreDetails() else doSaveConsent() },
                modifier = Modifier
                    .padding(top = LocalAppSizes.current.default)
                    .fillMaxWidth(),
                isLoading = isLoading,
            )
            // Reject all: sets functional off first and then saves, so the flag change is issued
            // ahead of the save call.
            WalletSecondaryButton(
                rememberLocalizedTextRes(WalletTextRes.tracking_consent_button_reject_all),
                {
                    doSetFunctional.invoke(false)
                    doSaveConsent.invoke()
                },
                modifier = Modifier
                    .padding(top = LocalAppSizes.current.default)
                    .fillMaxWidth(),
                isLoading = isLoading,
            )
            // Accept all mirrors reject all with the functional flag set on; it is explicitly
            // enabled and only shows loading like the other buttons.
            WalletPrimaryButton(
                rememberLocalizedTextRes(WalletTextRes.tracking_consent_button_all),
                {
                    doSetFunctional.invoke(true)
                    doSaveConsent.invoke()
                },
                modifier = Modifier
                    .padding(top = LocalAppSizes.current.default)
                    .fillMaxWidth(),
                enabled = true,
                isLoading = isLoading,
            )
        }
    }
}

@Composable
private fun TrackingInfoScreen(
    onNoBrowserAvailable: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WalletText(
            rememberLocalizedTextRes(WalletTextRes.tracking_consent_main_description),
            style = LocalAppTypography.current.bodyLarge,
        )
        PrivacyButton(onNoBrowserAvailable)
    }
}

/**
 * Lists the fixed essential option and the user-switchable functional option, each of which can
 * expand to show its description and scroll it into view.
 */
@Composable
private fun TrackingSettingsScreen(
    isFunctionalOn: Boolean,
    doSetFunctional: (Boolean) -> Unit,
    onNoBrowserAvailable: () -> Unit,
) {
    // Logs on every composition of the settings view, which shows the flag value each time it
    // recomposes.
    Log.d(TAG, "--> $TAG isFunctionalOn : $isFunctionalOn, ")
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shared scope for the scroll requests, since bringIntoView is a suspending call and the
        // entry callbacks are plain lambdas.
        val scope = rememberCoroutineScope()
        // One requester per entry, each bound to its own entry's modifier, so expanding an entry
        // scrolls that entry and not the other.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val bringIntoViewRequester2 = remember { BringIntoViewRequester() }

        WalletText(
            rememberLocalizedTextRes(WalletTextRes.tracking_consent_settings_description),
            style = LocalAppTypography.current.bodyLarge,
        )
        PrivacyButton(
            onNoBrowserAvailable = onNoBrowserAvailable,
        )

        // Essential option: shown as checked and disabled, with an empty change handler, so it
        // can't be turned off here.
        ExpandableOptionEntry(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
            typeName = WalletTextRes.tracking_consent_essential,
            description = WalletTextRes.tracking_consent_essential_description,
            isChecked = true,
            isEnabled = false,
            newState = { },
            scrollToEnd = {
                scope.launch { bringIntoViewRequester.bringIntoView() }
            },
        )

        // Functional option: the switch starts at the current flag and passes each change to the
        // ViewModel setter.
        ExpandableOptionEntry(
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester2),
            typeName = WalletTextRes.tracking_consent_functional,
            description = WalletTextRes.tracking_consent_functional_description,
            isChecked = isFunctionalOn,
            isEnabled = true,
            newState = {
                doSetFunctional.invoke(it)
            },
            scrollToEnd = {
                scope.launch { bringIntoViewRequester2.bringIntoView() }
            },
        )

        Spacer(modifier = Modifier.padding(LocalAppSizes.current.mini))
    }
}

/**
 * Expandable row with a label, a toggle glyph and a switch; the description appears only while
 * expanded.
 */
@Composable
private fun ExpandableOptionEntry(
    modifier: Modifier,
    typeName: WalletTextRes,
    description: WalletTextRes,
    isChecked: Boolean,
    isEnabled: Boolean,
    newState: (Boolean) -> Unit,
    scrollToEnd: () -> Unit,
) {
    // Seeded from isChecked on first composition only; after that it changes only through the
    // switch callback below, so a later different isChecked doesn't reset it.
    var checked by remember { mutableStateOf(isChecked) }
    var showDetails by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val text = rememberLocalizedTextRes(typeName)
            // Only the glyph and label area is clickable for expanding, so tapping the switch
            // toggles consent without opening the details.
            Row(
                modifier = Modifier.clickable(onClick = {
                    showDetails = !showDetails
                }),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The leading glyph switches between two character codes depending on whether
                // details are shown.
                WalletText(
                    text = if (showDetails) " \uEA2E " else " \uEA30 ",
                    style = LocalAppTypography.current.listItem,
                )
                WalletText(
                    text = text,
                    style = LocalAppTypography.current.listItem,
                )
            }
            // The local checked value is updated first so the switch redraws at once, then the new
            // value is passed on through newState.
            P24Switch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                    newState(it)
                },
                customDescriptionClick = rememberLocalizedTextRes(WalletTextRes.a11y_click_select),
                customDescriptionClickDisable = rememberLocalizedTextRes(
                    WalletTextRes.a11y_click_unselect,
                ),
                enabled = isEnabled,
                customDescriptionFalse = "$text ${
                    rememberLocalizedTextRes(
                        WalletTextRes.a11y_tracking_cookie_state_rejected,
                    )
                }",
                customDescriptionTrue = "$text ${
                    rememberLocalizedTextRes(
                        WalletTextRes.a11y_tracking_cookie_state_accepted,
                    )
                }",
            )
        }
        if (showDetails) {
            // The effect enters composition each time details open and leaves when they close, so
            // every expansion requests one scroll that brings the whole entry, now including its
            // description, into view.
            LaunchedEffect(Unit) {
                scrollToEnd.invoke()
            }
            WalletText(
                text = rememberLocalizedTextRes(description),
                style = LocalAppTypography.current.bodyMedium,
            )
        }
    }
}

/**
 * Centered text button that opens the data protection link in a custom tab.
 */
@Composable
private fun PrivacyButton(onNoBrowserAvailable: () -> Unit) {
    val context = LocalContext.current
    // Read during composition and passed to the link provider, so preview rendering can get a link
    // from a different code path than the running app.
    val isInPreviewMode = LocalInspectionMode.current

    // Icon resource handed to the custom tab helper for its no-browser case.
    val resourceId = rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.ARROW_OUT_BLACK)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        TextButton(
            onClick = {
                context.getActivity()?.also {
                    it.openUrlInCustomTab(
                        urlString = P24InfoProvider.getDataProtectionLink(isInPreviewMode),
                        noBrowserIconRes = resourceId,
                        onNoBrowserAvailable = onNoBrowserAvailable,
                    )
                }
            },
            content = { WalletText(text = rememberLocalizedTextRes(WalletTextRes.tracking_consent_button_privacy)) },
        )
    }
}

/**
 * Renders the settings view with functional off and no loading, using no-op callbacks.
 */
@Preview
@Composable
fun PreviewTrackingConsentScreen() {
    DynamicWalletAppTheme {
        TrackingConsentScreenContent(
            isInfoScreen = false,
            isFunctionalOn = false,
            doSetFunctional = {},
            doSaveConsent = {},
            onMoreDetails = {},
            onNoBrowserAvailable = {},
            isLoading = false,
        )
    }
}

/**
 * Renders the info view, so the description, privacy link and settings button label can be checked
 * together.
 */
@Preview
@Composable
fun PreviewTrackingConsentInfoScreen() {
    DynamicWalletAppTheme {
        TrackingConsentScreenContent(
            isInfoScreen = true,
            isFunctionalOn = false,
            doSetFunctional = {},
            doSaveConsent = {},
            onMoreDetails = {},
            onNoBrowserAvailable = {},
            isLoading = false,
        )
    }
}
