/*
 * Loads a CRM overlay by id through WalletApi and turns its Result into a ServiceResult.
 */
package com.dravirix.moa.wallet.domain.crm

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.wallet.api.crm.CRMOverlay
import com.dravirix.moa.wallet.api.crm.OverlayService
import com.dravirix.moa.wallet.api.error.CRMErrors
import com.dravirix.moa.wallet.data.common.network.WalletApi

/**
 * GET "<CRM API>/overlay?id=.." (SDKConfiguration.crmApiConfig); 404 means the overlay is gone.
 */
internal class OverlayServiceImpl(private val walletApi: WalletApi) : OverlayService {
    /**
     * Only 404 becomes OverlayNotFound; every other failing status or exception gets WalletApi's
     * general mapping before the conversion.
     */
    override suspend fun loadOverlay(overlayId: String): ServiceResult<CRMOverlay> =
        walletApi.request<CRMOverlay>({ it.crmApiConfig }, "overlay", query = mapOf("id" to overlayId)) { status ->
            if (status == 404) CRMErrors.OverlayNotFound() else null
        }.mapToServiceResult()
}
