package com.dravirix.moa.android.features.explorefeed.util

import java.util.UUID

/**
 * Wraps a list element with a key of its own, so a lazy list can show the same item twice.
 */
class StableKeyItem<T>(val item: T) {
    /**
     * The key is random per instance, not derived from item. Keep the same wrapper to keep the
     * key.
     */
    val key: String = UUID.randomUUID().toString()
}
