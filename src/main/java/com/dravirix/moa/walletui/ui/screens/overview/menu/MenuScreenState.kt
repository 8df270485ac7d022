/*
 * Holds the menu screen's immutable UI state. Changes are made by copying it with new values.
 */
package com.dravirix.moa.walletui.ui.screens.overview.menu

import com.dravirix.moa.walletui.ui.models.CustomerInfo
import com.dravirix.moa.walletui.ui.models.LoginState
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * The defaults give a state with the link event already consumed, no debug dialog, a default
 * LoginState and no customer info.
 */
data class MenuScreenState(
    val onOpenExternalAccountLink: StateEventWithContent<String> = consumed(),
    val showDebugDialog: Boolean = false,
    val loginState: LoginState = LoginState(),
    val customerInfo: CustomerInfo? = null,
)
