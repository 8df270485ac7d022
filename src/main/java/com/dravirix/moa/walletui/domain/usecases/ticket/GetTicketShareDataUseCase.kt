package com.dravirix.moa.walletui.domain.usecases.ticket

import com.dravirix.moa.addon.api.util.CustomEventDateFormatter
import com.dravirix.moa.android.core.api.locale.LocaleProvider
import com.dravirix.moa.core.api.common.OptionalServiceResult
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.liveevent.LiveEventService
import com.dravirix.moa.wallet.api.pass.PassService
import com.dravirix.moa.walletui.ui.common.i18n.TextResourceMapper

/** What forwarding a ticket hands to the system's share sheet. */
data class TicketShareData(val shareTitle: String, val shareDescription: String, val shareLink: String)

/**
 * Forwards a pass: the pass service issues its claim link (sent to the receiver by SMS and email),
 * and the share sheet gets the forwarding texts with the event's name and date and its link.
 */
class GetTicketShareDataUseCase(
    private val textResourceMapper: TextResourceMapper,
    private val passService: PassService,
    private val customEventDateFormatter: CustomEventDateFormatter,
    private val localeProvider: LocaleProvider,
    private val liveEventService: LiveEventService,
) {
    suspend fun call(tdlEventId: String, passId: String): ServiceResult<TicketShareData> {
        // The claim link comes first; if it fails, its error is returned and no share texts are
        // built.
        val claim = passService.requestNewClaimLinkForPass(passId)
        if (claim is ServiceResult.Error) return claim
        val transferData = passService.createPassTransferData(tdlEventId)
        // The date is formatted in the UI locale's language, with the event's UTC offset id when
        // there is one.
        val eventDate = customEventDateFormatter.formatEventDate(
            transferData.eventDate, null, transferData.utcOffset?.id, null, null, true, true, localeProvider.uiLocale.language,
        )
        // A result other than success, or a missing deep link, leaves the share link empty instead
        // of failing.
        val link = (liveEventService.getNativeShareData(tdlEventId) as? OptionalServiceResult.Success)?.resultObject?.deepLink
        // A null event name is left out of the description's arguments.
        return ServiceResult.Success(
            TicketShareData(
                shareTitle = textResourceMapper.mapToText(transferData.title),
                shareDescription = textResourceMapper.mapToText(transferData.message, listOfNotNull(transferData.dataEventName, eventDate)),
                shareLink = link.orEmpty(),
            )
        )
    }
}
