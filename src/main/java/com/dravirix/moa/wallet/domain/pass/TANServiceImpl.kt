/*
 * Keeps the customer's open TAN jobs in memory, filled from the registration API.
 * checkForOpenValidations replaces the cached list and stamps the time of the check;
 * getOpenValidations only reads that cache, so a check must come first. Both TAN calls post JSON
 * through post, which drops the response body. After a right TAN, the job leaves the cache and its
 * passes are pulled; if that pull fails, the whole call fails.
 */
package com.dravirix.moa.wallet.domain.pass

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.wallet.api.pass.TANService
import com.dravirix.moa.wallet.api.pass.models.TanValidation
import com.dravirix.moa.wallet.data.common.network.WalletApi
import com.dravirix.moa.wallet.domain.syncupdate.SyncUpdateRepository
import io.ktor.http.HttpMethod
import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The TAN jobs of the pass service (SDKConfiguration.registrationApiConfig): "wallet/tan/open"
 * lists them, "wallet/tan/request" sends a TAN, "wallet/tan/validate" checks it; the job's passes
 * are then pulled in.
 */
internal class TANServiceImpl(
    private val walletApi: WalletApi,
    private val syncUpdateRepository: SyncUpdateRepository,
    private val clock: Clock,
) : TANService {

    /**
     * Replaced as a whole list and never changed in place, so readers on other threads see either
     * the old list or the new one.
     */
    @Volatile
    private var openValidations: List<TanValidation> = emptyList()

    /**
     * Null until the first successful fetch, so the first check always goes to the server.
     */
    @Volatile
    private var lastCheck: Instant? = null

    override suspend fun checkForOpenValidations(tanCheckTimeInMinutes: Long?): ServiceResult<Unit> {
        val last = lastCheck
        // Example: with 5 minutes and a last check 3 minutes ago, 3 < 5 skips the request. From 5
        // minutes on, it asks again. A value of 0 never skips.
        if (tanCheckTimeInMinutes != null && last != null && clock.now() - last < tanCheckTimeInMinutes.minutes) {
            return ServiceResult.Success(Unit)
        }
        return walletApi.request<List<JsonObject>>({ it.registrationApiConfig }, "wallet/tan/open")
            .map { jobs ->
                openValidations = jobs.map { TanValidation(it.getValue("jobId").jsonPrimitive.content, it.getValue("phoneNo").jsonPrimitive.content) }
                // Set only after a successful fetch, so a failed request keeps the old list and
                // lets the next call retry at once.
                lastCheck = clock.now()
            }.mapToServiceResult()
    }

    override suspend fun getOpenValidations(): ServiceResult<List<TanValidation>> = ServiceResult.Success(openValidations)

    override suspend fun requestTan(jobId: String, phoneNo: String?): ServiceResult<Unit> =
        post("wallet/tan/request", buildJsonObject {
            put("jobId", jobId)
            // When the number is null, the key is left out of the body.
            phoneNo?.let { put("phoneNo", it) }
        }).mapToServiceResult()

    override suspend fun validateTan(jobId: String, tan: String): ServiceResult<Unit> =
        post("wallet/tan/validate", buildJsonObject {
            put("jobId", jobId)
            put("tan", tan)
        }).mapCatching {
            // The job is removed before the pull, so a failed pull leaves it unlisted until the
            // next check.
            openValidations = openValidations.filter { it.jobId != jobId }
            // getOrThrow turns a failed pull into a failure of mapCatching, and so into an error
            // result.
            syncUpdateRepository.pullTanJob(jobId).getOrThrow()
            Unit
        }.mapToServiceResult()

    private suspend fun post(path: String, body: JsonObject) =
        walletApi.request<JsonObject>({ it.registrationApiConfig }, path, HttpMethod.Post, body = body.toString()).map { }
}
