/*
 * Lists the targets a feature can send to the coordinator. The data objects carry nothing and
 * compare equal by type. The classes carry the target's id or URL, plus optional extra query
 * parameters.
 */
package com.dravirix.moa.android.core.api.navigation

/**
 * Where a feature asks the app to go; params are extra query parameters of the target page.
 */
sealed interface NavigationEvent {
    data object GoToDefaultCheckout : NavigationEvent
    data object GoToNewsListScreen : NavigationEvent
    data class GoToExternalWebBrowser(val url: String, val isEventDetails: Boolean) : NavigationEvent
    data class InternalLink(val url: String) : NavigationEvent
    data class GoToArtistScreen(val id: String) : NavigationEvent
    data class GoToVenueScreen(val id: String) : NavigationEvent
    data class GoToCampaignScreen(val id: String) : NavigationEvent
    data class GoToPromoPageScreen(val params: Map<String, String>?) : NavigationEvent
    /**
     * params is nullable; the id is passed on as the string given.
     */
    data class GoToEventScreen(val id: String, val params: Map<String, String>?) : NavigationEvent
    data class GoToEventSeriesScreen(val id: String, val promoOnly: Boolean, val params: Map<String, String>?) : NavigationEvent
}
