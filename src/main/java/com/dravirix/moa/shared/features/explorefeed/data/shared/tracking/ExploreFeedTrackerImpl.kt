/*
 * Turns explore feed activity into analytics events sent through TrackingService.logEvent: screen
 * views, swimlane impressions, item clicks, like and bookmark taps, and see-more taps. Impressions
 * and clicks split experience items into teaser items and everything else (promotions). Each kind
 * gets its own event and item keys, plus a shared set of screen, swim group position, feed
 * variant, list id and teaser type parameters. Only the screen view suspends, because it reads
 * device data from the repository for the user id. No state is kept between calls.
 */
package com.dravirix.moa.shared.features.explorefeed.data.shared.tracking

import com.dravirix.moa.addon.api.tracking.TrackingService
import com.dravirix.moa.core.data.common.persistence.db.CoreDBRepository
import com.dravirix.moa.shared.features.explorefeed.api.common.ExploreFeedScreen
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedBookmarkableItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedLikeableItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedTeaserItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.getNameForTracking
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.ExploreFeedSwimGroup
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimgroup.getTrackingValue
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.ExploreFeedSwimlane
import com.dravirix.moa.shared.features.explorefeed.api.explorefeed.models.swimlane.getTrackingValue
import com.dravirix.moa.shared.features.explorefeed.api.tracking.ExploreFeedCallToActionType
import com.dravirix.moa.shared.features.explorefeed.api.tracking.ExploreFeedTracker
import com.dravirix.moa.shared.features.explorefeed.api.tracking.ExploreFeedTrackingConstants

/**
 * Every event map carries a "hit_type" entry equal to the event name that is also passed to
 * logEvent, so the two must stay in sync when events are added.
 */
