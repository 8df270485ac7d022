/*
 * Lists the artist's preview tracks under a section header as a column of tappable titles,
 * followed by a small fixed note. The view holds no playback state. The caller decides what a tap
 * does through onTrackClicked and tells the view which track plays through playingTrackId, so the
 * highlight changes only when the caller passes a new id.
 */
package com.dravirix.moa.walletui.ui.screens.eventdetail.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ArtistDetailModel
import com.dravirix.moa.wallet.api.liveevent.models.catalog.ITunesTrack
import com.dravirix.moa.walletui.i18n.WalletTextRes
import com.dravirix.moa.walletui.ui.common.i18n.rememberLocalizedTextRes
import com.dravirix.moa.walletui.ui.common.text.WalletText
import com.dravirix.moa.walletui.ui.theme.LocalAppColorScheme
import com.dravirix.moa.walletui.ui.theme.LocalAppSizes
import com.dravirix.moa.walletui.ui.theme.LocalAppTypography

/**
 * The artist's preview tracks; a tap plays or stops one, and the track [playingTrackId] names is
 * marked as playing.
 */
@Composable
fun ArtistPlaylistView(
    artistInfo: ArtistDetailModel,
    onTrackClicked: (Int, ITunesTrack) -> Unit,
    playingTrackId: String?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        EventDetailSubSectionHeader(rememberLocalizedTextRes(WalletTextRes.detail_playlist_title))
        // A missing artist record or track list becomes an empty list, so only the header and the
        // note appear. Each row passes its position and its track to the callback, and a row takes
        // the primary colour only when its trackId equals playingTrackId.
        artistInfo.iTunesArtist?.tracks.orEmpty().forEachIndexed { index, track ->
            WalletText(
                text = track.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTrackClicked(index, track) }
                    .padding(vertical = LocalAppSizes.current.small),
                color = if (track.trackId == playingTrackId) LocalAppColorScheme.current.primary else LocalAppColorScheme.current.typo,
            )
        }
        // The note is shown even when there are no tracks.
        WalletText(
            text = rememberLocalizedTextRes(WalletTextRes.detail_artist_playlist_description),
            style = LocalAppTypography.current.bodyExtraSmall,
        )
    }
}
