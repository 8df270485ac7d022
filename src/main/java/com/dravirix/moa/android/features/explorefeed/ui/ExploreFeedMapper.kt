/*
 * Converts feed experience items from the shared API layer into the UI models for six display
 * styles: quick tiles, in-app banners, poster walls, poster-wall swipers, swipers and cards. Each
 * extension function tests the item's concrete subtype, picks the title, artwork orientation and
 * extra fields that style needs, and casts the resulting expression to the target model. The
 * functions hold no state and do not call one another, so they can be applied per item in any
 * order. Nullable source fields are mostly collapsed to an empty string or 0, while some image and
 * date fields stay nullable and pass through as null.
 */
package com.dravirix.moa.android.features.explorefeed.ui

import com.dravirix.moa.android.features.explorefeed.ui.models.CardData
import com.dravirix.moa.android.features.explorefeed.ui.models.InAppBannerData
import com.dravirix.moa.android.features.explorefeed.ui.models.PosterWallData
import com.dravirix.moa.android.features.explorefeed.ui.models.PosterWallSwiperData
import com.dravirix.moa.android.features.explorefeed.ui.models.QuickTileData
import com.dravirix.moa.android.features.explorefeed.ui.models.SwiperData
import com.dravirix.moa.android.features.explorefeed.util.roundDecimal
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedArtistItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCampaignItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedCityItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedEventItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedEventSeriesItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedExperienceItem
import com.dravirix.moa.shared.features.explorefeed.api.experience.models.experienceitem.ExploreFeedVenueItem

/**
 * Maps an [ExploreFeedExperienceItem] to a [QuickTileData].
 *
 * Only works for [ExploreFeedCampaignItem]s; other entity types fail the cast.
 */
internal fun ExploreFeedExperienceItem.toQuickTileData(): QuickTileData {
    // The if/else has type Any because its branches are QuickTileData and Unit. The outer cast is
    // what produces the declared return type, so for a campaign item it changes nothing, and for
    // any other item the Unit value reaches the cast.
    return (if (this is ExploreFeedCampaignItem) {
        // A null heading becomes an empty string. The target is passed unchanged, with whatever
        // nullability the campaign item declares.
        QuickTileData(heading = heading.orEmpty(), target = target)
    } else Unit) as QuickTileData
}

/**
 * Maps an [ExploreFeedExperienceItem] to a [InAppBannerData].
 *
 * Only works for [ExploreFeedCampaignItem]s; other entity types fail the cast.
 */
internal fun ExploreFeedExperienceItem.toInAppBannerData(): InAppBannerData {
    // Only the banner artwork's high-resolution URL is used. If the artwork, the banner or the URL
    // is null, the result gets an empty string; for example, a campaign with no artwork yields
    // InAppBannerData("").
    return when (this) {
        is ExploreFeedCampaignItem -> InAppBannerData(
            artwork?.banner?.highResolution.orEmpty()
        )
        else -> Unit
    } as InAppBannerData
}

/**
 * Maps an [ExploreFeedExperienceItem] to a [PosterWallData].
 *
 * Unsupported entity types fail the cast.
 */
internal fun ExploreFeedExperienceItem.toPosterWallData(): PosterWallData {
    // All six branches share the same body and use the landscape high-resolution image. That image
    // is not defaulted, so an item without artwork yields PosterWallData(null).
    return when (this) {
        is ExploreFeedArtistItem -> PosterWallData(artwork?.landscape?.highResolution)
        is ExploreFeedEventItem -> PosterWallData(artwork?.landscape?.highResolution)
        is ExploreFeedCampaignItem -> PosterWallData(artwork?.landscape?.highResolution)
        is ExploreFeedVenueItem -> PosterWallData(artwork?.landscape?.highResolution)
        is ExploreFeedCityItem -> PosterWallData(artwork?.landscape?.highResolution)
        is ExploreFeedEventSeriesItem -> PosterWallData(artwork?.landscape?.highResolution)
        else -> Unit
    } as PosterWallData
}

/**
 * Maps an [ExploreFeedExperienceItem] to a [PosterWallSwiperData].
 *
 * Unsupported entity types fail the cast.
 */
