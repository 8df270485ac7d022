/*
 * Shows the logo until the splash view model knows the next start step. It then tells the app view
 * model that step and navigates. The first tracking consent question leads to the consent screen,
 * marked as coming from the splash. Any other step runs the app's post-splash check and opens the
 * overview. Either way the splash is removed from the back stack, so back never returns to it.
 */
package com.dravirix.moa.walletui.ui.screens.startup.fakesplash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravirix.moa.walletui.R
import com.dravirix.moa.walletui.common.koinActivityViewModel
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.wallet.AppStartSequenceStep
import com.dravirix.moa.walletui.wallet.WalletAppViewModel
import com.ramcosta.composedestinations.generated.destinations.FakeSplashScreenDestination
import com.ramcosta.composedestinations.generated.destinations.OverviewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTrackingConsentScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.palm.composestateevents.NavigationEventEffect
import org.koin.compose.viewmodel.koinViewModel

/**
 * The start of the wallet: the logo until the start sequence knows its next step, the tracking
 * consent or the overview; the splash then leaves the back stack.
 */
@Composable
fun FakeSplashScreen(
    navigator: DestinationsNavigator,
    viewModel: FakeSplashScreenViewModel = koinViewModel(),
    walletAppViewModel: WalletAppViewModel = koinActivityViewModel(),
) {
    val nextStep by viewModel.nextStep.collectAsStateWithLifecycle()

    // Runs once for each triggered step and then calls onNextStepConsumed, so recomposition does
    // not navigate twice.
    NavigationEventEffect(event = nextStep, onConsumed = viewModel::onNextStepConsumed) { step ->
        walletAppViewModel.setStartupStep(step)
        // The consent screen is told it comes from the splash, so after answering it continues to
        // the overview instead of going back.
        val direction = if (step == AppStartSequenceStep.TRACKING_CONSENT) {
            RootTrackingConsentScreenDestination(isFromSplashScreen = true)
        } else {
            // Runs only on the overview path, before navigating there.
            walletAppViewModel.startupCheckAfterSplashOrConsent()
            OverviewScreenDestination()
        }
        navigator.navigate(direction) {
            // Inclusive removes the splash itself along with anything above it.
            popUpTo(FakeSplashScreenDestination) { inclusive = true }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(LocalAppColorScheme.current.background),
        contentAlignment = Alignment.Center,
    ) {
        // The logo is decorative, so screen readers skip it.
        Image(painter = painterResource(R.drawable.ic_logo), contentDescription = null)
    }
}
