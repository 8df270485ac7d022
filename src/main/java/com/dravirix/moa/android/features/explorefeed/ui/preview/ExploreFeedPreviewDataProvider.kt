/*
 * Builds fixed in-memory feed models for Compose previews from the shared feed model types. The
 * item builders make lists of events, event series and campaign tiles that all share one artwork
 * object. The lane builders wrap those lists into SwimLaneState values through one private helper.
 * Every lane is built on the same dummy ExploreFeedSwimlane, so they share its id and contents
 * layout, while the layout the renderers switch on is the one given to the helper.
 */
package com.dravirix.moa.android.features.explorefeed.ui.preview

import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimGroupState
import com.dravirix.moa.android.features.explorefeed.ui.screens.explorefeed.SwimLaneState
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedArtwork
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignTargetSeasonal
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedEventSeriesItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedImage
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedReference
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedEventItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayout
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroupLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimLaneContentsLayoutType
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlaneContents
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlaneContentsLayout
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlaneDatasource
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlaneMetadata

/**
 * Sample data for the previews; nothing is fetched.
 */
object ExploreFeedPreviewDataProvider {

    /**
     * This one artwork instance is reused by every event and series item built here.
     */
    private val artwork = ExploreFeedArtwork(
        landscape = ExploreFeedImage(""),
        portrait = ExploreFeedImage(""),
        square = ExploreFeedImage(""),
    )

    /**
     * Builds five event items with ids event-0 to event-4, all pointing at the same series, venue
     * and city references.
     */
    fun provideDummyItemsForCard(): List<ExploreFeedExperienceItem> = List(5) { index ->
        ExploreFeedEventItem(
            id = "event-$index",
            name = "Event $index",
            artwork = artwork,
            eventSeries = ExploreFeedReference(name = "Summer Tour"),
            venue = ExploreFeedReference(name = "Arena"),
            city = ExploreFeedReference(name = "Berlin"),
        )
    }

    /**
     * Builds three campaign tiles, each using its heading as id, heading and seasonal target, so
     * their ids are unique only because the headings are.
     */
    fun provideDummyQuickAccessTiles(): List<ExploreFeedExperienceItem> =
        listOf("Concerts", "Comedy and stand-up", "Sports").map { heading ->
            ExploreFeedCampaignItem(id = heading, heading = heading, target = ExploreFeedCampaignTargetSeasonal(heading))
        }

    /**
     * This raw lane object is reused by every SwimLaneState here. Its contents layout is always
     * PORTRAIT_1_ROW_SWIPER_M, whatever layout type the state is given.
     */
    fun provideDummySwimLane(): ExploreFeedSwimlane = ExploreFeedSwimlane(
        id = "lane-1",
        metadata = ExploreFeedSwimlaneMetadata(trackingId = "lane-1", datasource = ExploreFeedSwimlaneDatasource.EDITORIAL),
        contents = ExploreFeedSwimlaneContents(
            layout = ExploreFeedSwimlaneContentsLayout(ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_1_ROW_SWIPER_M),
            url = "",
        ),
    )

    /**
     * Builds ten event series items, series-0 to series-9, which the lane builders below reuse.
     */
    fun provideDummyItemsForGrid(): List<ExploreFeedExperienceItem> =
        List(10) { ExploreFeedEventSeriesItem(id = "series-$it", name = "Series $it", artwork = artwork) }

    /**
     * Returns one bookmark swiper lane of the ten series items, with no headline.
     */
    fun provideDummySwimLanePetrolBlueLocation(): List<SwimLaneState> =
        listOf(swimLaneState(ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_2_ROWS_BOOKMARK_SWIPER_S, provideDummyItemsForGrid()))

    /**
     * Returns the same lane copied with a headline, so the two previews differ only in that field.
     */
    fun provideDummySwimLanePetrolBlueStar(): List<SwimLaneState> =
        provideDummySwimLanePetrolBlueLocation().map { it.copy(headline = "Top rated") }

    /**
     * Returns one quick access tiles lane holding the three campaign items.
     */
    fun provideDummySwimLanePetrolBlueNone(): List<SwimLaneState> =
        listOf(swimLaneState(ExploreFeedSwimLaneContentsLayoutType.QUICK_ACCESS_TILES, provideDummyQuickAccessTiles()))

    /**
     * Returns one portrait one-row swiper lane of the ten series items, which
     * SwimGroupGradientDarkBlue draws in its swiper branch.
     */
    fun provideDummySwimLanesGradientDarkBlue(): List<SwimLaneState> =
        listOf(swimLaneState(ExploreFeedSwimLaneContentsLayoutType.PORTRAIT_1_ROW_SWIPER_M, provideDummyItemsForGrid()))

    /**
     * The raw group holds the dummy lane, while the state's swimlanes come from
     * provideDummySwimLanesGradientDarkBlue, so the group object and the drawn lanes are built
     * separately.
     */
    fun provideDummySwimGroupGradientDarkBlue(): List<SwimGroupState> {
        val swimGroup = ExploreFeedSwimGroup(
            id = "group-1",
            position = 0,
            layout = ExploreFeedSwimGroupLayout(ExploreFeedSwimGroupLayoutType.GRADIENT_DARKBLUE),
            swimlanes = listOf(provideDummySwimLane()),
        )
        return listOf(
            SwimGroupState(
                id = swimGroup.id,
                feedId = "feed",
                layoutType = swimGroup.layout.layoutType,
                layoutVariation = null,
                details = null,
                swimlanes = provideDummySwimLanesGradientDarkBlue(),
                swimGroup = swimGroup,
            ),
        )
    }

    /**
     * The positional arguments follow SwimLaneState's parameter order: the shared lane id,
     * position 0, the given layout type and items, the raw lane, and then no headline, title or
     * subtitle.
     */
    private fun swimLaneState(
        layoutType: ExploreFeedSwimLaneContentsLayoutType,
        items: List<ExploreFeedExperienceItem>,
    ): SwimLaneState {
        val swimLane = provideDummySwimLane()
        return SwimLaneState(swimLane.id, 0, layoutType, items, swimLane, null, null, null, "")
    }
}
