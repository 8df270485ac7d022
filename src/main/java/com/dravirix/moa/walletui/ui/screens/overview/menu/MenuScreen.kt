/*
 * Renders the wallet menu as a navigation destination: a toolbar, a scrollable list of in-app
 * actions and external links, the signed-in customer's identity, a login or logout button and the
 * app version. MenuScreen collects UI state from MenuScreenViewModel and the logout-progress flag
 * from WalletAppViewModel, then passes values and callbacks into the stateless MenuScreenContent.
 * One-shot events from the view model, such as opening the external account link, are consumed
 * through EventEffect. Returning from the system push settings rechecks the notification
 * permission, reports it and pops the screen. A debug dialog opens when the state flag is set,
 * which a long press on the customer block requests.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dravirix.moa.walletui.common.getActivity
import com.dravirix.moa.walletui.common.koinActivityViewModel
import com.dravirix.moa.walletui.domain.WalletUIConfigProvider
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.colorAppVersion
import com.dravirix.moa.walletui.ui.common.buttons.secondary.WalletSecondaryButton
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.icon.IconResourceEnum
import com.dravirix.moa.walletui.ui.common.icon.rememberIconResourceMapper
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptStatusBarTextColor
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.models.CustomerInfo
import com.dravirix.moa.walletui.ui.models.LoginState
import com.dravirix.moa.walletui.ui.screens.dialog.DialogToolBar
import com.dravirix.moa.walletui.ui.screens.overview.menu.debug.DebugDialog
import com.dravirix.moa.walletui.ui.screens.startup.trackingconsent.TrackingConsentScreenContent
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.utils.Log
import com.dravirix.moa.walletui.ui.utils.longClickable
import com.dravirix.moa.walletui.ui.utils.openUrlInCustomTab
import com.dravirix.moa.walletui.utilp24only.P24InfoProvider
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.generated.destinations.RootTrackingConsentScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import de.palm.composestateevents.EventEffect

import kotlinx.coroutines.launch

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.annotation.KoinExperimentalAPI

/**
 * Log tag for entries written by MenuScreen and MenuScreenContent; the external link rows log
 * under their own row text instead.
 */
private const val TAG = "MenuScreen"

/**
 * Root-graph destination whose dependencies default to Koin lookups, so callers normally pass only
 * the navigator.
 */
@OptIn(KoinExperimentalAPI::class)
@Destination<RootGraph>
@Composable
fun MenuScreen(
    navigator: DestinationsNavigator,
    walletAppViewModel: WalletAppViewModel = koinActivityViewModel(),
    viewModel: MenuScreenViewModel = koinViewModel(),
    walletUIConfigProvider: WalletUIConfigProvider = koinInject()
) {
// ------------------------
// ------- States --------
// ----------------------//

// When the user logs out, the logout flow changes the app's authentication state immediately.
// This causes LoginState to update right away (e.g., to "Logged Out"), even before the logout
// API call finishes. Therefore, LoginState change is not a reliable signal for showing
// loading indicators, and we use a separate local flag isInLogoutFlow that reacts
// to state changes of the logout.
    val isInLogoutFlow by walletAppViewModel.isInLogoutFlow.collectAsStateWithLifecycle()

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates that arrive while the screen is stopped are picked up on return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recomposition; only the debug refresh action posts a
    // snackbar to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Scope tied to this composition, needed because showSnackbar is a suspend call and cannot run
    // directly in a click lambda.
    val coroutineScope = rememberCoroutineScope()

// ------------------------
// ------- Setup --------
// ----------------------//

    val context = LocalContext.current
    // Runs when the user comes back from the system notification settings, whatever the result
    // code, because the permission is read directly instead of from the result. Below API 33
    // nothing is reported and only the back navigation happens.
    val handlePushSettingsResult: (ActivityResult) -> Unit = { result ->

        Log.d(TAG, "systemPushSettingsForResult : $result")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If the context does not resolve to an activity, no decision is reported, but
            // popBackStack below still runs.
            context.getActivity()?.let {
                // POST_NOTIFICATIONS only exists as a runtime permission from API 33, which is why
                // this check sits behind the TIRAMISU guard.
                val granted = ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
                Log.d(TAG, "@@ rememberLauncherForActivityResult granded : $granted")
                // Passes the current granted or denied value so the view model's stored decision
                // matches what the user set in the system screen.
                walletAppViewModel.updatePushPermissionUserDecision(granted)
            }
        }

        navigator.popBackStack()
    }
    // Must be registered unconditionally during composition, before any launch;
    // openSystemPushSettings receives it and starts the settings intent through it.
    val systemPushSettingsForResult = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = handlePushSettingsResult
    )

    // Resolved here during composition because the EventEffect action below is not composable and
    // cannot look it up itself.
    val iconRes = rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.ARROW_OUT_BLACK)

