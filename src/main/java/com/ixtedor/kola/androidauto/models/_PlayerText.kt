package com.ixtedor.kola.androidauto.models

/**
 * The header defaults to null when not given.
 */
data class _PlayerText(
    val header: String? = null
)
