package com.dravirix.moa.core.api.analytics

import com.dravirix.moa.core.api.logging.ScreenIdentifier

/**
 * Screens the wallet reports; the screen name is the constant in lower case.
 */
enum class TrackingScreenKey : ScreenIdentifier {
    CRM_OVERLAY,
    EVENTS_DETAILS,
    FANSALE,
    FORWARD_TICKET_CONFIRMATION,
    MENU,
    MESSAGE_HUB_FROM_EVENT_DETAIL,
    MESSAGE_HUB_FROM_OVERVIEW,
    TICKET_DETAILS;

    /**
     * lowercase() uses the invariant locale. TICKET_DETAILS reports "ticket_details", and renaming
     * a constant changes the reported name.
     */
    override val screenName: String get() = name.lowercase()
}
