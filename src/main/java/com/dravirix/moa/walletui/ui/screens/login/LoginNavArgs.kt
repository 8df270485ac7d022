package com.dravirix.moa.walletui.ui.screens.login

/**
 * [setAppStartupToFinishOnCancel]: the login is a step of the app's start, so cancelling it ends
 * the start sequence.
 */
data class LoginNavArgs(
    val setAppStartupToFinishOnCancel: Boolean = false,
)
