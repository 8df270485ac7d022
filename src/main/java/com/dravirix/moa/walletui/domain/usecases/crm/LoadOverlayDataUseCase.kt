/*
 * Maps the overlay service's answer for one overlay id onto three outcomes the caller can switch
 * over: a ready dialog model, a missing overlay, or an error message. A successful load is copied
 * field by field into the UI's Overlay. An OverlayNotFound error becomes NotFound, and every other
 * error keeps the message extracted from its SDK exception.
 */
package com.dravirix.moa.walletui.domain.usecases.crm

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.error.SDKErrorMessage
import com.dravirix.moa.wallet.api.crm.OverlayService
import com.dravirix.moa.wallet.api.error.CRMErrors
import com.dravirix.moa.walletui.common.extractSDKExceptionMessage
import com.dravirix.moa.walletui.ui.screens.overlay.model.Overlay
import com.dravirix.moa.walletui.ui.screens.overlay.model.OverlayButton

/** What loading an overlay gives. */
sealed interface LoadOverlayResult {
    data class OverlayAvailable(val overlay: Overlay) : LoadOverlayResult
    data object NotFound : LoadOverlayResult
    data class Error(val errorMessage: SDKErrorMessage) : LoadOverlayResult
}

/**
 * Loads the CRM overlay [overlayId] and makes it the dialog's model; its button is there only
 * with both a label and a link.
 */
class LoadOverlayDataUseCase(private val overlayService: OverlayService) {

    suspend fun call(overlayId: String): LoadOverlayResult =
        when (val result = overlayService.loadOverlay(overlayId)) {
            is ServiceResult.Success -> with(result.resultObject) {
                // Both parts must be present: a label with a null link, or a link with a null
                // label, gives an overlay without a button.
                val button = if (buttonLabel != null && buttonUrl != null) OverlayButton(buttonLabel, buttonUrl) else null
                LoadOverlayResult.OverlayAvailable(Overlay(headline, text, imageUrl, button))
            }
            is ServiceResult.Error -> when (result.sdkException) {
                is CRMErrors.OverlayNotFound -> LoadOverlayResult.NotFound
                else -> LoadOverlayResult.Error(result.sdkException.extractSDKExceptionMessage())
            }
        }
}
