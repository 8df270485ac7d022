/*
 * Drives the wallet SDK services from WalletSDKFactory against a StubServer that the Backend rule
 * starts for each test. Before each test Anna is signed in: an access token is fetched from the
 * server's /oauth/token endpoint with her refresh token and stored in AuthStateManager, which the
 * SDK's calls then use. Most tests first sync with loadAllLiveEventData and then read the results
 * back through the services' flows, taking the first emission of each. Some steps read server-side
 * state from WalletEndpoints, such as claim links and TANs, or set its failSync flag to force an
 * error.
 */
package com.dravirix.moa.wallet

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.wallet.api.error.CRMErrors
import com.dravirix.moa.wallet.api.error.PassClaimRedeemError
import com.dravirix.moa.wallet.api.fansale.models.OfferCreationResult
import com.dravirix.moa.wallet.api.pass.models.PassState
import com.dravirix.moa.wallet.api.ticket.models.Ticket
import de.dravirix.app.Backend
import de.dravirix.app.services.oauth.AuthStateManager
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.WalletEndpoints

/** The wallet SDK as the wallet UI gets it from WalletSDKFactory, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class WalletSDKTest {

    @get:Rule
    val backend = Backend()

    private val server get() = backend.server

    @Before
    fun signInAnna() = signIn("rt-anna")

    /**
     * JUnit makes a new instance for each test, so this cache holds only the users signed in
     * during one test. Switching back to a user reuses their token without another request.
     */
    private val accessTokens = mutableMapOf<String, String>()

    /** Signs the user in to the app with the access token of the stand-in's OAuth endpoint (once per user). */
    private fun signIn(refreshToken: String) {
        // A cached token is reused, so signing Anna in again skips the HTTP call.
        val accessToken = accessTokens.getOrPut(refreshToken) { fetchAccessToken(refreshToken) }
        AuthStateManager.getInstance(ApplicationProvider.getApplicationContext(), null)
            .replace(AuthStateManager.AuthState(accessToken, refreshToken, Long.MAX_VALUE))
    }

    private fun fetchAccessToken(refreshToken: String): String {
        // Posts a refresh_token grant as a form body and pulls access_token out of the JSON reply
        // with a regex. If the reply has no such field, the !! throws and the test fails.
        val connection = URI("${server.baseUrl}/oauth/token").toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("grant_type=refresh_token&refresh_token=$refreshToken".toByteArray()) }
        // The group captures everything up to the next double quote. For a reply containing
        // "access_token":"abc", this returns abc.
        return Regex("\"access_token\":\"([^\"]+)\"").find(connection.inputStream.reader().readText())!!.groupValues[1]
    }

    /**
     * first() suspends until the ticket flow emits and returns that one list of tickets for the
     * event.
     */
    private suspend fun tickets(tdlEventId: String): List<Ticket> =
        WalletSDKFactory.ticketService().watchTicketsForLiveEvent(tdlEventId).first()

    @Test
    fun syncFillsTheWalletAndGroupsFutureAndPastEvents() = runBlocking {
        // Success(Unit) is the result of a sync that went through without an error.
        assertEquals(ServiceResult.Success(Unit), WalletSDKFactory.liveEventLoadService().loadAllLiveEventData())

        val liveEvents = WalletSDKFactory.liveEventService()
        val future = liveEvents.watchFutureEvents().first()
        // The future events come back as exactly one group holding the one event "Summer Open
        // Air", and that group carries a grouping date.
        assertEquals(listOf(listOf("Summer Open Air")), future.map { group -> group.events.map { it.name } })
        assertTrue(future.single().groupingDate != null)
        assertEquals(listOf("ev-200"), liveEvents.watchPastEvents().first().flatMap { group -> group.events.map { it.tdlEventId } })
        // Event ev-100 has three tickets in server order: two are ASSIGNED with barcodes, and the
        // third is still ISSUING and has none.
        val passes = tickets("ev-100").map { it.pass!! }
        assertEquals(listOf(PassState.ASSIGNED, PassState.ASSIGNED, PassState.ISSUING), passes.map { it.state })
        assertEquals(listOf(true, true, false), passes.map { it.barcode != null })
        assertEquals("12", tickets("ev-100").first().printData?.seat)
    }

    @Test
    fun hidingAnEventMovesItToTheHiddenEventsAndBack() = runBlocking {
        WalletSDKFactory.liveEventLoadService().loadAllLiveEventData()
        val liveEvents = WalletSDKFactory.liveEventService()

        // The same call is used to hide and later to unhide, so it flips the event's current
        // visibility.
        liveEvents.changeVisibilityOfLiveEvent("ev-100")
        // Hiding may reach the flow only after a later emission, so this waits up to 5 seconds for
        // the first non-empty list rather than reading the first value.
        val hidden = withTimeout(5_000) { liveEvents.watchHiddenEvents().first { it.isNotEmpty() } }
        assertEquals("ev-100", hidden.single().events.single().tdlEventId)
        assertEquals(emptyList<Any>(), liveEvents.watchFutureEvents().first())

        // A sync keeps the event hidden.
        WalletSDKFactory.liveEventLoadService().loadAllLiveEventData()
        assertEquals(1, liveEvents.watchHiddenEvents().first().size)

        liveEvents.changeVisibilityOfLiveEvent("ev-100")
        // The second flip is awaited the same way, until the hidden list comes back empty.
        withTimeout(5_000) { liveEvents.watchHiddenEvents().first { it.isEmpty() } }
        assertEquals("ev-100", liveEvents.watchFutureEvents().first().single().events.single().tdlEventId)
    }

    @Test
    fun aForwardedPassGoesToTheRedeemingUserUnlessTheClaimIsTakenBack() = runBlocking {
        WalletSDKFactory.liveEventLoadService().loadAllLiveEventData()
        val passService = WalletSDKFactory.passService()

        // The cast throws ClassCastException on an Error result, which fails the test at the step
        // that produced it.
        val firstClaim = (passService.requestNewClaimLinkForPass("p-1") as ServiceResult.Success).resultObject
        // While a claim link is open, the pass shows PENDING_CLAIM to its owner.
        assertEquals(PassState.PENDING_CLAIM, tickets("ev-100").first().pass!!.state)
        assertEquals(ServiceResult.Success(Unit), passService.requestClaimInvalidationForPass(firstClaim, "p-1"))
        // WalletEndpoints records each issued link under the claim the SDK returned.
        // substringAfter keeps everything after the first "token=", or the whole link if it has
        // none.
        val takenBackToken = WalletEndpoints.claimLinks.getValue(firstClaim).substringAfter("token=")
        val secondClaim = (passService.requestNewClaimLinkForPass("p-1") as ServiceResult.Success).resultObject
        val token = WalletEndpoints.claimLinks.getValue(secondClaim).substringAfter("token=")

        // Ben redeems with Anna's pass id. The withdrawn token gives ClaimInvalid, and the fresh
        // one succeeds.
        signIn("rt-ben")
        assertEquals(ServiceResult.Error(PassClaimRedeemError.ClaimInvalid()), passService.requestRedeemOfPassClaim("p-1", takenBackToken))
        assertEquals(ServiceResult.Success(Unit), passService.requestRedeemOfPassClaim("p-1", token))
        // After redeeming, Ben's wallet has exactly one ticket for ev-100, carrying p-1 with him
        // as holder.
        val received = tickets("ev-100").single().pass!!
        assertEquals(listOf("p-1", "true", "true"), listOf(received.id, "${received.isCurrentUserPassHolder}", "${received.wasForwardedToCustomerAsHolder}"))

        signIn("rt-anna")
        // Anna needs a fresh sync to see the forward. Her copy of p-1 then reports that she no
        // longer holds it and that it was forwarded by her as purchaser.
        WalletSDKFactory.liveEventLoadService().loadAllLiveEventData()
        val forwarded = tickets("ev-100").first().pass!!
        assertEquals(listOf(false, true), listOf(forwarded.isCurrentUserPassHolder, forwarded.wasForwardedToCustomerAsPurchaser))
    }

    @Test
    fun aResaleOfferPreparedAndCompletedPutsThePassesOnResale() = runBlocking {
        WalletSDKFactory.liveEventLoadService().loadAllLiveEventData()
        val fanSale = WalletSDKFactory.fanSaleService()

        val prepared = (fanSale.prepareOfferCreation(listOf("p-1", "p-2")) as ServiceResult.Success).resultObject
        // Preparing an offer for p-1 and p-2 yields a summary to show, not another PrepareResult
        // case.
        val summary = (prepared as OfferCreationResult.PrepareResult.ShowSummary).summary
        // The fee is subtracted from the total for the credit note: 118.0 − 11.8 = 106.2, a 10%
        // fee.
        assertEquals(listOf(118.0, 11.8, 106.2), listOf(summary.totalPrice, summary.sellerFeeSum, summary.sellerCreditNoteSum))
        assertEquals("DE89 **** 3000", summary.paymentReference?.accountNumber)

        val completed = (fanSale.completeOfferCreation(listOf("p-1", "p-2")) as ServiceResult.Success).resultObject
        assertTrue((completed as OfferCreationResult.CompleteResult.Success).summary.offerId != null)
        // Only the two offered passes turn RESALE. The third ticket stays ISSUING.
        assertEquals(listOf(PassState.RESALE, PassState.RESALE, PassState.ISSUING), tickets("ev-100").map { it.pass!!.state })
    }

    @Test
    fun aValidatedTanIssuesTheWaitingPasses() = runBlocking {
        WalletSDKFactory.liveEventLoadService().loadAllLiveEventData()
        val tanService = WalletSDKFactory.tanService()

        // The open validations are fetched first, so getOpenValidations has exactly one job to
        // return.
        tanService.checkForOpenValidations(null)
        val validation = (tanService.getOpenValidations() as ServiceResult.Success).resultObject.single()
        assertEquals("+49301234567", validation.phoneNo)
        tanService.requestTan(validation.jobId)
        // A wrong TAN returns an Error without ending the job, so the correct TAN from
        // WalletEndpoints.tans is still accepted afterwards.
        assertTrue(tanService.validateTan(validation.jobId, "wrong") is ServiceResult.Error)
        assertEquals(ServiceResult.Success(Unit), tanService.validateTan(validation.jobId, WalletEndpoints.tans.getValue(validation.jobId)))

        // Validation issues the ticket that was ISSUING after the sync, and no validation is left
        // open.
        assertEquals(PassState.ASSIGNED, tickets("ev-100").last().pass!!.state)
        assertEquals(ServiceResult.Success(emptyList<Any>()), tanService.getOpenValidations())
    }

    @Test
    fun messagesOverlaysAndCatalogComeFromTheirApis() = runBlocking {
        // No wallet sync is needed here: messages, overlays and venue details each come from their
        // own API calls.
        val messageHub = WalletSDKFactory.messageHubService()
        assertEquals(ServiceResult.Success(Unit), messageHub.reloadMessages())
        assertEquals(listOf("Doors open at 17:00"), messageHub.watchMessagesForEvent("ev-100").first().map { it.headline })

        val overlays = WalletSDKFactory.overlayService()
        assertEquals("Your seats, upgraded", (overlays.loadOverlay("ov-1") as ServiceResult.Success).resultObject.headline)
        // An unknown overlay id maps to CRMErrors.OverlayNotFound rather than a general error.
        assertEquals(ServiceResult.Error(CRMErrors.OverlayNotFound()), overlays.loadOverlay("ov-9"))

        val venue = (WalletSDKFactory.onlineCatalogDataService().getVenueDetail("v-1") as ServiceResult.Success).resultObject
        assertEquals("P1 and P2, open from 15:00", venue.parking?.text)
    }

    @Test
    fun aServerErrorComesBackAsTheServicesErrorResult() = runBlocking {
        // With failSync set, the sync request fails on the server, and the SDK reports it as
        // GeneralError.InternalServerError.
        WalletEndpoints.failSync = true

        assertEquals(ServiceResult.Error(GeneralError.InternalServerError), WalletSDKFactory.liveEventLoadService().loadAllLiveEventData())
    }
}
