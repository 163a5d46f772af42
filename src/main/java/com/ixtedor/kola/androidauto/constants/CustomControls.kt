package com.ixtedor.kola.androidauto.constants

import android.support.v4.media.session.PlaybackStateCompat

object CustomControls {
    val SkipForward = PlaybackStateCompat.CustomAction.Builder(
        SkipForwardActionName,
        "Skip forward",
        Resources.SkipForwardIcon
    ).build()
    val SkipBackward = PlaybackStateCompat.CustomAction.Builder(
        SkipBackwardActionName,
        "Skip backward",
        Resources.SkipBackwardIcon
    ).build()
    /**
     * The builders above and the session's custom action handler both use these names.
     */
    const val SkipForwardActionName = "ACTION_SKIP_FORWARD"
    const val SkipBackwardActionName = "ACTION_SKIP_BACKWARD"
}
