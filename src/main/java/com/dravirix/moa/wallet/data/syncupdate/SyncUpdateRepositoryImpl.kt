/*
 * Runs the wallet's calls to the pass service and keeps the local tables in step with it.
 * updateContent fetches the sync and hands it to WalletDBRepository.storeSync, either for one
 * event or for all of them. Claims, hand-back and repersonalization are POSTs whose success is
 * followed by a sync of the pass's event; the event id is looked up in the stored Pass row.
 * Issuing updates and finished TAN jobs trigger a sync and then report the arrival time on
 * watchIssuingArrived.
 */
package com.dravirix.moa.wallet.data.syncupdate

import com.dravirix.moa.wallet.api.error.PassClaimCreateError
import com.dravirix.moa.wallet.api.error.PassClaimRedeemError
import com.dravirix.moa.wallet.api.pass.models.PersonalizationData
import com.dravirix.moa.wallet.data.common.network.WalletApi
import com.dravirix.moa.wallet.data.common.persistence.db.local.WalletDBRepository
import com.dravirix.moa.wallet.data.syncupdate.models.PassTicketUpsert
import com.dravirix.moa.wallet.domain.syncupdate.SyncUpdateRepository
import com.dravirix.moa.wallet.generated.pass.PSSyncDTO
import io.ktor.http.HttpMethod
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The pass service of the registered device (SDKConfiguration.registrationApiConfig): the sync of
 * the signed-in customer's events and passes ("wallet/sync"), their claims ("wallet/claims..."),
 * hand back, repersonalization and TAN jobs. Each change is followed by a sync of the pass's event.
 */
class SyncUpdateRepositoryImpl(
    private val walletApi: WalletApi,
    private val walletDBRepository: WalletDBRepository,
    private val clock: Clock,
) : SyncUpdateRepository {

    /**
     * There is no replay, so only current collectors hear an arrival. The one extra slot lets a
     * single emit go through without waiting for a slow collector.
     */
    private val issuingArrived = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    override val watchIssuingArrived: SharedFlow<Long> = issuingArrived

    /**
     * ("E1", false) requests wallet/sync?tdlEventId=E1 and replaces only E1's tickets and passes.
     * A null id or forceFullLoad requests everything and gives storeSync a null id, which also
     * prunes events. Result.map rethrows what storeSync throws rather than wrapping it.
     */
    override suspend fun updateContent(tdlEventId: String?, forceFullLoad: Boolean): Result<Unit> =
        walletApi.request<PSSyncDTO>(
            { it.registrationApiConfig }, "wallet/sync",
            query = if (tdlEventId == null || forceFullLoad) emptyMap() else mapOf("tdlEventId" to tdlEventId),
        ).map { sync ->
            walletDBRepository.storeSync(
                tdlEventId = tdlEventId.takeUnless { forceFullLoad },
                events = sync.events,
                upserts = sync.passes.map { PassTicketUpsert(it.tdlEventId, it.tdlTicketId, it) },
            )
        }

    /**
     * An empty Event table is taken to mean a load from the API is needed.
     */
    override suspend fun apiUpdateNeeded(): Boolean = !walletDBRepository.hasLiveEvents()

    /**
     * A null personalization sends both names as JSON null. The mapped statuses get claim errors,
     * and any other failure gets WalletApi's general error. After a successful redeem,
     * updateContent() runs, and its failure becomes this result's failure through mapCatching.
     */
    override suspend fun redeemClaim(passId: String, token: String, personalizationData: PersonalizationData?): Result<Unit> =
        post("wallet/claims/redeem", buildJsonObject {
            put("passId", passId)
            put("token", token)
            put("firstName", personalizationData?.firstName)
            put("lastName", personalizationData?.lastName)
        }) { status ->
            when (status) {
                404, 410 -> PassClaimRedeemError.ClaimInvalid()
                409 -> PassClaimRedeemError.SameUser()
                else -> null
            }
        }.mapCatching { updateContent().getOrThrow() }

    /**
     * The timestamp is emitted only after a successful sync; a failed sync emits nothing and
     * reports nothing.
     */
    override suspend fun handleIssuingUpdate() {
        updateContent().onSuccess { issuingArrived.emit(clock.now().toEpochMilliseconds()) }
    }

    /**
     * Reads the boolean "done" field of the job answer. Only true starts handleIssuingUpdate, so a
     * caller polls again after false.
     */
    override suspend fun pullTanJob(jobId: String): Result<Boolean> =
        walletApi.request<JsonObject>({ it.registrationApiConfig }, "wallet/tan/job", query = mapOf("jobId" to jobId))
            .map { it.getValue("done").jsonPrimitive.boolean }
            .onSuccess { done -> if (done) handleIssuingUpdate() }

    /**
     * Both names are sent as given, with no checks, next to the pass id.
     */
    override suspend fun repersonalizePass(passId: String, repersonalizationData: PersonalizationData): Result<Unit> =
        passAction(passId, "wallet/passes/repersonalize", buildJsonObject {
            put("passId", passId)
            put("firstName", repersonalizationData.firstName)
            put("lastName", repersonalizationData.lastName)
        })

    /**
     * 409 becomes ClaimNotAllowed, and on success the claim id is the "claimId" string. The event
     * sync's result is ignored here, so the id is returned even when that sync fails.
     */
    override suspend fun requestClaimLink(passId: String): Result<String> =
        post("wallet/claims", buildJsonObject { put("passId", passId) }) { status ->
            if (status == 409) PassClaimCreateError.ClaimNotAllowed() else null
        }.map { it.getValue("claimId").jsonPrimitive.content }
            .onSuccess { syncEventOfPass(passId) }

    override suspend fun cancelClaimLink(claimId: String, passId: String): Result<Unit> =
        passAction(passId, "wallet/claims/invalidate", buildJsonObject {
            put("claimId", claimId)
            put("passId", passId)
        })

    override suspend fun handbackPass(passId: String): Result<Unit> =
        passAction(passId, "wallet/passes/handback", buildJsonObject { put("passId", passId) })

    /**
     * mapCatching turns a failed follow-up sync into this call's failure, even though the POST
     * itself succeeded.
     */
    private suspend fun passAction(passId: String, path: String, body: JsonObject): Result<Unit> =
        post(path, body).mapCatching { syncEventOfPass(passId).getOrThrow() }

    /**
     * A pass with no stored row gives a null event id, which turns this into a sync of all events.
     */
    private suspend fun syncEventOfPass(passId: String): Result<Unit> =
        updateContent(walletDBRepository.loadPass(passId)?.tdlEventId)

    /**
     * The JSON object is encoded to a string body, and by default no status gets its own error.
     */
    private suspend fun post(path: String, body: JsonObject, errorFor: (Int) -> com.dravirix.moa.core.api.error.SDKException? = { null }) =
        walletApi.request<JsonObject>({ it.registrationApiConfig }, path, HttpMethod.Post, body = Json.encodeToString(body), errorFor = errorFor)
}
