/*
 * Holds the one-shot event that carries a souvenir ticket URL. It starts consumed, so nothing
 * fires at first.
 */
package com.dravirix.moa.walletui.ui.screens.p24only.souvenirticket

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class SouvenirTicketState(
    val onOpenSouvenirTicketState: StateEventWithContent<String> = consumed(),
)
