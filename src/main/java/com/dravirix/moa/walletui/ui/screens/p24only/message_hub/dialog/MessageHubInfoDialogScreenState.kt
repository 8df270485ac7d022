/*
 * Holds what the message hub dialog draws: the list, which entry to highlight, the loading
 * outcome, the locale and a one-shot scroll request.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog

import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.wallet.api.messagehub.Message
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import java.util.Locale

/** Whether the messages are being loaded, are there, or could not be loaded. */
sealed interface MessageHubLoadingState {
    data object Loading : MessageHubLoadingState
    data object Loaded : MessageHubLoadingState
    /**
     * Carries the SDK's error message so the dialog can show why the reload failed.
     */
    data class Error(val errorTextRes: SDKErrorMessage) : MessageHubLoadingState
}

/**
 * messages stays null until the first list arrives, which is not the same as an empty list.
 * onScrollToIndex starts consumed, so nothing scrolls before a match is found.
 */
data class MessageHubInfoDialogScreenState(
    val messages: List<Message>? = null,
    val highlightedMessageId: String? = null,
    val messageHubLoadingState: MessageHubLoadingState = MessageHubLoadingState.Loading,
    val appLocale: Locale = Locale.getDefault(),
    val onScrollToIndex: StateEventWithContent<Int> = consumed(),
)
