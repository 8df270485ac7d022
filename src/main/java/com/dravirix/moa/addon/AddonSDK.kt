package com.dravirix.moa.addon

import com.dravirix.moa.addon.api.tracking.TrackingService
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The add-on SDK's services, over the add-on modules of the running Koin.
 */
object AddonSDK : KoinComponent {
    /**
     * Throws unless the running Koin has a TrackingService definition.
     */
    fun trackingService(): TrackingService = get()
}
