/*
 * Holds player settings; use_stream_metadata is a string flag that defaults to "0".
 */
package com.ixtedor.kola.androidauto.models

data class PlayerMap (
    val use_stream_metadata: String? = "0"
)
