package com.dravirix.moa.wallet.api.crm

import com.dravirix.moa.core.api.common.ServiceResult
import kotlinx.serialization.Serializable

/**
 * The CRM overlays: dialogs the CRM addresses to the customer (e.g. through a push message).
 */
interface OverlayService {
    /** The overlay [overlayId]; [com.dravirix.moa.wallet.api.error.CRMErrors.OverlayNotFound] when there is none. */
    suspend fun loadOverlay(overlayId: String): ServiceResult<CRMOverlay>
}

/** An overlay: its text and image, and a button with its link. */
@Serializable
data class CRMOverlay(
    val id: String,
    val headline: String,
    val text: String? = null,
    val imageUrl: String? = null,
    val buttonLabel: String? = null,
    val buttonUrl: String? = null,
)
