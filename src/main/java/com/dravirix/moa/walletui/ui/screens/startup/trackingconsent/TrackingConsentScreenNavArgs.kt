package com.dravirix.moa.walletui.ui.screens.startup.trackingconsent

/** [isFromSplashScreen]: the consent is asked during the start, which goes on to the overview. */
data class TrackingConsentScreenNavArgs(
    val isFromSplashScreen: Boolean,
)
