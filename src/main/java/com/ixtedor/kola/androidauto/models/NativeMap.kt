/*
 * Bundles a required default stream map, an optional player map and a string flag defaulting to
 * "0".
 */
package com.ixtedor.kola.androidauto.models

data class NativeMap(
    val default_stream_url: DefaultStreamURLMap,
    val podcast_only_app: String? = "0",
    val player: PlayerMap?
)
