package com.dravirix.moa.core.api.permission

import kotlinx.coroutines.flow.Flow

interface PermissionService {
    /**
     * The tracking the user permitted; empty until the user gave a consent.
     */
    fun watchPermittedTrackingConsents(): Flow<Set<TrackingConsent>>

    /**
     * This takes the full set, not an addition; an empty set permits no tracking.
     */
    suspend fun setPermittedTrackingConsents(consents: Set<TrackingConsent>)
}
