package com.dravirix.moa.core.data

/**
 * Switches the core modules to their in-memory and fixed test parts; read once, when each part is
 * first created, so set it before Koin starts.
 */
object KoinCoreDataModulesSettings {
    /**
     * A plain var with no synchronization, so write it before other threads read it.
     */
    var testMode: Boolean = false

    fun isTestMode(): Boolean = testMode
}
