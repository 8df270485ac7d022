/*
 * Holds what the repersonalization screen shows: the current step, the form, the seat line, the
 * fee, and two one-shot events, one for closing and one for opening the web checkout.
 */
package com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization

import com.dravirix.moa.walletui.i18n.WalletTranslatable
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormState
import com.dravirix.moa.walletui.ui.screens.ticket.actions.personalization.ticketpersonalization.models.PersonalizationFeeInfo
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/** The steps of a new personalization. */
sealed interface PersonalizationProgress {
    /**
     * Loading is both the starting state, before the ticket has been read, and the wait for a
     * checkout URL.
     */
    data object Loading : PersonalizationProgress

    /** The new holder's data is entered. */
    data object RePersonalize : PersonalizationProgress

    /** The fee's cart is in the web checkout. */
    data object Checkout : PersonalizationProgress
    data object Finished : PersonalizationProgress
    /**
     * Error carries the text to show. From Error or Finished, the next action only closes the
     * screen.
     */
    data class Error(val errorWalletTranslatable: WalletTranslatable) : PersonalizationProgress
}

/** The web checkout of the personalization fee. */
data class CheckoutData(val checkoutUrl: String, val title: String)

data class TicketPersonalizationState(
    val progress: PersonalizationProgress = PersonalizationProgress.Loading,
    val formState: PersonalizationFormState = PersonalizationFormState(),
    val ticketSeatingInfo: String? = null,
    val personalizationFeeInfo: PersonalizationFeeInfo? = null,
    val onClosePersonalization: StateEvent = consumed,
    val onOpenWebCheckout: StateEventWithContent<CheckoutData> = consumed(),
) {
    /**
     * The save button is off only while the state is Loading, so a second tap cannot start another
     * URL request while one is still running.
     */
    val isSaveButtonEnabled: Boolean get() = progress !is PersonalizationProgress.Loading
}
