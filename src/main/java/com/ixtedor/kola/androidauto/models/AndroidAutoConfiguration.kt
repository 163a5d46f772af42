/*
 * Carries the Android Auto settings: stream metadata use, podcast-only mode, tab titles, and
 * fallback text and artwork for the radio stream. Its artwork URL and source URL may be null.
 */
package com.ixtedor.kola.androidauto.models

public data class AndroidAutoConfiguration (val useStreamMetadata: Boolean,
                                     val podcastOnly: Boolean,
                                     val onDemandTabTitle: String,
                                     val nowPlayingTabTitle: String,
                                     val radioStreamFallbackTitle: String,
                                     val radioStreamFallbackSubtitle: String,
                                     val radioStreamFallbackArtworkURL: String?,
                                     val radioStreamSourceURL: String?)
