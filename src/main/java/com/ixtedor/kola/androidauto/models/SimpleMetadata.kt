/*
 * Carries a required title plus an optional subtitle and artwork URI.
 */
package com.ixtedor.kola.androidauto.models

data class SimpleMetadata(
    val title: String,
    val subtitle: String?,
    val artworkUri: String?
){}
