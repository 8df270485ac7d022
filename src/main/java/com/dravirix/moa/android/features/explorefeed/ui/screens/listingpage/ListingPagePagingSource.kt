/*
 * Loads one lane's items for Paging 3 by item offset from the experience service. Unlike the feed
 * source, it checks no connectivity and calls no error callback; a failure only becomes a load
 * error.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.listingpage

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.resultOrThrow
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.shared.features.explorefeed.api.experience.ExperienceService
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem

/**
 * Pages one swim lane's items by offset, from the lane's source [url].
 */
class ListingPagePagingSource(
    private val experienceService: ExperienceService,
    private val swimlaneId: String,
    private val url: String,
) : PagingSource<Int, ExploreFeedExperienceItem>() {

    /**
     * With no refresh key, a refresh restarts the lane from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ExploreFeedExperienceItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ExploreFeedExperienceItem> {
        val offset = params.key ?: 0
        return try {
            val items = experienceService.getExperiences(swimlaneId, url, offset, params.loadSize).resultOrThrow()
            // A full page always asks for another. With loadSize 20 and exactly 40 items, the load
            // at offset 40 returns none, and only then does a null key end paging.
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (items.size < params.loadSize) null else offset + items.size,
            )
        } catch (e: SDKException) {
            LoadResult.Error(e)
        }
    }
}