internal class ExploreFeedTrackerImpl(
    private val trackingService: TrackingService,
    private val codeDBRepository: CoreDBRepository,
) : ExploreFeedTracker {

    /**
     * Getter-only aliases with no backing field, letting the maps below write Params.X instead of
     * the full constants path.
     */
    private val Params get() = ExploreFeedTrackingConstants.Params
    private val Events get() = ExploreFeedTrackingConstants.Events
    private val Values get() = ExploreFeedTrackingConstants.Values

    private fun locationId(
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
    ): String {
        // The swim group and lane layout tracking values are joined with " | ", e.g. values "A"
        // and "B" give "A | B".
        val swimGroupId = swimGroup.layout.layoutType.getTrackingValue()
        val swimLaneId = swimLane.contents.layout.layoutType.getTrackingValue()
        return "$swimGroupId | $swimLaneId"
    }

    /**
     * Tracks impressions of a swimlane, batching teasers and promotions into separate events.
     * Teaser items → view_item_list, Promotion items → view_promotion.
     * [itemOffset] is added to the item's list position so that card indices stay sequential
     * across batches.
     */
    override fun trackSwimLaneImpression(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        experienceItems: List<ExploreFeedExperienceItem>,
        itemOffset: Int,
    ) {
        // The index comes from the full experienceItems list before filtering, so teasers and
        // promotions share one numbering: [teaser, promo, teaser] with itemOffset 10 gives teasers
        // at 10 and 12 and the promo at 11.
        val teaserItems = experienceItems.mapIndexedNotNull { index, item ->
            if (item is ExploreFeedTeaserItem) IndexedItem(index + itemOffset, item) else null
        }
        // The test is the negation of the one above, so every item lands in exactly one of the two
        // lists.
        val promotionItems = experienceItems.mapIndexedNotNull { index, item ->
            if (item !is ExploreFeedTeaserItem) IndexedItem(index + itemOffset, item) else null
        }

        // An empty input logs nothing, and a lane mixing both kinds logs two events, the teaser
        // one first.
        if (teaserItems.isNotEmpty()) {
            trackSwimLaneWithTeaserItemsImpression(screen, feedId, swimGroup, swimLane, teaserItems)
        }
        if (promotionItems.isNotEmpty()) {
            trackSwimLaneWithPromotionItemsImpression(screen, feedId, swimGroup, swimLane, promotionItems)
        }
    }

    override suspend fun trackScreenView(
        screen: ExploreFeedScreen,
        feedId: String,
    ) {
        // upsProfileId falls back to an empty string when absent, and CONTENT_GROUP is fixed to
        // "home" whatever screen is passed.
        val event = Events.VIEW_SCREEN
        val eventParams = mapOf(
            "hit_type" to event,
            Params.FEED_VARIANT_ID to feedId,
            Params.USER_ID to (codeDBRepository.getDeviceData().upsProfileId ?: ""),
            Params.SCREEN_NAME to screen.stringValue,
            Params.CONTENT_GROUP to "home",
        )
        trackingService.logEvent(event, eventParams)
    }

    override fun trackExperienceItemClick(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        experienceItem: ExploreFeedExperienceItem,
        itemPositionInSwimLane: Int,
    ) {
        // The same teaser-or-not split as impressions, so a teaser click logs CLICK_ITEM and any
        // other item logs CLICK_PROMOTION, matching the impression event types.
        when (experienceItem) {
            is ExploreFeedTeaserItem -> trackTeaserItemClick(
                screen,
                feedId,
                swimGroup,
                swimLane,
                experienceItem,
                itemPositionInSwimLane
            )

            else -> trackPromotionItemClick(
                screen,
                feedId,
                swimGroup,
                swimLane,
                experienceItem,
                itemPositionInSwimLane
            )
        }
    }

    override fun trackItemCardCallToActionTap(
        screen: ExploreFeedScreen,
        actionType: ExploreFeedCallToActionType,
        item: ExploreFeedExperienceItem,
    ) {
        // The item type is checked only at runtime, so callers must offer LIKE only on likeable
        // items and BOOKMARK only on bookmarkable ones.
        when (actionType) {
            ExploreFeedCallToActionType.LIKE -> {
                // error() throws IllegalStateException when the cast fails, and then no event is
                // logged.
                val likeableItem = item as? ExploreFeedLikeableItem
                    ?: error("Item must be likeable")
                trackAddFavouriteClick(screen, likeableItem)
            }

            ExploreFeedCallToActionType.BOOKMARK -> {
                val bookmarkableItem = item as? ExploreFeedBookmarkableItem
                    ?: error("Item must be bookmarkable")
                trackAddBookmarkClick(screen, bookmarkableItem)
            }
        }
    }

    private fun trackSwimLaneWithTeaserItemsImpression(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        teaserItems: List<IndexedItem<ExploreFeedTeaserItem>>,
    ) {
        val event = Events.VIEW_ITEM_LIST
        val metadata = swimLane.metadata
        // Mutable so the optional list name can be added after construction.
        val eventParams = mutableMapOf(
            "hit_type" to event,
            Params.SCREEN_NAME to screen.stringValue,
            Params.SWIMGROUP_POSITION to swimGroup.position,
            Params.FEED_VARIANT_ID to feedId,
            Params.ITEM_LIST_ID to metadata.trackingId,
            Params.TEASER_TYPE to swimLane.metadata.datasource.stringValue,
            Params.ITEMS to ArrayList(teaserItems.map { indexedItem ->
                val item = indexedItem.item
                // Typed as Map<String, Any> so the artist id can be added afterwards; ARTIST_ID
                // appears only when both the artist and its id are non-null.
                mutableMapOf<String, Any>(
                    Params.ITEM_ID to item.teaserId,
                    Params.ITEM_NAME to item.teaserName,
                    Params.INDEX to indexedItem.index,
                    Params.LOCATION_ID to locationId(swimGroup, swimLane),
                ).also { itemMap ->
                    item.artist?.id?.let { artistId ->
                        itemMap[Params.ARTIST_ID] = artistId
                    }
                }
            }),
        )
        // ITEM_LIST_NAME is set only when the swim group has details with a non-null headline;
        // otherwise the key is absent.
        swimGroup.details?.headline?.let { headline ->
            eventParams[Params.ITEM_LIST_NAME] = headline
        }
        trackingService.logEvent(event, eventParams)
    }

    /**
     * Mirrors the teaser impression but uses the promotion keys, PROMOTION_ID and CREATIVE_SLOT,
     * in place of ITEM_ID and INDEX.
     */
    private fun trackSwimLaneWithPromotionItemsImpression(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        promotionItems: List<IndexedItem<ExploreFeedExperienceItem>>,
    ) {
        val event = Events.VIEW_PROMOTION
        val metadata = swimLane.metadata
        val eventParams = mutableMapOf(
            "hit_type" to event,
            Params.SCREEN_NAME to screen.stringValue,
            Params.SWIMGROUP_POSITION to swimGroup.position,
            Params.FEED_VARIANT_ID to feedId,
            Params.ITEM_LIST_ID to metadata.trackingId,
            Params.TEASER_TYPE to swimLane.metadata.datasource.stringValue,
            Params.ITEMS to ArrayList(promotionItems.map { indexedItem ->
                val item = indexedItem.item
                // CREATIVE_SLOT holds the same offset-adjusted position that INDEX holds for
                // teasers.
                mutableMapOf<String, Any>(
                    Params.PROMOTION_ID to item.id,
                    Params.CREATIVE_SLOT to indexedItem.index,
                    Params.LOCATION_ID to locationId(swimGroup, swimLane),
                ).also { itemMap ->
                    item.getNameForTracking()?.let { name ->
                        itemMap[Params.PROMOTION_NAME] = name
                    }
                }
            }),
        )
        // The headline goes under CREATIVE_NAME here rather than ITEM_LIST_NAME, matching the
        // promotion click event.
        swimGroup.details?.headline?.let { headline ->
            eventParams[Params.CREATIVE_NAME] = headline
        }
        trackingService.logEvent(event, eventParams)
    }

    /**
     * Builds the same shape as the teaser impression but with a single item. No offset is applied,
     * so the caller must pass a position on the same scale as the impression indices for the two
     * events to line up.
     */
    private fun trackTeaserItemClick(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        teaserItem: ExploreFeedTeaserItem,
        itemPositionInSwimLane: Int,
    ) {
        val event = Events.CLICK_ITEM
        val metadata = swimLane.metadata
        val eventParams = mutableMapOf(
            "hit_type" to event,
            Params.SCREEN_NAME to screen.stringValue,
            Params.SWIMGROUP_POSITION to swimGroup.position,
            Params.FEED_VARIANT_ID to feedId,
            Params.ITEM_LIST_ID to metadata.trackingId,
            Params.TEASER_TYPE to swimLane.metadata.datasource.stringValue,
            Params.ITEMS to arrayListOf(
                mutableMapOf(
                    Params.ITEM_ID to teaserItem.teaserId,
                    Params.ITEM_NAME to teaserItem.teaserName,
                    Params.INDEX to itemPositionInSwimLane,
                    Params.LOCATION_ID to locationId(swimGroup, swimLane),
                ).also { itemMap ->
                    teaserItem.artist?.id?.let { artistId ->
                        itemMap[Params.ARTIST_ID] = artistId
                    }
                },
            ),
        )
        swimGroup.details?.headline?.let { headline ->
            eventParams[Params.ITEM_LIST_NAME] = headline
        }
        trackingService.logEvent(event, eventParams)
    }

    /**
     * The single-item counterpart of the promotion impression, keyed by the item id, with the
     * position as CREATIVE_SLOT.
     */
    private fun trackPromotionItemClick(
        screen: ExploreFeedScreen,
        feedId: String,
        swimGroup: ExploreFeedSwimGroup,
        swimLane: ExploreFeedSwimlane,
        experienceItem: ExploreFeedExperienceItem,
        itemPositionInSwimLane: Int,
    ) {
        val event = Events.CLICK_PROMOTION
        val metadata = swimLane.metadata
        val eventParams = mutableMapOf(
            "hit_type" to event,
            Params.SCREEN_NAME to screen.stringValue,
            Params.SWIMGROUP_POSITION to swimGroup.position,
            Params.FEED_VARIANT_ID to feedId,
            Params.ITEM_LIST_ID to metadata.trackingId,
            Params.TEASER_TYPE to swimLane.metadata.datasource.stringValue,
            Params.ITEMS to arrayListOf(
                mutableMapOf(
                    Params.PROMOTION_ID to experienceItem.id,
                    Params.CREATIVE_SLOT to itemPositionInSwimLane,
                    Params.LOCATION_ID to locationId(swimGroup, swimLane),
                ).also { itemMap ->
                    experienceItem.getNameForTracking()?.let { name ->
                        itemMap[Params.PROMOTION_NAME] = name
                    }
                },
            ),
        )
        swimGroup.details?.headline?.let { headline ->
            eventParams[Params.CREATIVE_NAME] = headline
        }
        trackingService.logEvent(event, eventParams)
    }

    /**
     * Carries no screen, feed id or position, only the fixed category "Explore Feed", the given
     * title as subcategory and the show-more value.
     */
    override fun trackSeeMoreButtonClick(title: String) {
        val eventParams = mapOf(
            "hit_type" to Events.SLIDER,
            Params.SLIDER_CATEGORY to "Explore Feed",
            Params.SLIDER_SUBCATEGORY to title,
            Params.SLIDER_ELEMENT_SELECTED to Values.SHOW_MORE,
        )
        trackingService.logEvent(Events.SLIDER, eventParams)
    }

    /**
     * Public but outside the interface; trackItemCardCallToActionTap reaches it after confirming
     * the item is likeable.
     */
    fun trackAddFavouriteClick(
        screen: ExploreFeedScreen,
        likeableItem: ExploreFeedLikeableItem,
    ) {
        val event = Events.ADD_FAVOURITE
        // The screen's string value is reported as the wishlist placement, with the item's id and
        // title as its identifiers.
        val eventParams = mapOf(
            "hit_type" to event,
            Params.WISHLIST_TYPE to Values.FAVOURITES,
            Params.WISHLIST_PLACEMENT to screen.stringValue,
            Params.ITEM_ID to likeableItem.id,
            Params.ITEM_NAME to likeableItem.title,
        )
        trackingService.logEvent(event, eventParams)
    }

    /**
     * The same shape as the favourite event, differing only in the event name and the BOOKMARKS
     * wishlist type.
     */
    fun trackAddBookmarkClick(
        screen: ExploreFeedScreen,
        bookmarkableItem: ExploreFeedBookmarkableItem,
    ) {
        val event = Events.ADD_BOOKMARK
        val eventParams = mapOf(
            "hit_type" to event,
            Params.WISHLIST_TYPE to Values.BOOKMARKS,
            Params.WISHLIST_PLACEMENT to screen.stringValue,
            Params.ITEM_ID to bookmarkableItem.id,
            Params.ITEM_NAME to bookmarkableItem.title,
        )
        trackingService.logEvent(event, eventParams)
    }

    /**
     * Keeps an item's absolute position, computed before the teaser and promotion split, so each
     * list can report it after filtering.
     */
    private data class IndexedItem<T>(
        val index: Int,
        val item: T,
    )
}
