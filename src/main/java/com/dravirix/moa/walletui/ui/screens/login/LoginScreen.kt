/*
 * Shows the login welcome screen and connects it to the activity-scoped WalletAppViewModel.
 * LoginScreen collects the loading flag and routes both system back and the close button to
 * loginScreenCanceled before popping the screen. It also pops the screen when onLoginCompleted
 * emits. LoginContent only receives callbacks and the loading flag, so previews can render it with
 * empty lambdas and a fixed busy state. Tapping the login button calls doLogin, and the view model
 * reports progress back through isLoadingLoginData, which shows as the button's busy state.
 */
package com.dravirix.moa.walletui.ui.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.compose.runtime.LaunchedEffect
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.common.koinActivityViewModel
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.BackPressHandler
import com.dravirix.moa.walletui.ui.common.buttons.WalletButtonWhite
import com.dravirix.moa.walletui.ui.common.edgetoedge.navigationBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.edgetoedge.statusBarEdgeToEdge
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.statusbar.AdaptStatusBarTextColor
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.screens.dialog.ToolBarCloseRight
import com.dravirix.moa.walletui.ui.theme.DynamicWalletAppTheme
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography
import com.dravirix.moa.walletui.ui.utils.GenericScreenPreview
import com.dravirix.moa.walletui.ui.utils.collectLatestLifecycleAware
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    navigator: DestinationsNavigator,
    navArgs: LoginNavArgs,
    walletAppViewModel: WalletAppViewModel = koinActivityViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and the
    // resulting value is passed down as the button's busy flag.
    val isLoadingLoginData by walletAppViewModel.isLoadingLoginData.collectAsStateWithLifecycle()


    // handle back press
    BackPressHandler {
        // System back always counts as a cancellation, and the navigation argument is forwarded so
        // the view model decides what happens to app startup.
        walletAppViewModel.loginScreenCanceled(navArgs.setAppStartupToFinishOnCancel)
        navigator.popBackStack()
    }

    // handle login success
    val owner = LocalLifecycleOwner.current
    // LaunchedEffect(Unit) starts once when LoginScreen enters composition and does not restart on
    // recomposition. The inner launch runs in the lifecycle owner's scope rather than the
    // effect's, so its job is tied to that owner instead of to this composition.
    LaunchedEffect(Unit) {
        owner.lifecycleScope.launch {
            // Each emission only pops the screen off the back stack and, unlike the back paths,
            // does not call loginScreenCanceled.
            walletAppViewModel.onLoginCompleted.collectLatestLifecycleAware(owner){
                navigator.popBackStack()
            }
        }
    }

    AdaptStatusBarTextColor(LocalAppColorScheme.current.accent)
    // The Boolean passed to onNavigateBack chooses whether cancellation is reported before
    // popping; true reports and pops, while false would only pop.
    LoginContent(
        onNavigateBack = {
            if(it) walletAppViewModel.loginScreenCanceled(navArgs.setAppStartupToFinishOnCancel)
            navigator.popBackStack()
        },
        doLogin = {walletAppViewModel.doLogin()},
        isLoadingLoginData = isLoadingLoginData
    )
}

@Composable
internal fun LoginContent(onNavigateBack: (Boolean) -> Unit, doLogin: () -> Unit, isLoadingLoginData: Boolean) {
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                modifier = Modifier
                    .background(LocalAppColorScheme.current.accent)
                    .fillMaxWidth()
                    .statusBarEdgeToEdge(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The close button passes true, so closing is treated the same way as system back
                // and reports the cancellation.
                ToolBarCloseRight(
                    LocalAppColorScheme.current.accent,
                    onNavigateBack = { onNavigateBack(true) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .background(LocalAppColorScheme.current.accent)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(LocalAppSizes.current.xl)
                .padding(innerPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The four spacers declare weights of 0.6, 1, 0.8 and 1 for sharing free height, and
            // each is clamped by its own heightIn range. For example, this top gap stays between
            // default and twice default.
            Spacer(
                Modifier
                    .weight(.6f)
                    .heightIn(min = LocalAppSizes.current.default, max = LocalAppSizes.current.default * 2),
            )
            Image(
                painter = painterResource(R.drawable.doubleembleme_logo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
            // The gap under the logo may grow up to logoScreenVSpacing, which is wider than the
            // top gap's upper bound of twice default.
            Spacer(
                Modifier
                    .weight(1f)
                    .heightIn(min = LocalAppSizes.current.default, max = LocalAppSizes.current.logoScreenVSpacing),
            )
            WalletText(
                text = WalletTextRes.welcome_screen_general_headline.rememberLocalizedTextRes(),
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColorScheme.current.foreground,
                style = LocalAppTypography.current.h2,
                textAlign = TextAlign.Center,
            )
            Spacer(
                Modifier
                    .weight(.8f)
                    .heightIn(min = LocalAppSizes.current.default, max = LocalAppSizes.current.logoScreenVSpacing),
            )
            // spacedBy(large) places a fixed gap between the hint text and the button, independent
            // of the weighted spacers around this group.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(LocalAppSizes.current.large),
                modifier = Modifier.fillMaxWidth(),
            ) {

                WalletText(
                    text = WalletTextRes.welcome_screen_general_access_hint_small.rememberLocalizedTextRes(),
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColorScheme.current.foreground,
                    style = LocalAppTypography.current.bodyMedium,
                    textAlign = TextAlign.Center,
                )
                // Padding of four times default on each side makes the button narrower than the
                // hint text above it, and isbusy mirrors the view model's loading flag.
                WalletButtonWhite(
                    onClick = { doLogin() },
                    content = WalletTextRes.welcome_screen_general_login_register.rememberLocalizedTextRes(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = LocalAppSizes.current.default * 4,
                            end = LocalAppSizes.current.default * 4),
                    isbusy = isLoadingLoginData,
                )
            }
            // The bottom spacer has a larger minimum of twice default and also carries
            // navigationBarEdgeToEdge, so the navigation bar handling sits at the end of the
            // scrolling column.
            Spacer(
                Modifier
                    .weight(1f)
                    .heightIn(min = LocalAppSizes.current.default * 2, max = LocalAppSizes.current.default * 6)
                    .navigationBarEdgeToEdge(),
            )
        }
    }
}

/**
 * Renders the idle state, with the button not busy, in both light and dark themes.
 */
@PreviewLightDark
@Composable
fun LoginScreenPreview() {
    DynamicWalletAppTheme() {
        GenericScreenPreview {
            LoginContent({}, {}, false)
        }
    }
}

/**
 * Same as the idle preview, but with the loading flag set so the button shows its busy state.
 */
@PreviewLightDark
@Composable
fun LoginScreenPreview_Loading() {
    DynamicWalletAppTheme() {
        GenericScreenPreview {
            LoginContent({}, {}, true)
        }
    }
}

/**
 * Checks the layout on a small phone with the German locale while loading, where the heightIn
 * limits on the spacers govern most of the vertical spacing.
 */
@Preview(device = "id:smallphone", showBackground = true, locale = "de")
@Composable
fun LoginScreenSmallPreview() {
    DynamicWalletAppTheme() {
        GenericScreenPreview {
            LoginContent({}, {}, true)
        }
    }
}
