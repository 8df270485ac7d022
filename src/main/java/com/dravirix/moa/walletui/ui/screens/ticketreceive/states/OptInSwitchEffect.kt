/*
 * Builds a suspend coroutine block that reacts to whether the opt-in text is blank.
 */
package com.dravirix.moa.walletui.ui.screens.ticketreceive.states

import com.dravirix.moa.walletui.ui.utils.Log
import kotlinx.coroutines.CoroutineScope

internal fun optInSwitchEffect(
    onOptInChanged: (Boolean) -> Unit,
): suspend CoroutineScope.(Boolean) -> Unit = { optInTextBlank ->
    if (optInTextBlank) {
        Log.d("TicketReceiveScreen", "optInText isBlank, set accept to true")
        onOptInChanged(true)
    } else {
        Log.d("TicketReceiveScreen", "no SettingSwitchItem ")
    }
}
