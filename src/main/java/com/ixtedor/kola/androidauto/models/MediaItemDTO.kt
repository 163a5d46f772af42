/*
 * Carries one media entry's identity, display text, icon and playback fields as a value object.
 */
package com.ixtedor.kola.androidauto.models

data class MediaItemDTO(
    val mediaId: String,
    var title: String,
    val browsable: Boolean,
    var subtitle: String? = null,
    var iconUri: String? =null,
    val iconResource: Int? = null,
    val mediaUri: String? = null,
    val contentStyle: Int?,
    val isLiveStream: Boolean? = false,
    val nowPlayingAPIKey: String? = null,
    val categoryTitle: String? = null,
    val fallbackTitle: String? = null,
    val fallbackSubtitle: String? = null,
    val fallbackIconUri: String? = null
)
