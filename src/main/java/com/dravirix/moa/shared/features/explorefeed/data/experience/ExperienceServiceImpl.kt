/*
 * Fetches one page of a lane's items through KtorApi.fetch. fetch turns a successful body into the
 * item list and turns any failure into the SDK's error result.
 */
package com.dravirix.moa.shared.features.explorefeed.data.experience

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.data.common.network.api.KtorApi
import com.dravirix.moa.shared.features.explorefeed.api.experience.ExperienceService
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.data.explorefeed.fetch
import io.ktor.client.request.get
import io.ktor.client.request.parameter

/**
 * GET "<lane url>?swimlaneId=..&offset=..&limit=..", the lane's items as a list.
 */
internal class ExperienceServiceImpl(
    private val ktorApi: KtorApi,
) : ExperienceService {
    /**
     * offset and limit are always sent, unlike the feed request, which leaves out a null offset.
     */
    override suspend fun getExperiences(
        swimlaneId: String,
        url: String,
        offset: Int,
        limit: Int,
    ): ServiceResult<List<ExploreFeedExperienceItem>> = ktorApi.fetch {
        client.get(url) {
            parameter("swimlaneId", swimlaneId)
            parameter("offset", offset)
            parameter("limit", limit)
            // Each telemetry pair is added as a header, and append keeps any header of the same
            // name already present.
            telemetryInfo.forEach { (name, value) -> headers.append(name, value) }
        }
    }
}
