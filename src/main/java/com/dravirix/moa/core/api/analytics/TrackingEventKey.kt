package com.dravirix.moa.core.api.analytics

/**
 * Events the wallet reports; the event name is the constant in lower case.
 */
enum class TrackingEventKey {
    BANNER_FAQ,
    BANNER_PARIS_2024,
    CLAIM_TICKET_CANCELED,
    GET_SOUVENIR_TICKET,
    SELL_ON_FANSALE;

    /**
     * The name is derived from the constant, so renaming a constant changes the reported event.
     * For example, SELL_ON_FANSALE gives "sell_on_fansale".
     */
    val eventName: String get() = name.lowercase()
}
