/*
 * Holds one episode of an on-demand feed, including its media URL.
 */
package com.ixtedor.kola.androidauto.models

data class OnDemandFeedEpisode(
    val guid: String,
    val title: String,
    val menu_subtitle: String,
    val media_url: String,
    val image: String
)
