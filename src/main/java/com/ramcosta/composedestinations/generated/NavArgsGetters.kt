/*
 * Turns a navigation-arguments class into the destination spec that can decode it, then has that
 * spec build the arguments object from a back stack entry or a saved state handle. The reified
 * extensions take the Class of T and pass it to the non-inline overloads. Both overloads resolve
 * the spec through destinationWithArgsType and then call argsFrom on it. The lookup holds no state
 * and does no caching, so each call walks the class checks again. A class with no branch fails
 * with IllegalStateException rather than returning null.
 */
package com.ramcosta.composedestinations.generated

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.dravirix.moa.walletui.ui.screens.dialog.error.ErrorDialogNavArgs
import com.dravirix.moa.walletui.ui.screens.eventdetail.EventDetailScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.eventdetail.venueinfo.VenueInfoNavArgs
import com.dravirix.moa.walletui.ui.screens.login.LoginNavArgs
import com.dravirix.moa.walletui.ui.screens.overlay.OverlayDialogScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.overview.OverviewScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog.MessageHubInfoDialogScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.startup.trackingconsent.TrackingConsentScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelforward.CancelForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.cancelticket.CancelTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.FanSaleNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSalePublishNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.fansale.summary.FanSaleSummaryNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.forward.ForwardTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.handback.HandBackTicketNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.TicketPersonalizationScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketselection.TicketPersonalizationTicketSelectionNavArgs
import com.dravirix.moa.walletui.ui.screens.ticket.tabs.TicketTabNavArgs
import com.dravirix.moa.walletui.ui.screens.ticketreceive.TicketReceiveNavArgs
import com.dravirix.moa.walletui.ui.screens.webview.screens.BasketWebViewScreenNavArgs
import com.dravirix.moa.walletui.ui.screens.webview.screens.WebViewScreenNavArgs
import com.ramcosta.composedestinations.generated.destinations.DetailPaneBasketWebViewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneCancelForwardTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneCancelTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneErrorDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneFanSalePublishSuccessEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneFanSaleSummaryEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneFanSaleTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneForwardTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneHandBackTicketEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneLoginScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneMessageHubInfoDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneOverlayDialogScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPanePersonalizationTicketSelectionScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneTicketPersonalizationEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneTicketTabScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneTrackingConsentScreenDestination
import com.ramcosta.composedestinations.generated.destinations.DetailPaneWebViewEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.OverviewScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootEventDetailScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootTicketReceiveEdgeToEdgeScreenDestination
import com.ramcosta.composedestinations.generated.destinations.RootVenueInfoScreenDestination
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Because T is reified, a caller can write savedStateHandle.navArgs<LoginNavArgs>() and
 * T::class.java becomes LoginNavArgs's Class, which picks DetailPaneLoginScreenDestination below.
 */
inline fun <reified T> SavedStateHandle.navArgs(): T {
  return navArgs(T::class.java, this)
}

/**
 * This is the back stack entry counterpart of the SavedStateHandle extension above, and it
 * resolves the same spec for the same T.
 */
inline fun <reified T> NavBackStackEntry.navArgs(): T {
  return navArgs(T::class.java, this)
}

/**
 * The spec is chosen only by argsClass, so argsFrom returns that destination's own args type. The
 * cast to T is unchecked because of erasure, and it lines up only as long as each branch below
 * pairs a class with the spec whose type argument is that same class.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
  return destinationWithArgsType<T>(argsClass).argsFrom(argsContainer) as T
}

/**
 * This follows the same path as the NavBackStackEntry overload, but reads the values through the
 * spec's SavedStateHandle variant of argsFrom.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
  return destinationWithArgsType<T>(argsClass).argsFrom(argsContainer) as T
}

/**
 * The function returns a star-projected spec, so the type link between argsClass and the spec's
 * args type is kept by the branch table alone. The compiler does not check it.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
private fun <T> destinationWithArgsType(argsClass: Class<T>): TypedDestinationSpec<*> {

  // Each branch compares Class objects for equality, so a subclass of a listed args class matches
  // none of them and reaches the throwing else branch. Every class appears once, so the order of
  // the branches does not change the result.
  return when {
    // Each args class maps to exactly one destination. An args class with no branch here makes
    // both navArgs overloads throw, even if its destination exists elsewhere.
    argsClass == WebViewScreenNavArgs::class.java -> DetailPaneWebViewEdgeToEdgeScreenDestination
    argsClass == TrackingConsentScreenNavArgs::class.java -> DetailPaneTrackingConsentScreenDestination
    argsClass == OverlayDialogScreenNavArgs::class.java -> DetailPaneOverlayDialogScreenDestination
    argsClass == TicketReceiveNavArgs::class.java -> RootTicketReceiveEdgeToEdgeScreenDestination
    argsClass == TicketTabNavArgs::class.java -> DetailPaneTicketTabScreenDestination
    argsClass == ForwardTicketNavArgs::class.java -> DetailPaneForwardTicketEdgeToEdgeScreenDestination
    argsClass == CancelForwardTicketNavArgs::class.java -> DetailPaneCancelForwardTicketEdgeToEdgeScreenDestination
    argsClass == HandBackTicketNavArgs::class.java -> DetailPaneHandBackTicketEdgeToEdgeScreenDestination
    argsClass == FanSaleNavArgs::class.java -> DetailPaneFanSaleTicketEdgeToEdgeScreenDestination
    argsClass == FanSalePublishNavArgs::class.java -> DetailPaneFanSalePublishSuccessEdgeToEdgeScreenDestination
    argsClass == FanSaleSummaryNavArgs::class.java -> DetailPaneFanSaleSummaryEdgeToEdgeScreenDestination
    argsClass == BasketWebViewScreenNavArgs::class.java -> DetailPaneBasketWebViewScreenDestination
    argsClass == TicketPersonalizationScreenNavArgs::class.java -> DetailPaneTicketPersonalizationEdgeToEdgeScreenDestination
    argsClass == CancelTicketNavArgs::class.java -> DetailPaneCancelTicketEdgeToEdgeScreenDestination
    argsClass == ErrorDialogNavArgs::class.java -> DetailPaneErrorDialogScreenDestination
    argsClass == TicketPersonalizationTicketSelectionNavArgs::class.java -> DetailPanePersonalizationTicketSelectionScreenDestination
    argsClass == LoginNavArgs::class.java -> DetailPaneLoginScreenDestination
    argsClass == MessageHubInfoDialogScreenNavArgs::class.java -> DetailPaneMessageHubInfoDialogScreenDestination
    argsClass == OverviewScreenNavArgs::class.java -> OverviewScreenDestination
    argsClass == EventDetailScreenNavArgs::class.java -> RootEventDetailScreenDestination
    argsClass == VenueInfoNavArgs::class.java -> RootVenueInfoScreenDestination

    else -> throw IllegalStateException("Class $argsClass is not a destination arguments class known by this module!")
  } as TypedDestinationSpec<*>
}
