/*
 * Holds the fixed strings used for explore feed analytics: parameter keys, parameter values and
 * event names, grouped into three nested objects. Every entry is a compile-time constant, so
 * callers reference the strings directly and need no instance or setup.
 */
package com.dravirix.moa.shared.features.explorefeed.api.tracking

object ExploreFeedTrackingConstants {

    /**
     * Mostly keys for parameters attached to tracked events, though a few entries such as
     * CONTENT_GROUP_DEFAULT hold a value rather than a key.
     */
    object Params {
        const val HIT_TYPE = "hit_type"

        const val SCREEN_NAME = "screen_name"

        /**
         * Shares its name with Values.EXPLORE_FEED but not its string: this one is lower snake
         * case and the other is title case, so the enclosing object decides which is sent.
         */
        const val EXPLORE_FEED = "explore_feed"

        const val ITEM_LIST_ID = "item_list_id"
        const val ITEM_LIST_NAME = "item_list_name"
        const val SLIDER_CATEGORY = "slider_category"
        const val SLIDER_SUBCATEGORY = "slider_subcategory"
        const val SLIDER_ELEMENT_SELECTED = "slider_element_selected"
        const val EXPLORE_FEED_LISTING_PAGE = "listing_page"

        const val FEED_VARIANT_ID = "feed_variant_id"
        const val SWIMGROUP_POSITION = "swimgroup_position"
        const val SWIMLANE_POSITION = "swimlane_position"

        const val ITEMS = "items"
        const val INDEX = "index"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val LOCATION_ID = "location_id"
        const val ARTIST_ID = "artist_id"
        const val TEASER_TYPE = "teaser_type"

        const val CREATIVE_NAME = "creative_name"
        const val CREATIVE_SLOT = "creative_slot"
        const val PROMOTION_NAME = "promotion_name"
        const val PROMOTION_ID = "promotion_id"

        const val EVENT_NAME = "event_name"

        const val CONTENT_GROUP = "content_group"
        const val CONTENT_GROUP_DEFAULT = "home"

        const val WISHLIST_PLACEMENT = "wishlist_placement"
        const val USER_ID = "user_id"
        const val WISHLIST_TYPE = "wishlist_type"

        const val WISHLIST_FEATURE = "wishlist_feature"
    }

    object Values {
        const val EXPLORE_FEED = "Explore Feed"
        const val SHOW_MORE = "show_more"

        /**
         * Same string as Params.EXPLORE_FEED.
         */
        const val CONTENT_GROUP_EXPLORE_FEED = "explore_feed"

        const val WISHLIST_FEATURE_FAVOURITE_ICON = "stage_favorite_icon"
        const val WISHLIST_FEATURE_BOOKMARK_ICON = "stage_bookmark_icon"
        const val FAVOURITES = "favorites"
        const val BOOKMARKS = "bookmarks"
    }

    object Events {
        const val VIEW_ITEM_LIST = "view_item_list"
        /**
         * ADD_FAVOURITE and ADD_BOOKMARK resolve to the same event string, so the event name alone
         * does not tell the two actions apart.
         */
        const val ADD_FAVOURITE = "add_to_wishlist"
        const val ADD_BOOKMARK = "add_to_wishlist"

        const val VIEW_PROMOTION = "view_promotion"
        const val VIEW_SCREEN = "screen_view"

        const val SLIDER = "slider"
        const val CLICK_PROMOTION = "select_promotion"
        const val CLICK_ITEM = "select_item"
    }
}
