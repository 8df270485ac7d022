package com.dravirix.moa.walletui.ui.screens.webview.interfaces

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A tracking call of a shop page ("TrackingEvent"): a user property or an event with its parameters. */
@Serializable
data class JavaScriptWebTrackingEvent(
    val command: String,
    val name: String,
    val value: String? = null,
    val params: Map<String, JsonElement> = emptyMap(),
)
