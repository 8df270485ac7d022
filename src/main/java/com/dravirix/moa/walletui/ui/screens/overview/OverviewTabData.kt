package com.dravirix.moa.walletui.ui.screens.overview

import com.dravirix.moa.wallet.api.liveevent.models.event.LiveEventGroup
import com.dravirix.moa.wallet.api.messagehub.Message
import com.dravirix.moa.walletui.ui.models.LoginState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The event groups of one tab of the overview. */
data class OverviewTabData(
    val events: ImmutableList<LiveEventGroup> = persistentListOf(),
)

/**
 * What the overview has scrolled to the top for already, so that the same bubble, messages or
 * sign-in change does not make it jump again.
 */
data class OverviewJumpToTopState(
    val currentlyShowingBubbleText: String? = null,
    val notificationsAlreadyJumpedTo: ImmutableList<Message>? = null,
    val loginStateAlreadyJumpedTo: LoginState? = null,
)

/** The overview's tabs are its three event lists. */
typealias TabInfo = MainTabIdentifier
