/*
 * Stores the permitted tracking consents under one key as their enum names joined by commas, and
 * reads them back as a set.
 */
package com.dravirix.moa.core.data.permission

import com.dravirix.moa.core.api.permission.TrackingConsent
import com.dravirix.moa.core.data.common.persistence.keyvalue.CoreKeyValueStore
import com.dravirix.moa.core.domain.permission.PermissionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The consents are stored as their names, comma separated; names no longer known are dropped.
 */
class PermissionRepositoryImpl(
    private val coreKeyValueStore: CoreKeyValueStore,
) : PermissionRepository {

    /**
     * An unset key becomes an empty string. Splitting it gives one empty name that matches no
     * entry, so the result is an empty set. Likewise, a stored "X,Y" where only X is a known name
     * yields just {X}.
     */
    override fun watchPermittedTrackingConsents(): Flow<Set<TrackingConsent>> =
        coreKeyValueStore.watchString(TRACKING_CONSENTS_KEY).map { stored ->
            stored.orEmpty().split(',').mapNotNullTo(mutableSetOf()) { name ->
                TrackingConsent.entries.firstOrNull { it.name == name }
            }
        }

    override suspend fun setPermittedTrackingConsents(consents: Set<TrackingConsent>) {
        // An empty set is stored as an empty string, which reads back as an empty set.
        coreKeyValueStore.putString(TRACKING_CONSENTS_KEY, consents.joinToString(",") { it.name })
    }

    private companion object {
        const val TRACKING_CONSENTS_KEY = "permittedTrackingConsents"
    }
}
