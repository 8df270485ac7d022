/*
 * Calls a remote shopping-cart service over Ktor. One POST creates a cart, and one PATCH assigns a
 * ticket to an existing cart. Both calls run on the injected dispatcher and need a customer id and
 * access token from getLoadingInfo. Both build their URL from remote config through
 * getServicePath. Non-success statuses become SDK errors, and every thrown Throwable is caught and
 * wrapped by mapException, so callers always receive a Result instead of an exception.
 */
package com.dravirix.moa.wallet.data.common.network

import com.dravirix.moa.core.api.error.DataError
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.data.common.network.api.KtorApi
import com.dravirix.moa.core.data.common.persistence.db.CoreDBRepository
import com.dravirix.moa.core.domain.config.RemoteConfigRepository
import com.dravirix.moa.wallet.api.pass.RepersonalizationError
import com.dravirix.moa.wallet.generated.cart.MCAdd2CartResponseDTO
import com.dravirix.moa.wallet.generated.cart.MCApiErrorDTO
import com.dravirix.moa.wallet.generated.cart.MCAssignTicketsToOrderDTO
import com.dravirix.moa.wallet.generated.cart.MCPersonalizationDataDTO
import com.dravirix.moa.wallet.generated.cart.MCShoppingCartCreationRequestDTO
import com.dravirix.moa.wallet.generated.cart.MCShoppingCartCreationResponseDTO
import com.dravirix.moa.wallet.generated.cart.MCTicketsToAssignDTO

import io.ktor.client.call.body
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * API-wrapper to call the MC-Repersonalization-API endpoints.
 */
