package com.dravirix.moa.shared.features.explorefeed.api.explorefeed

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.ExploreFeedResponse

/**
 * Pages through the feed by offset and limit. A null offset is passed on as is, so the
 * implementation decides where the feed starts. With the default limit, offset 3 asks for items 3
 * to 5.
 */
interface ExploreFeedService {

    /**
     * Fetches the explore feed data.
     *
     * @param offset The starting index the explore feed should be fetched from.
     * @param limit The maximum number of items that should be fetched. Default value is `3`.
     * @return The explore feed data response.
     */
    suspend fun getExploreFeed(offset: Int?, limit: Int = 3): ServiceResult<ExploreFeedResponse>
}
