package com.ixtedor.kola.androidauto.models

/**
 * Both fields default to null; either may be omitted independently.
 */
data class _Intermission(
    val title: String? = null,
    val subtitle: String? = null
)