internal class MyCartRepersonalizationAPIImpl(
    private val ktorApi: KtorApi,
    private val coreDBSource: CoreDBRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MyCartRepersonalizationAPI, KtorApi by ktorApi
{
    // Creates a cart on the server. Only 201 Created counts as success. Every other status is
    // turned into an SDKException by extractProblem and thrown, which sends it to the catch block
    // below.
    override suspend fun createNewShoppingCart(): Result<MCShoppingCartCreationResponseDTO> =
        withContext(dispatcher) {
            try {
                val loadingInfo = getLoadingInfo()
                val accessToken = loadingInfo.accessToken
                // Both the customer id and the token must be present. Throwing here ends in the
                // catch block, so the caller gets Result.failure rather than an exception.
                if (loadingInfo.customerId == null || accessToken == null) {
                    throw GeneralError.NoAccessToken()
                }

                // Config is read here only for the affiliate. getServicePath reads it again, and
                // it throws MissingConfiguration on its own if repersonalizationBaseUrl is absent.
                val config = remoteConfigRepository.getRemoteConfig()
                ?: throw GeneralError.MissingConfiguration
                val servicePath = getServicePath()
                val language = coreDBSource.getDeviceData().language
                val telemetryData = telemetryInfo

                val response =
                    client.post {
                        method = HttpMethod.Post
                        contentType(ContentType.Application.Json)
                        secureApiUrl(
                            baseUrl = servicePath,
                            path = null,
                            accessToken = accessToken,
                            telemetryData = telemetryData,
                            upperCasedBearer = true
                        )
                        setBody(
                            MCShoppingCartCreationRequestDTO(
                                config.affiliate,
                                language
                            )
                        )
                    }

                // A 200 is not accepted here. It falls to the else branch of extractProblem and
                // becomes a failure.
                if (response.status != HttpStatusCode.Created) {
                    throw extractProblem(response)
                }

                val body : MCShoppingCartCreationResponseDTO = response.body<MCShoppingCartCreationResponseDTO>()

                logger.d { "#### MC-SERVICE createNewShoppingCart: $body" }

                Result.success(body)
            } catch (t: Throwable) {
                // This catch also wraps the SDKException thrown from extractProblem above, so that
                // error passes through mapException before it reaches the caller.
                Result.failure(mapException(null, t))
            }
        }

    private suspend fun getServicePath(): String {
        val config = remoteConfigRepository.getRemoteConfig()
            ?: throw GeneralError.MissingConfiguration
        val servicePath = config.repersonalizationBaseUrl?.let { baseUrl ->
            "${if ("://" in baseUrl) baseUrl else "https://$baseUrl"}/${VERSION_URL}"
        } ?: throw GeneralError.MissingConfiguration
        return "${servicePath}/shopping-carts"
    }

    // Sends an ASSIGN action for one ticket to the cart cartId. A 200 yields the decoded body. A
    // 204 yields success with null, so callers must handle a null value. A 400 maps to DataMissing
    // and a 401 to ForbiddenOrNotAvailable. Any other status goes through mapResponseException.
    override suspend fun retrieveCartResult(
        cartId: Int,
        passId: String?,
        tdlTicketId: String?,
        personalizationData: MCPersonalizationDataDTO?
    ): Result<MCAdd2CartResponseDTO?> =
        withContext(dispatcher) {
            try {
                val loadingInfo = getLoadingInfo()
                val accessToken = loadingInfo.accessToken
                if (loadingInfo.customerId == null || accessToken == null) {
                    throw GeneralError.NoAccessToken()
                }


                val telemetryData = telemetryInfo
                val response =
                    client.patch("${getServicePath()}/${cartId}") {
                        contentType(ContentType.Application.Json)
                        secureApiUrl(
                            baseUrl = getServicePath(),
                            path = "${cartId}",
                            accessToken = accessToken,
                            telemetryData = telemetryData,
                            upperCasedBearer = true
                        )
                        // A null tdlTicketId is sent as an empty string. passId and
                        // personalizationData are sent as given, including null.
                        setBody(
                            MCAssignTicketsToOrderDTO(
                                "ASSIGN",
                                MCTicketsToAssignDTO(
                                    tdlTicketId ?: "",
                                    passId,
                                    personalizationData
                                )
                            )
                        )
                    }

                // This when has no branch for 412. Unlike cart creation, a 412 here goes to
                // mapResponseException, and the service error body is never logged.
                when(response.status){
                    HttpStatusCode.OK ->{
                        val body = response.body<MCAdd2CartResponseDTO>()
                        logger.d { "#### MC-SERVICE retrieveCartResult: $body" }
                        return@withContext Result.success(body)
                    }
                    HttpStatusCode.NoContent -> {
                        val body : MCAdd2CartResponseDTO? = null
                        logger.d { "#### MC-SERVICE retrieveCartResult: $body" }
                        return@withContext  Result.success(body)
                    }
                    HttpStatusCode.BadRequest -> return@withContext  Result.failure(DataError.DataMissing)
                    HttpStatusCode.Unauthorized -> Result.failure(GeneralError.ForbiddenOrNotAvailable())
                    else -> Result.failure(mapResponseException(httpStatusCode = response.status, throwable = null))
                }
            } catch (t: Throwable) {
                Result.failure(mapException(null, t))
            }
        }

    // Maps a failed cart-creation status to the error that createNewShoppingCart throws. Only 412
    // reads the response body, and only for logging. The returned error is ForbiddenOrNotAvailable
    // either way, the same as for 401.
    private suspend fun extractProblem(response: HttpResponse): SDKException =
        when(response.status) {
            HttpStatusCode.BadRequest -> DataError.DataMissing
            HttpStatusCode.Unauthorized -> GeneralError.ForbiddenOrNotAvailable()
            HttpStatusCode.PreconditionFailed -> {
                logProblem(response)
                GeneralError.ForbiddenOrNotAvailable()
            }
            else -> mapResponseException(httpStatusCode = response.status, throwable = null)
        }

    // Decodes the service error body and looks up its errorCode in RepersonalizationApiError. The
    // matching RepersonalizationError is built only for the log line; it is neither returned nor
    // thrown.
    private suspend fun logProblem(response: HttpResponse) {
        try {
            val mcError = response.body<MCApiErrorDTO>()
            // An unknown code gives null. The log line then falls back to the message of
            // InvalidAPIInterface.
            val apiError = RepersonalizationApiError.entries.find { it.errorCode == mcError.errorCode }
            val exception = when(apiError) {
                RepersonalizationApiError.SESSION_NOT_FOUND -> RepersonalizationError.SessionNotFound
                RepersonalizationApiError.EVENT_NOT_FOUND -> RepersonalizationError.EventNotFound
                RepersonalizationApiError.TICKET_NOT_FOUND -> RepersonalizationError.TicketNotFound
                RepersonalizationApiError.CUSTOMER_NOT_FOUND -> RepersonalizationError.CustomerNotFound
                RepersonalizationApiError.ORDER_NOT_FOUND -> RepersonalizationError.OrderNotFound
                RepersonalizationApiError.REPERSONALIZATION_IS_NOT_POSSIBLE -> RepersonalizationError.RepersonalizationIsNotPossible
                RepersonalizationApiError.ALREADY_EXISTING_REPERSONALIZATION -> RepersonalizationError.AlreadyExistingRepersonalization
                RepersonalizationApiError.ALREADY_EXISTING_NON_REPERSONALIZATION -> RepersonalizationError.AlreadyExistingNonRepersonalization
                RepersonalizationApiError.PASS_SERVICE_NOT_AVAILABLE -> RepersonalizationError.PassServiceNotAvailable
                RepersonalizationApiError.STARTING_EXTERNAL_REPERSONALIZATION_FAILED -> RepersonalizationError.StartingExternalRepersonalizationFailed
                RepersonalizationApiError.ERROR_IN_TDL -> RepersonalizationError.ErrorInTdl
                RepersonalizationApiError.INVALID_PARAMETER -> RepersonalizationError.InvalidParameter
                null -> GeneralError.InvalidAPIInterface
            }

            logger.e {
                "#### MyCart-SERVICE PROBLEM: $apiError ${apiError?.errorMessage ?: GeneralError.InvalidAPIInterface.message} $exception"
            }
        } catch (t: Throwable) {
            logger.d {"#### MyCart-SERVICE unknown error: ${t.message}"}
        }
    }
    // Service-level error codes read from the response body, not HTTP statuses. logProblem takes
    // the first entry whose errorCode matches. For example, 4022 resolves to
    // ALREADY_EXISTING_REPERSONALIZATION and is logged as AlreadyExistingRepersonalization. All
    // codes here are distinct, so at most one entry can match.
    private enum class RepersonalizationApiError(
        val errorCode: Int,
        val errorMessage: String
    ) {
        /**
         * The code 500 is compared against MCApiErrorDTO.errorCode, so it is a code inside the
         * error body. It is unrelated to the HTTP status of the response.
         */
        SESSION_NOT_FOUND(
            errorCode = 500,
            errorMessage = "Session not found or cartId doesn't match the customer"
        ),
        EVENT_NOT_FOUND(
            errorCode = 1006,
            errorMessage = "Event not found"
        ),
        TICKET_NOT_FOUND(
            errorCode = 17000,
            errorMessage = "No valid ticket found for the tdlTicketId"
        ),
        CUSTOMER_NOT_FOUND(
            errorCode = 3002,
            errorMessage = "Customer not found"
        ),
        ORDER_NOT_FOUND(
            errorCode = 4000,
            errorMessage = "Order not found"
        ),
        REPERSONALIZATION_IS_NOT_POSSIBLE(
            errorCode = 2122,
            errorMessage = "Repersonalization is no longer possible for the customer and for the event"
        ),
        ALREADY_EXISTING_REPERSONALIZATION(
            errorCode = 4022,
            errorMessage = "There are already repersonalization tickets from another order in the cart"
        ),
        ALREADY_EXISTING_NON_REPERSONALIZATION(
            errorCode = 4023,
            errorMessage = "There are already non-repersonalization tickets in the cart"
        ),
        PASS_SERVICE_NOT_AVAILABLE(
            errorCode = 4164,
            errorMessage = "Pass Service is not available"
        ),
        STARTING_EXTERNAL_REPERSONALIZATION_FAILED(
            errorCode = 4181,
            errorMessage = "Starting the external repersonalization in Pass Service failed"
        ),
        ERROR_IN_TDL(
            errorCode = 8104,
            errorMessage = "Error in the TDL, e.g. because Repersonalization is not possible"
        ),
        /**
         * A body code of 50 maps to RepersonalizationError.InvalidParameter in logProblem.
         */
        INVALID_PARAMETER(
            errorCode = 50,
            errorMessage = "Invalid parameter, including mismatched parameters (e.g., customer does not exist for the affiliate)"
        )
    }

    companion object {
        /**
         * Inserted by getServicePath between the base URL and "/shopping-carts", so changing it
         * moves both endpoints.
         */
        const val VERSION_URL = "v2"
    }
}
