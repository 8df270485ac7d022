package com.dravirix.moa.core.api.permission

/**
 * The kinds of tracking the user can permit.
 */
enum class TrackingConsent {
    /**
     * This is the only kind, so the permitted set is either empty or holds just FUNCTIONAL.
     */
    FUNCTIONAL,
}
