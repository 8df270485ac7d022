/*
 * Fetches the catalog details of an artist, a venue or an event, with one request per call. The
 * three public methods differ only in the path segment and the type that is decoded.
 */
package com.dravirix.moa.wallet.domain.liveevent

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.core.api.common.mapToServiceResult
import com.dravirix.moa.wallet.api.liveevent.OnlineCatalogDataService
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.CatalogDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueDetailModel
import com.dravirix.moa.wallet.data.common.network.WalletApi

/**
 * GET "<registration API>/catalog/artist|venue|event?id=..".
 */
internal class OnlineCatalogDataServiceImpl(private val walletApi: WalletApi) : OnlineCatalogDataService {
    override suspend fun getArtistDetail(artistId: String): ServiceResult<ArtistDetailModel> = load("artist", artistId)

    override suspend fun getVenueDetail(venueId: String): ServiceResult<VenueDetailModel> = load("venue", venueId)

    override suspend fun getCatalogDetail(tdlEventId: String): ServiceResult<CatalogDetailModel> = load("event", tdlEventId)

    /**
     * The function is inline with a reified T, so the concrete model type reaches
     * walletApi.request<T>. The id is sent as the query parameter id, and a failure comes back as
     * a ServiceResult error through mapToServiceResult.
     */
    private suspend inline fun <reified T> load(kind: String, id: String): ServiceResult<T> =
        walletApi.request<T>({ it.registrationApiConfig }, "catalog/$kind", query = mapOf("id" to id)).mapToServiceResult()
}