internal fun ExploreFeedExperienceItem.toPosterWallSwiperData(): PosterWallSwiperData {
    // Campaigns take their title from heading, and every other subtype takes it from name. Only
    // event names and campaign headings go through orEmpty; the other subtypes pass name directly.
    // Landscape artwork feeds highResImage and portrait artwork feeds posterImage, and both stay
    // nullable.
    return when (this) {
        is ExploreFeedArtistItem -> PosterWallSwiperData(
            title = name,
            highResImage = artwork?.landscape?.highResolution,
            posterImage = artwork?.portrait?.highResolution
        )
        is ExploreFeedEventItem -> PosterWallSwiperData(
            title = name.orEmpty(),
            highResImage = artwork?.landscape?.highResolution,
            posterImage = artwork?.portrait?.highResolution
        )
        is ExploreFeedCampaignItem -> PosterWallSwiperData(
            title = heading.orEmpty(),
            highResImage = artwork?.landscape?.highResolution,
            posterImage = artwork?.portrait?.highResolution
        )
        is ExploreFeedVenueItem -> PosterWallSwiperData(
            title = name,
            highResImage = artwork?.landscape?.highResolution,
            posterImage = artwork?.portrait?.highResolution
        )
        is ExploreFeedCityItem -> PosterWallSwiperData(
            title = name,
            highResImage = artwork?.landscape?.highResolution,
            posterImage = artwork?.portrait?.highResolution
        )
        is ExploreFeedEventSeriesItem -> PosterWallSwiperData(
            title = name,
            highResImage = artwork?.landscape?.highResolution,
            posterImage = artwork?.portrait?.highResolution
        )
        else -> Unit
    } as PosterWallSwiperData
}

/**
 * Maps an [ExploreFeedExperienceItem] to a [SwiperData].
 *
 * Unsupported entity types fail the cast.
 */
internal fun ExploreFeedExperienceItem.toSwiperData(): SwiperData {
    // Events use portrait artwork, while every other supported subtype uses square artwork. The
    // URL defaults to an empty string, so an event that has only square artwork gets imageUrl "".
    return when (this) {
        is ExploreFeedArtistItem -> SwiperData(
            title = name,
            imageUrl = artwork?.square?.highResolution.orEmpty()
        )
        is ExploreFeedEventItem -> SwiperData(
            title = name.orEmpty(),
            imageUrl = artwork?.portrait?.highResolution.orEmpty()
        )
        is ExploreFeedCampaignItem -> SwiperData(
            title = heading.orEmpty(),
            imageUrl = artwork?.square?.highResolution.orEmpty()
        )
        is ExploreFeedVenueItem -> SwiperData(
            title = name,
            imageUrl = artwork?.square?.highResolution.orEmpty()
        )
        is ExploreFeedCityItem -> SwiperData(
            title = name,
            imageUrl = artwork?.square?.highResolution.orEmpty()
        )
        is ExploreFeedEventSeriesItem -> SwiperData(
            title = name,
            imageUrl = artwork?.square?.highResolution.orEmpty()
        )
        else -> Unit
    } as SwiperData
}

/**
 * Maps an [ExploreFeedExperienceItem] to a [CardData].
 *
 * Unsupported entity types fail the cast.
 */
internal fun ExploreFeedExperienceItem.toCardData(): CardData {
    // Each subtype fills a different set of CardData fields; any parameter not passed takes
    // whatever default CardData declares. Artists and venues use their own rating, while events
    // and event series use their linked artist's rating. roundDecimal receives null whenever a
    // link in that chain is missing, and the count falls back to 0. An event's title comes from
    // its event series name, not its own name. Event series map eventCount to eventListCount,
    // defaulting to 0. Venues pass no imageUrl, and cities set only a title and an image. The
    // start, end and timeZone values are copied from dateInfo and are all null when dateInfo is
    // absent.
    return when (this) {
        is ExploreFeedArtistItem -> CardData(
            title = name,
            imageUrl = artwork?.square?.highResolution.orEmpty(),
            rating = roundDecimal(rating?.average),
            ratingCount = rating?.count ?: 0
        )
        is ExploreFeedEventItem -> CardData(
            title = eventSeries?.name.orEmpty(),
            location = city?.name.orEmpty(),
            imageUrl = artwork?.square?.highResolution.orEmpty(),
            rating = roundDecimal(artist?.rating?.average),
            ratingCount = artist?.rating?.count ?: 0,
            venue = venue?.name.orEmpty(),
            startDateTime = dateInfo?.start,
            endDateTime = dateInfo?.end,
            timeZone = dateInfo?.timeZone
        )
        is ExploreFeedEventSeriesItem -> CardData(
            title = name,
            imageUrl = artwork?.square?.highResolution.orEmpty(),
            rating = roundDecimal(artist?.rating?.average),
            ratingCount = artist?.rating?.count ?: 0,
            eventListCount = eventCount ?: 0,
            startDateTime = dateInfo?.start,
            endDateTime = dateInfo?.end,
            timeZone = dateInfo?.timeZone
        )
        is ExploreFeedVenueItem -> CardData(
            title = name,
            rating = roundDecimal(rating?.average),
            ratingCount = rating?.count ?: 0,
            location = city?.name.orEmpty()
        )
        is ExploreFeedCityItem -> CardData(
            title = name,
            imageUrl = artwork?.square?.highResolution.orEmpty()
        )
        else -> Unit
    } as CardData
}
