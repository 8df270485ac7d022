package com.dravirix.moa.core.api.lifecycle.feature

/**
 * Features an app can switch on in the SDK through its [AppFeatureProvider].
 */
enum class SDKFeature {
    /**
     * TicketAppFeatureProvider enables every constant, including ones added later.
     */
    LOAD_PASSES,
    LOAD_MESSAGES,
    LOAD_ORDERS,
    HAS_WEB_ORDER,
    ENTER_FANSALE_WITH_ACCESS_TOKEN,
    USE_REGISTRATION,
    TICKET_ACTION_REPERSONALIZATION,
    PROVIDE_ADDITIONAL_TICKET_ACTION,
    HIDE_QR_CODE_ON_RESALE,
}
