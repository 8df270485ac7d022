package com.dravirix.moa.walletui.ui.screens.webview.interfaces

import kotlinx.serialization.Serializable

/** An app event of a shop page ("TriggerAppEvent"): its action and the url patterns it names. */
@Serializable
data class JavaScriptCustomEvent(
    val action: String,
    val patternList: List<String> = emptyList(),
)
