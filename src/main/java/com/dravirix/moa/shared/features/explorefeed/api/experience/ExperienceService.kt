package com.dravirix.moa.shared.features.explorefeed.api.experience

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem

/**
 * Pages through the experience items of one swim lane, from the lane's source [url].
 */
interface ExperienceService {
    /**
     * offset and limit page through one lane; url is the lane's contents url.
     */
    suspend fun getExperiences(
        swimlaneId: String,
        url: String,
        offset: Int,
        limit: Int,
    ): ServiceResult<List<ExploreFeedExperienceItem>>
}
