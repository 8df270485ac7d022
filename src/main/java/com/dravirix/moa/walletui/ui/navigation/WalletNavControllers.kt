package com.dravirix.moa.walletui.ui.navigation

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.navigation.NavHostController

/**
 * What the wallet's navigation hands to its host: the controller of the list pane, the one of the
 * detail pane and the navigator of the panes, so the host can take the back press.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class WalletNavControllers(
    mainNavController: NavHostController,
    detailPaneNavController: NavHostController,
    navigator: ThreePaneScaffoldNavigator<Any>,
) {
    /**
     * These rename the constructor's arguments: the primary controller holds the list pane, the
     * detail controller the detail pane, and the pane navigator moves between them.
     */
    val primaryNavController = mainNavController
    val detailNavController = detailPaneNavController
    val paneNavigator = navigator
}
