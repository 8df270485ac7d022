/*
 * Declares three suspending lookups of online catalog details: for an artist, for a venue, and for
 * an event by its tdlEventId. Each is answered as a ServiceResult wrapping the matching detail
 * model.
 */
package com.dravirix.moa.wallet.api.liveevent

import com.dravirix.moa.core.api.common.ServiceResult
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.CatalogDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.VenueDetailModel

/**
 * The online catalog's data on an event's artist, venue and service news.
 */
interface OnlineCatalogDataService {
    suspend fun getArtistDetail(artistId: String): ServiceResult<ArtistDetailModel>
    suspend fun getVenueDetail(venueId: String): ServiceResult<VenueDetailModel>
    suspend fun getCatalogDetail(tdlEventId: String): ServiceResult<CatalogDetailModel>
}
