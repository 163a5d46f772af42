/*
 * Builds one ExoPlayer for HTTP streams and hands it out as player. Every player event is reported
 * to the given listener. Playback starts as soon as media is prepared.
 */
package com.ixtedor.kola.androidauto.services

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

@OptIn(UnstableApi::class)
class PlayerService(
    context: Context, private val eventListener: Player.Listener
) {
    /**
     * Redirects between http and https are refused by default, so this setting lets streams follow
     * them.
     */
    private var dataSourceFactory = DefaultHttpDataSource.Factory()
        .setUserAgent("ExoPlayer/AndroidAuto")
        .setAllowCrossProtocolRedirects(true)

    private var mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

    /**
     * Skip back and forward move 15000 ms, which is 15 s. The network wake mode keeps the device
     * and Wi-Fi awake while playing, and passing true lets the player handle audio focus.
     */
    val player = ExoPlayer.Builder(context)
        .setSeekBackIncrementMs(15000L)
        .setSeekForwardIncrementMs(15000L)
        .setWakeMode(C.WAKE_MODE_NETWORK)
        .setMediaSourceFactory(mediaSourceFactory)
        .setAudioAttributes(
            AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build(), true
        ).build()
        .apply {
            addListener(eventListener)
            playWhenReady = true
        }
}
