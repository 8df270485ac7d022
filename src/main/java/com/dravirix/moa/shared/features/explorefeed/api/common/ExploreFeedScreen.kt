package com.dravirix.moa.shared.features.explorefeed.api.common

/**
 * The explore feed screens; [stringValue] is the screen name sent with tracking events.
 */
enum class ExploreFeedScreen(val stringValue: String) {
    /**
     * These strings are sent as tracking screen names, so changing one changes the reported data.
     */
    EXPLORE_FEED("explore_feed"),
    LISTING_PAGE("listing_page"),
}
