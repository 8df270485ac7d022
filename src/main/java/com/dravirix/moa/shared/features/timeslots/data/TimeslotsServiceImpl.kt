/*
 * Sends each timeslot shop call as an HTTP request to the timeslots API. Every public method only
 * supplies a path, an HTTP method and optional request settings to the private request helper. The
 * helper reads the base URL from the SDK configuration on every call and makes no request when it
 * is absent. Otherwise it builds "<base URL>/timeslots/<path>", sets the method and telemetry
 * headers, applies the caller's settings, and lets fetch turn the response into a ServiceResult of
 * the reified type.
 */
package com.dravirix.moa.shared.features.timeslots.data

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.data.common.network.api.KtorApi
import com.dravirix.moa.core.domain.lifecycle.SDKConfigRepository
import com.dravirix.moa.shared.features.explorefeed.data.explorefeed.fetch
import com.dravirix.moa.shared.features.timeslots.api.TimeslotsService
import com.dravirix.moa.shared.features.timeslots.api.cartmanager.models.TimeslotsCheckout
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEvent
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEventDate
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotEventSeries
import com.dravirix.moa.shared.features.timeslots.api.models.TimeslotPriceCategory
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.datetime.YearMonth
import kotlinx.serialization.Serializable

/**
 * The timeslot shop under "<timeslots API>/timeslots" (SDKConfiguration.timeslotsApiConfig).
 */
internal class TimeslotsServiceImpl(
    private val ktorApi: KtorApi,
    private val sdkConfigRepository: SDKConfigRepository,
) : TimeslotsService {

    override suspend fun getEventSeries(eventSeriesId: String): ServiceResult<TimeslotEventSeries> =
        request("eventseries/$eventSeriesId")

    override suspend fun getEventDates(eventSeriesId: String, month: YearMonth): ServiceResult<List<TimeslotEventDate>> =
        request("eventseries/$eventSeriesId/dates") { parameter("month", month.toString()) }

    override suspend fun getEvent(eventId: String): ServiceResult<TimeslotEvent> = request("events/$eventId")

    /**
     * With a null promotionId the query parameter is left out entirely, so the request names no
     * promotion.
     */
    override suspend fun getPriceCategories(eventId: String, promotionId: String?): ServiceResult<List<TimeslotPriceCategory>> =
        request("events/$eventId/pricecategories") { promotionId?.let { parameter("promotionId", it) } }

    override suspend fun activatePromotion(eventId: String, promotionId: String, code: String?): ServiceResult<Unit> =
        request("events/$eventId/promotions/$promotionId/activation", HttpMethod.Post) {
            contentType(ContentType.Application.Json)
            // The code is wrapped in PromotionActivation, so the body is an object with a code
            // field rather than a bare string.
            setBody(PromotionActivation(code))
        }

    override suspend fun checkout(checkout: TimeslotsCheckout): ServiceResult<Unit> =
        request("checkout", HttpMethod.Post) {
            contentType(ContentType.Application.Json)
            setBody(checkout)
        }

    /** The answer to the request at [path] of the timeslots API, as [fetch] takes it. */
    private suspend inline fun <reified T> request(
        path: String,
        method: HttpMethod = HttpMethod.Get,
        crossinline configure: HttpRequestBuilder.() -> Unit = {},
    ): ServiceResult<T> {
        // A missing configuration, timeslotsApiConfig or baseUrl ends the call here with
        // MissingConfiguration, before any network use.
        val baseUrl = sdkConfigRepository.getSDKConfiguration()?.timeslotsApiConfig?.baseUrl
            ?: return ServiceResult.Error(GeneralError.MissingConfiguration)
        return ktorApi.fetch {
            // For example, getEvent("42") requests "<baseUrl>/timeslots/events/42".
            client.request("$baseUrl/timeslots/$path") {
                this.method = method
                telemetryInfo.forEach { (name, value) -> headers.append(name, value) }
                // This block runs last, so the caller's block can add parameters, a content type
                // or a body on top of the method and headers set above.
                configure()
            }
        }
    }

    @Serializable
    private class PromotionActivation(val code: String?)
}
