/*
 * Loads the explore feed for Paging 3, keyed by swim group offset. Each load checks connectivity
 * and fetches one page of swim groups. It then fetches the first items of every lane in turn and
 * builds the SwimGroupState list. An SDKException is passed to setError and returned as a load
 * error. resultOrThrow turns a ServiceResult into its value or its exception and is shared with
 * the listing page source.
 */
package com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dravirix.moa.android.core.api.common.asErrorTranslatable
import com.dravirix.moa.android.core.api.l10n.Translatable
import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.connectivity.ConnectivityStatus
import com.dravirix.moa.core.api.error.GeneralError
import com.dravirix.moa.core.api.error.SDKException
import com.dravirix.moa.core.api.network.NetworkService
import com.dravirix.moa.shared.features.explorefeed.api.experience.ExperienceService
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.ExploreFeedService

/**
 * Pages the feed by swim group offset; each page's lanes get their first items from the
 * [ExperienceService]. The first page tracks the screen view with the feed's id.
 */
class ExploreFeedPagingSource(
    private val exploreFeedService: ExploreFeedService,
    private val experienceService: ExperienceService,
    private val setError: (Translatable) -> Unit,
    private val trackScreenView: (feedId: String) -> Unit,
    private val networkService: NetworkService,
) : PagingSource<Int, SwimGroupState>() {

    /**
     * With no refresh key, every refresh starts again from offset 0, so each refresh also tracks
     * the screen view again.
     */
    override fun getRefreshKey(state: PagingState<Int, SwimGroupState>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SwimGroupState> {
        val offset = params.key ?: 0
        return try {
            // Reads the current connectivity value once; a Disconnected status fails the load
            // before any request is made.
            if (networkService.watchConnectivityStatus().value == ConnectivityStatus.Disconnected) {
                throw GeneralError.NoInternet()
            }
            val feed = exploreFeedService.getExploreFeed(offset, params.loadSize).resultOrThrow()
            if (offset == 0) trackScreenView(feed.feedId)
            // Every lane of every group is fetched one after another. A page of 2 groups with 3
            // lanes each makes 6 lane requests after the feed request, and any one failure fails
            // the whole page. position is the lane's index within its own group.
            val groups = feed.swimGroups.map { group ->
                SwimGroupState(
                    id = group.id,
                    feedId = feed.feedId,
                    layoutType = group.layout.layoutType,
                    layoutVariation = group.layout.layoutVariation,
                    details = group.details,
                    swimlanes = group.swimlanes.mapIndexed { position, lane ->
                        SwimLaneState(
                            id = lane.id,
                            position = position,
                            layoutType = lane.contents.layout.layoutType,
                            feedItems = experienceService
                                .getExperiences(lane.id, lane.contents.url, 0, LANE_ITEMS)
                                .resultOrThrow(),
                            swimLane = lane,
                            headline = lane.details?.headline,
                            title = lane.details?.title,
                            subtitle = lane.details?.subtitle,
                            sourceUrl = lane.contents.url,
                        )
                    },
                    swimGroup = group,
                )
            }
            // The page only moves forward. A short page ends paging: with loadSize 10 at offset 0,
            // 10 groups give nextKey 10, while 7 give null.
            LoadResult.Page(
                data = groups,
                prevKey = null,
                nextKey = if (feed.swimGroups.size < params.loadSize) null else offset + feed.swimGroups.size,
            )
        } catch (e: SDKException) {
            // Only SDKException is caught here; any other throwable leaves load uncaught.
            setError(e.asErrorTranslatable())
            LoadResult.Error(e)
        }
    }

    private companion object {
        /** Items a lane shows in the feed; the listing page shows more. */
        const val LANE_ITEMS = 20
    }
}

/**
 * The when has no else branch, so Success and Error are the only cases. An Error rethrows the
 * exception carried in the result.
 */
internal fun <T> ServiceResult<T>.resultOrThrow(): T = when (this) {
    is ServiceResult.Success -> resultObject
    is ServiceResult.Error -> throw sdkException
}
