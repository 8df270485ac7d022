/*
 * Navigates the detail pane when the event arguments change, but not on the first non-blank
 * arguments it sees. A LaunchedEffect keyed on the arguments re-runs on each change and reads two
 * caller-owned states: one holds the last arguments it navigated with, and the other records
 * whether the first arguments have been consumed.
 */
package com.dravirix.moa.walletui.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.ramcosta.composedestinations.generated.destinations.DetailPaneEventDetailScreenDestination
import com.ramcosta.composedestinations.utils.toDestinationsNavigator

@Composable
fun handleContentNavArgs(
  contentNavArgs: EventDetailScreenNavArgs?,
  lastLaunchedArgsState: MutableState<EventDetailScreenNavArgs?>,
  initialArgsHandledState: MutableState<Boolean>,
  detailNavController: NavHostController
) {
  LaunchedEffect(contentNavArgs) {
    contentNavArgs?.let { args ->
      if (args != lastLaunchedArgsState.value && args.tdlEventId.isNotBlank() && initialArgsHandledState.value) {
        // Any exception from navigate is swallowed and the arguments are not recorded, so the same
        // arguments can trigger navigation again later.
        runCatching {
          detailNavController.toDestinationsNavigator().navigate(
            DetailPaneEventDetailScreenDestination(args)
          ) {
            // Replace the topmost event detail entry instead of stacking a new one
            popUpTo(DetailPaneEventDetailScreenDestination) { inclusive = true }
          }
          lastLaunchedArgsState.value = args
        }
      } else if (args != lastLaunchedArgsState.value && args.tdlEventId.isNotBlank() && !initialArgsHandledState.value) {
        // Mark initial payload so only subsequent changes trigger navigation.
        initialArgsHandledState.value = true
      }
    }
  }
}
