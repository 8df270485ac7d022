package com.dravirix.moa.walletui.ui.screens.p24only.message_hub.dialog

/**
 * The message to show (highlighted in the list), the event whose news are listed (all messages
 * without one), and whether a deep link opened the dialog.
 */
data class MessageHubInfoDialogScreenNavArgs(
    val messageId: String? = null,
    val tdlEventId: String? = null,
    val isFromDeepLink: Boolean = false,
)
