package com.dravirix.moa.core.api.lifecycle.feature

/**
 * The ticket app uses every SDK feature.
 */
class TicketAppFeatureProvider : AppFeatureProvider {
    override fun isTicketAppOnly(): Boolean = true

    /**
     * entries lists every constant, so any feature added to SDKFeature is on here automatically.
     */
    override fun getFeatureList(): List<SDKFeature> = SDKFeature.entries
}
