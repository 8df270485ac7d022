package com.dravirix.moa.shared.features.explorefeed.api.tracking

import com.dravirix.moa.shared.features.explorefeed.api.common.ExploreFeedScreen
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane

/**
 * Item positions and offsets are zero-based list indices. The same screen, feedId, swimGroup and
 * swimLane should be passed to the impression and click calls, so both events describe the same
 * list.
 */
interface ExploreFeedTracker {

    /** Tracks a screen view for the given explore feed screen. */
    suspend fun trackScreenView(screen: ExploreFeedScreen, feedId: String)

    /**
     * Tracks an impression of a swim lane including the experience items it contains.
     *
     * @param screen The explore feed screen the swim lane is shown on.
     * @param feedId Unique ID of the explore feed data the swim lane is contained in.
     * @param swimGroup The swim group the swim lane belongs to.
     * @param swimLane The swim lane for which the impression should be tracked.
     * @param experienceItems The list of experience items that are part of the swim lane.
     * @param itemOffset If not all items contained in the [swimLane] should be tracked the offset for slicing
     *  the given list of [experienceItems] can be provided.
     */
    fun trackSwimLaneImpression(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        experienceItems: List<ExploreFeedExperienceItem>,
        itemOffset: Int = 0,
    )

    /**
     * Tracks the click on an experience item.
     *
     * @param screen The explore feed screen the swim lane is shown on.
     * @param feedId Unique ID of the explore feed data the swim lane is contained in.
     * @param swimGroup The swim group the swim lane belongs to.
     * @param swimLane The swim lane the clicked experience item is contained in.
     * @param experienceItem The experience item that has been clicked.
     * @param itemPositionInSwimLane The index position of the item in the swim lane.
     */
    fun trackExperienceItemClick(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        experienceItem: ExploreFeedExperienceItem,
        itemPositionInSwimLane: Int,
    )

    /** Tracks a click on the "See more" button of a swim lane. */
    fun trackSeeMoreButtonClick(title: String)

    /** Tracks the click on a call to action within an experience item. */
    fun trackItemCardCallToActionTap(
        screen: ExploreFeedScreen,
        actionType: ExploreFeedCallToActionType,
        item: ExploreFeedExperienceItem,
    )
}
