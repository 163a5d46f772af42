/*
 * Describes the current track; seconds_left is held as text, and only album_art may be null.
 */
package com.ixtedor.kola.androidauto.models

data class NowPlayingTrack(
    val id: String,
    val artist: String,
    val title: String,
    val seconds_left: String,
    val album_art: String?,
    val album_name: String
)