// --------------------------------------
// ------- Effect and Event Handling --------
// ------------------------------------//

// ----- event handling - navigation -----  //

    EventEffect(
        event = state.onOpenExternalAccountLink,
        onConsumed = viewModel::onOpenExternalAccountLinkConsumed,
        action = { url ->
            context.getActivity()?.openUrlInCustomTab(
                urlString = url,
                noBrowserIconRes = iconRes,
                onNoBrowserAvailable = viewModel::onNoBrowserAvailable)
        }
    )

// ----- view rendering -----  //

    Scaffold(modifier = Modifier
        .fillMaxSize(),
        topBar = {
            AdaptStatusBarTextColor(LocalAppColorScheme.current.background)
            DialogToolBar(
                modifier = Modifier.statusBarEdgeToEdge(),
                onDismiss = { navigator.navigateUp() }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = LocalAppColorScheme.current.background,
        content = { innerPadding ->

            MenuScreenContent(
                modifier = Modifier.padding(innerPadding),
                onDismiss = { navigator.navigateUp() },
                loginState = state.loginState,
                customerInfo = state.customerInfo,
                onShowTrackingConsent = {
                    navigator.navigate(RootTrackingConsentScreenDestination(false))
                },
                onShowInfoDialog = { viewModel.showDebugDialog() },
                onPerformLogin = walletAppViewModel::doLogin,
                onPerformLogout = walletAppViewModel::doLogout,
                onOpenExternalAccountUrl = viewModel::onOpenExternalAccountOverviewInvoked,
                onOpenSystemPushSettings = {
                    walletAppViewModel.openSystemPushSettings(context, systemPushSettingsForResult)
                },
                onNoBrowserAvailable = viewModel::onNoBrowserAvailable,
                walletUIConfigProvider = walletUIConfigProvider,
                isInLogoutFlow = isInLogoutFlow,
            )
        }
    )

//---------------------------------
// ------- Debug Handling --------
//-------------------------------//

    if (state.showDebugDialog) {
        // Keyed on viewModel so DebugDialog gets the same lambda instance across recompositions;
        // since this sits inside the if, all three callbacks are dropped when the dialog closes
        // and rebuilt when it opens again.
        val onDismissDebugDialog = remember(viewModel) {
            { viewModel.hideDebugDialog() }
        }
        // Keyed on both viewModel and coroutineScope because the lambda captures both.
        val onRefreshCb = remember(viewModel, coroutineScope) {
            {
                // Starts the refresh first; the snackbar is shown right after without waiting for
                // the refresh to finish.
                viewModel.forceTicketRefresh()
                // showSnackbar suspends until the snackbar is dismissed, so it is launched rather
                // than awaited in the click.
                coroutineScope.launch { snackbarHostState.showSnackbar("Reloading tickets") }
                // launch returns a Job, which would make this lambda's type () -> Job; the
                // explicit Unit keeps it () -> Unit to match onRefreshTicket.
                Unit
            }
        }
        // Wired to the dialog's onDeleteEvents slot, so that dialog action deletes locally stored
        // passes.
        val onDeleteLocalPasses = remember(viewModel) {
            { viewModel.deleteLocalPasses() }
        }
        // Receives the same loginState and customerInfo as the menu content, so both show the same
        // login data.
        DebugDialog(
            onDismissRequest = onDismissDebugDialog,
            onRefreshTicket = onRefreshCb,
            onDeleteEvents = onDeleteLocalPasses,
            loginState = state.loginState,
            customerInfo = state.customerInfo
        )
    }
}

//region Menu Content (Sub Composes)

@Composable
internal fun MenuScreenContent(
    onDismiss: () -> Unit,
    loginState: LoginState,
    customerInfo: CustomerInfo?,
    onShowTrackingConsent: () -> Unit,
    onShowInfoDialog: () -> Unit,
    onPerformLogin: () -> Unit,
    onPerformLogout: () -> Unit,
    onOpenSystemPushSettings: () -> Unit,
    onOpenExternalAccountUrl: () -> Unit,
    onNoBrowserAvailable: () -> Unit,
    modifier: Modifier = Modifier,
    walletUIConfigProvider: WalletUIConfigProvider,
    isInLogoutFlow: Boolean,
) {
    // Remembered so the scroll position survives recomposition of this content.
    val scrollState = rememberScrollState()
    // True when rendered in an IDE preview; passed to every P24InfoProvider link getter and used
    // as the key for their remembered lambdas.
    val isPreview = LocalInspectionMode.current

    // The caller's modifier, the Scaffold inner padding, is chained after verticalScroll, so that
    // padding applies to the scrolled content instead of shrinking the scroll viewport.
    Column(
        modifier = Modifier
            .padding(LocalAppSizes.current.default)
            .fillMaxSize()
            .verticalScroll(scrollState)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // Title
        WalletText(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { heading() },
            text = rememberLocalizedTextRes(WalletTextRes.menu_headline),
            style = LocalAppTypography.current.h1,
            color = LocalAppColorScheme.current.typoHeader,
        )

        // Default-size gap between the headline and the first divider.
        Spacer(modifier = Modifier.height(LocalAppSizes.current.default))

        // Top border of the list; each MenuElement draws its own divider below, so every row ends
        // up enclosed.
        HorizontalDivider(color = LocalAppColorScheme.current.cardOutline)

        // Does not open a URL itself; the view model later emits onOpenExternalAccountLink, which
        // the EventEffect in MenuScreen consumes to open the custom tab.
        MenuAppActionElement(
            text = rememberLocalizedTextRes(WalletTextRes.menu_action_show_account),
            onClick = { onOpenExternalAccountUrl() }
        )

        // The URL is passed as a lambda and only read on click; remember keyed on isPreview keeps
        // the same lambda instance across recompositions.
        MenuExternalLinkElement(
            text = rememberLocalizedTextRes(WalletTextRes.menu_action_app_guide),
            url = remember(isPreview) {
                { P24InfoProvider.getUtilisationGuideLink(isPreview) }
            },
            onNoBrowserAvailable = onNoBrowserAvailable
        )
        // Same lazy, remembered URL pattern as the row above, for the help center link.
        MenuExternalLinkElement(
            text = rememberLocalizedTextRes(WalletTextRes.menu_action_helpcenter),
            url = remember(isPreview) {
                { P24InfoProvider.getHelpCenterLink(isPreview) }
            },
            onNoBrowserAvailable = onNoBrowserAvailable
        )
        // Terms and conditions link, read from P24InfoProvider only when tapped.
        MenuExternalLinkElement(
            text = rememberLocalizedTextRes(WalletTextRes.menu_action_terms_condition),
            url = remember(isPreview) {
                { P24InfoProvider.getTermsAndConditionLink(isPreview) }
            },
            onNoBrowserAvailable = onNoBrowserAvailable
        )
        // Legal notice link, read from P24InfoProvider only when tapped.
        MenuExternalLinkElement(
            text = rememberLocalizedTextRes(WalletTextRes.menu_action_legal_notice),
            url = remember(isPreview) {
                { P24InfoProvider.getLegalNoticeLink(isPreview) }
            },
            onNoBrowserAvailable = onNoBrowserAvailable
        )
        // Data protection link; this is the last external link before the in-app actions.
        MenuExternalLinkElement(
            text = rememberLocalizedTextRes(WalletTextRes.menu_action_data_protection),
            url = remember(isPreview) {
                { P24InfoProvider.getDataProtectionLink(isPreview) }
            },
            onNoBrowserAvailable = onNoBrowserAvailable
        )
        //region App Element

        val isPushSettingsRes = WalletTextRes.menu_action_push_settings
        // Looked up through the localization helper like every other label on this screen.
        val text = rememberLocalizedTextRes(isPushSettingsRes)
        // Calls openSystemPushSettings in MenuScreen; the result handler there pops this screen
        // when the user returns.
        MenuAppActionElement(
            text = text,
            onClick = onOpenSystemPushSettings
        )

        //endregion

        //region App Element

        val trackingConsentRes = WalletTextRes.menu_action_tracking_consent
        // Label for the tracking consent row.
        val consentText = rememberLocalizedTextRes(trackingConsentRes)
        // Navigates to the tracking consent destination with false as its argument; the log line
        // follows the navigation call.
        MenuAppActionElement(
            text = consentText,
            onClick = {
                onShowTrackingConsent()
                Log.d(TAG, "@@ showTrackingConsent true")
            }
        )

        //endregion

        if (loginState.isLoggedIn && !loginState.isLoginBroken) {

            //region Login Visibility

            val fullname = remember(customerInfo) { customerInfo?.fullName() ?: "" }

            // Shown only while logged in with an intact login; a long press here requests the
            // debug dialog, and the block sizes to its content so only the text area reacts.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = LocalAppSizes.current.large)
                    .wrapContentWidth()
                    .longClickable(onShowInfoDialog, false),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {

                // Static caption above the customer's name.
                WalletText(
                    text = rememberLocalizedTextRes(WalletTextRes.menu_login_name),
                    style = LocalAppTypography.current.bodyLarge,
                    textAlign = TextAlign.Center
                )

                // Empty when customerInfo is null, because fullname falls back to an empty string.
                WalletText(
                    text = fullname,
                    style = LocalAppTypography.current.bodyLargeBold,
                    textAlign = TextAlign.Center
                )

                // The email falls back to an empty string when there is no customer info.
                WalletText(
                    text = customerInfo?.email ?: "",
                    style = LocalAppTypography.current.bodyLarge,
                    textAlign = TextAlign.Center
                )
            }


            // Closes the customer block off from the login or logout button below.
            HorizontalDivider(color = LocalAppColorScheme.current.cardOutline)

            //endregion
        }

        //region Logout Visibility

        Spacer(modifier = Modifier.size(LocalAppSizes.current.large))

        // Same condition as the customer block, so the logout button appears exactly when the
        // identity is shown; logged-out and broken-login states both fall to the login button.
        if (loginState.isLoggedIn && !loginState.isLoginBroken) {
            // The logout call runs first and onDismiss navigates up right after, so the loading
            // spinner from isInLogoutFlow only shows while the screen is still composed.
            WalletSecondaryButton(
                text = rememberLocalizedTextRes(WalletTextRes.menu_button_logout),
                onClick = {
                    onPerformLogout()
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth(),
                // only for Logout button -> not possible do decide on OverviewViewModel side for
                // nice and smooth behaviour. So we use it from WalletAppViewModel
                isLoading = isInLogoutFlow,
            )
        } else {
            // The login call runs and then the menu is dismissed; no loading state is passed for
            // this button.
            WalletSecondaryButton(
                text = rememberLocalizedTextRes(WalletTextRes.menu_button_login),
                onClick = {
                    onPerformLogin()
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth()
            )
        }

        //endregion

        Spacer(modifier = Modifier.height(LocalAppSizes.current.large))

        // Centers the version label horizontally beneath the button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Version label built from walletUIConfigProvider.versionName, in the small body style
            // and the app-version color.
            WalletText(
                text = "${walletUIConfigProvider.versionName} (${walletUIConfigProvider.versionName})",
                style = LocalAppTypography.current.bodySmall,
                color = colorAppVersion(),
            )
        }

        // Because of EdgeToEdge mode, the system bottom navigation bar overlays the app's content.
        // This spacer keeps the last element clear of the navigation bar.
        Spacer(modifier = Modifier.navigationBarEdgeToEdge())

    }
}
//endregion
//region Menu External Link

@Composable
fun MenuExternalLinkElement(
    text: String,
    url: () -> String?,
    onNoBrowserAvailable: () -> Unit
) {

    // Captured so the click handler can resolve the activity at tap time.
    val context = LocalContext.current

    // Only logs the custom tab result, using the row text as the log tag; the result does not
    // change any state.
    val chromeTabActivityForResult = { result: ActivityResult ->
        Log.d(text, "chromeTabActivityForResult : $result")
    }

    // Each link row registers its own launcher, and openUrlInCustomTab opens the tab through it.
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = chromeTabActivityForResult
    )

    // Resolved during composition because the click lambda cannot call composable lookups.
    val iconRes =
        rememberIconResourceMapper().resourceIdFromEnum(IconResourceEnum.ARROW_OUT_BLACK)

    // On click, url() is evaluated and handed to openUrlInCustomTab; if the context has no
    // activity, the tap does nothing.
    MenuElement(modifier = Modifier
        .fillMaxWidth()
        .clickable(
            onClick = {
                context
                    .getActivity()
                    ?.openUrlInCustomTab(
                        urlString = url(),
                        noBrowserIconRes = iconRes, onNoBrowserAvailable = onNoBrowserAvailable,
                        resultLauncher = activityResultLauncher
                    )
            }
        ), text = text)
}
//endregion
//region App Action Element

@Composable
fun MenuAppActionElement(
    text: String,
    onClick: () -> Unit
) {

    // The whole full-width row is the click target, not just the text.
    MenuElement(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        text = text)
}
//endregion
//region Menu Element

@Composable
fun MenuElement(
    text: String,
    modifier: Modifier = Modifier
) {

    // The caller's modifier, including its clickable, wraps both the text and the divider, so a
    // tap on either counts.
    Column(
        modifier = modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
    ) {

        // Default padding above and below gives each row its height; the text uses the primary
        // color and the menu typography.
        WalletText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = LocalAppSizes.current.default,
                    bottom = LocalAppSizes.current.default
                ),
            text = text,
            color = LocalAppColorScheme.current.primary,
            style = LocalAppTypography.current.menu
        )

        // Bottom border of the row; together with the divider above the first row, it closes every
        // entry.
        HorizontalDivider(
            color = LocalAppColorScheme.current.cardOutline
        )

    }
}
//endregion
//region Preview

@Preview
@Composable
fun PreviewTrackingConsentScreen() {
    // Wraps the preview in the app theme so the Local color, size and typography values resolve.
    DynamicWalletAppTheme {

        // Shows the tracking consent content in info mode with fixed sample flags and no-op
        // callbacks, so it renders without view models.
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
//endregion
