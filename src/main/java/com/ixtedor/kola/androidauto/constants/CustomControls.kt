package com.ixtedor.kola.androidauto.constants

import android.support.v4.media.session.PlaybackStateCompat

object CustomControls {
    val SkipForward = PlaybackStateCompat.CustomAction.Builder(
        "ACTION_SKIP_FORWARD",
        "Skip forward",
        Resources.SkipForwardIcon
    ).build()
    val SkipBackward = PlaybackStateCompat.CustomAction.Builder(
        "ACTION_SKIP_BACKWARD",
        "Skip backward",
        Resources.SkipBackwardIcon
    ).build()
    /**
     * These must equal the action strings given to the builders above, because incoming custom
     * actions are matched by name.
     */
    const val SkipForwardActionName = "ACTION_SKIP_FORWARD"
    const val SkipBackwardActionName = "ACTION_SKIP_BACKWARD"
}
