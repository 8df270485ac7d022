package com.dravirix.moa.walletui.ui.models

/**
 * The user's sign-in: [hasRefreshToken] while signed in, [isLoginBroken] when the sign-in has to
 * be renewed.
 */
data class LoginState(
    val hasRefreshToken: Boolean = false,
    val isLoginBroken: Boolean = false,
) {
    val isLoggedIn: Boolean get() = hasRefreshToken
}
