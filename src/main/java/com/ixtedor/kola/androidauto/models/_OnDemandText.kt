package com.ixtedor.kola.androidauto.models

/**
 * The header defaults to null when not given.
 */
data class _OnDemandText(
    val header: String? = null
)
