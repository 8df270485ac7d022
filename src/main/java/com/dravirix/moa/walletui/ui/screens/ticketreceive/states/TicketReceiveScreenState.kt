package com.dravirix.moa.walletui.ui.screens.ticketreceive.states

import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.screens.subviews.personalization.form.PersonalizationFormState
import com.dravirix.moa.walletui.ui.screens.ticketreceive.models.EventDateInfo
import de.palm.composestateevents.StateEvent
import de.palm.composestateevents.consumed
import java.util.Locale

/** The steps of receiving a forwarded ticket. */
sealed interface TicketReceiveClaimProgress {
    /** The ticket is shown with the conditions to accept. */
    data object Prepare : TicketReceiveClaimProgress

    /** The holder's name is asked for. */
    data object RePersonalize : TicketReceiveClaimProgress

    /** The claim is being redeemed. */
    data object Waiting : TicketReceiveClaimProgress
    /**
     * The claim failed; the step shows the text of [errorTextRes].
     */
    data class Error(val errorTextRes: WalletTextRes) : TicketReceiveClaimProgress

    /** The ticket is in the wallet. */
    data object Finished : TicketReceiveClaimProgress
}

/** Why receiving a ticket failed. */
enum class TransferError(private val textRes: WalletTextRes) {
    PERSONAL_DATA(WalletTextRes.pass_transfer_error_personal_data),
    UNKNOWN(WalletTextRes.error_unknown);

    /**
     * The message for this failure; every constant carries its own text.
     */
    fun toErrorMessageTextRes(): WalletTextRes = textRes
}

/**
 * Each part may be missing, independently of the others.
 */
data class EventVenueInfo(
    val eventVenueName: String?,
    val eventVenueLocation: String?,
    val eventVenueCountryCode: String?,
)

/** The received ticket's event, when the claim link names one the catalog knows. */
data class TicketReceiveEventInfo(
    val eventName: String?,
    val eventDateInfo: EventDateInfo?,
    val eventImageUrl: String?,
    val eventVenueInfo: EventVenueInfo?,
    val ticketPersonalizationNeeded: Boolean,
)

/** The label of the step's action button; none hides it. */
data class TicketReceiveDescriptionData(val actionButton: WalletTextRes? = null)

/**
 * A new state is in Prepare with the receive button labelled and nothing accepted yet.
 */
data class TicketReceiveScreenState(
    val claimProgressState: TicketReceiveClaimProgress = TicketReceiveClaimProgress.Prepare,
    val eventInfo: TicketReceiveEventInfo? = null,
    val descriptionData: TicketReceiveDescriptionData = TicketReceiveDescriptionData(WalletTextRes.pass_transfer_receive_button),
    val legalLinks: List<String> = emptyList(),
    val personalizationFormState: PersonalizationFormState = PersonalizationFormState(),
    val eventLegalOptInText: String? = null,
    val isAccepted: Boolean = false,
    val isAcceptedP24: Boolean = false,
    val appLocale: Locale = Locale.getDefault(),
    val shouldCloseDialog: Boolean = false,
    val onPerformLogin: StateEvent = consumed,
) {
    /**
     * The top info shows only before the claim starts.
     */
    val showTopInfo: Boolean get() = claimProgressState == TicketReceiveClaimProgress.Prepare
    /**
     * The action button is hidden only while the claim is being redeemed; the Error step shows it.
     */
    val isActionButtonVisible: Boolean get() = claimProgressState != TicketReceiveClaimProgress.Waiting
    /**
     * The event detail is offered only once the ticket is in the wallet.
     */
    val isShowEventDetailButtonVisible: Boolean get() = claimProgressState == TicketReceiveClaimProgress.Finished

    /** The close button rejects the ticket until it has been received. */
    val buttonTextEnum: WalletTextRes
        get() = if (claimProgressState == TicketReceiveClaimProgress.Finished) WalletTextRes.button_close else WalletTextRes.pass_transfer_receive_button_reject

    /** Before the claim, the conditions must be accepted (the P24 ones only outside MOA, where they are accepted for the user). */
    fun isActionButtonEnabled(isMOA: Boolean): Boolean =
        claimProgressState != TicketReceiveClaimProgress.Prepare ||
            (isAccepted || eventLegalOptInText.isNullOrBlank()) && (isMOA || isAcceptedP24)
}
