package com.dravirix.moa.walletui.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** What differs between the wallet flavours: the MOA flavour and the P24 one. */
data class UIFeatureToggle(
    @get:JvmName("isMOAFlavour") val isMOA: Boolean,
    val showFanSaleView: Boolean = !isMOA,
    val showSponsorsView: Boolean = !isMOA,
    val showSouvenirTicketView: Boolean = !isMOA,
    val showGamesAppBanner: Boolean = !isMOA,
    val useTicketImageFilter: Boolean = isMOA,
    val useShortDateFormat: Boolean = isMOA,
    val roundNextScreenButton: Boolean = !isMOA,
) {
    // Half of the call sites ask for the flavour as a call.
    fun isMOA() = isMOA
}

/**
 * Without a provider, screens get the MOA flavour.
 */
val LocalAppUIFeatureToggle = staticCompositionLocalOf { UIFeatureToggle(isMOA = true) }
/**
 * The same local as a field, for Java callers.
 */
@JvmField
val localAppUIFeatureToggle = LocalAppUIFeatureToggle
