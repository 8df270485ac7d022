package com.dravirix.moa.walletui.domain.services

import android.media.AudioAttributes
import android.media.MediaPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Plays the preview of one artist track at a time and tells the screens which track is playing
 * (null while none is).
 */
class AudioPlayerUIUpdateService {
    private var player: MediaPlayer? = null
    private val _playingTrackId = MutableStateFlow<String?>(null)
    val playingTrackId: StateFlow<String?> = _playingTrackId.asStateFlow()

    /** Stops what plays; starts [url] unless it was the track playing, so a second tap stops it. */
    fun playOrStop(trackId: String, url: String) {
        // This is read before stop(), which clears the id. Read afterwards, the comparison would
        // always be false.
        val wasPlaying = _playingTrackId.value == trackId
        stop()
        if (wasPlaying) return
        _playingTrackId.value = trackId
        player = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            // On completion, stop() releases the player and clears the id, so the screens show
            // nothing playing.
            setOnCompletionListener { stop() }
            setDataSource(url)
            // The id is set before preparing, so the track shows as playing while it loads.
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }

    fun stop() {
        player?.release()
        player = null
        _playingTrackId.value = null
    }
}
