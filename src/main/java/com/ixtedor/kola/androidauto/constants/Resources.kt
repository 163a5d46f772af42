/*
 * Holds drawable resource ids for the media browser: the app's album art placeholder and media3's
 * skip icons.
 */
package com.ixtedor.kola.androidauto.constants

import com.ixtedor.kola.R

object Resources {
    public val AlbumArtPlaceholderImage = R.drawable.placeholder_album_art
    public val SkipForwardIcon = androidx.media3.session.R.drawable.media3_icon_skip_forward
    public val SkipBackwardIcon = androidx.media3.session.R.drawable.media3_icon_skip_back
}
