package com.dravirix.moa.walletui.ui.screens.overview

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.dravirix.moa.walletui.ui.navigation.DialogDestinationNavigator
import com.dravirix.moa.walletui.ui.navigation.LocalAppDisplayInformation
import com.ramcosta.composedestinations.generated.destinations.RootEventDetailScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The overview as a screen of its own graph: the list pane, whose events open their detail in the
 * same graph.
 */
@Composable
fun OverviewScreen(navigator: DestinationsNavigator, navController: NavController) {
    // Read here during composition: the click callback runs outside composition and cannot read a
    // composition local.
    val deviceDependentDialogStyle = LocalAppDisplayInformation.current.deviceDependentDialogStyle
    OverviewScreenPane(
        navController = navController,
        onListItemClick = { tdlEventId -> navigator.navigate(RootEventDetailScreenDestination(tdlEventId)) },
        showHeader = true,
        onTanValidation = { DialogDestinationNavigator.navigateToTanValidationScreen(deviceDependentDialogStyle, navigator) },
    )
}
