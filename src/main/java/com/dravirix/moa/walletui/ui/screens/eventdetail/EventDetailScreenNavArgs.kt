package com.dravirix.moa.walletui.ui.screens.eventdetail

import androidx.compose.runtime.saveable.listSaver
import java.io.Serializable

/**
 * The event an event detail shows, by its id; empty when none is selected. Serializable, since
 * the pane navigator keeps it as its destination's content key.
 */
data class EventDetailScreenNavArgs(
    val tdlEventId: String = "",
    val isFromDeepLink: Boolean = false,
) : Serializable

/** Keeps the selected event's arguments across configuration changes and process recreation. */
val EventDetailScreenNavArgsSaver = listSaver<EventDetailScreenNavArgs, Any>(
    save = { listOf(it.tdlEventId, it.isFromDeepLink) },
    restore = { EventDetailScreenNavArgs(it[0] as String, it[1] as Boolean) },
)
