/*
 * Describes one on-demand feed, with its display text, URLs and optional episode list. Flags such
 * as is_rss_feed and is_live are held as strings.
 */
package com.ixtedor.kola.androidauto.models

data class OnDemandFeed (
    val id: String,
    val menu_name: String,
    val url_override: String?,
    val ios_url: String?,
    val android_url: String?,
    val menu_subtitle: String,
    val icon: String,
    val order: String?,
    val stream_category_id: String?,
    val description: String?,
    val is_rss_feed: String,
    val items: List<OnDemandFeedEpisode>?,
    val is_live: String?,
    val now_playing_station_api_key: String?
)
