package com.dravirix.moa.wallet.api.liveevent.models.catalog

import kotlinx.serialization.Serializable

/** What the online catalog knows of an artist: news and the preview tracks of its iTunes entry. */
@Serializable
data class ArtistDetailModel(
    val artistId: String,
    val name: String,
    val imageUrl: String? = null,
    val news: List<ArtistNews> = emptyList(),
    val iTunesArtist: ITunesArtist? = null,
)

@Serializable
data class ArtistNews(val title: String, val url: String? = null, val newsImg: String? = null)

@Serializable
data class ITunesArtist(val tracks: List<ITunesTrack> = emptyList())

/** A preview track of an artist. */
@Serializable
data class ITunesTrack(val trackId: String, val title: String, val previewUrl: String? = null)

/** What the online catalog knows of a venue: its address, place and info pages. */
@Serializable
data class VenueDetailModel(
    val id: String,
    val venueName: String,
    val address: VenueAdress? = null,
    val geoLocation: VenueGeoLocation? = null,
    val parking: VenueInfoItem? = null,
    val transport: VenueInfoItem? = null,
    val barrierFree: VenueInfoItem? = null,
)

@Serializable
data class VenueAdress(val street1: String? = null, val zip: String? = null, val city: String? = null)

@Serializable
data class VenueGeoLocation(val latitude: Double, val longitude: Double)

/** One info page of a venue (parking, transport, ...). */
@Serializable
data class VenueInfoItem(val text: String? = null, val image: String? = null)

/**
 * What the online catalog knows of an event: news of its service, the series it belongs to, its
 * name, dates (ISO-8601 instants), time zone, place and image, and whether its tickets need a
 * holder's name.
 */
@Serializable
data class CatalogDetailModel(
    val id: String,
    val serviceNews: ServiceNews? = null,
    val seriesText: String? = null,
    val name: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val timezone: String? = null,
    val venueName: String? = null,
    val cityName: String? = null,
    val imageUrl: String? = null,
    val ticketPersonalizationNeeded: Boolean = true,
)

/** A notice on the event, e.g. that it was cancelled or moved, with its page. */
@Serializable
data class ServiceNews(val showServiceNews: ShowServiceNews? = null, val url: String? = null)

enum class ShowServiceNews { CANCELLED, RELOCATED }
