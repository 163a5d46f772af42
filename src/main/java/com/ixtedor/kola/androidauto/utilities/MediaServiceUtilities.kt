/*
 * Builds the Android Auto browse tree as a map from a parent media ID to the list of its children,
 * with "/" as the root. initMediaTree gives a placeholder root holding only a Loading tab, and
 * buildMediaTree builds the full tree from a configuration, the feed list and the current stream
 * metadata. loadConfiguration produces that configuration from FuturiAPI and falls back to
 * built-in defaults on any failure, so its result can always be passed to buildMediaTree. Child
 * lists are found by their parent's media ID, so the ID strings used at one level must match the
 * keys used at the next.
 */
package com.ixtedor.kola.androidauto.utilities

import android.util.Log

import com.ixtedor.kola.androidauto.constants.ContentStyle
import com.ixtedor.kola.androidauto.constants.Resources
import com.ixtedor.kola.androidauto.models.AndroidAutoConfiguration
import com.ixtedor.kola.androidauto.models.MediaItemDTO
import com.ixtedor.kola.androidauto.models.OnDemandFeed
import com.ixtedor.kola.androidauto.models.SimpleMetadata
import com.ixtedor.kola.androidauto.models.getCustomText

object MediaServiceUtilities {

  /**
   * Returns a fresh map whose root holds only the "now-playing" tab titled Loading; no list is
   * stored under "now-playing", so the tree has nothing beneath that tab yet.
   */
  fun initMediaTree(): MutableMap<String, List<MediaItemDTO>> {
    val mediaTree = mutableMapOf<String, List<MediaItemDTO>>()

    mediaTree["/"] = listOf(
      MediaItemDTO(
        mediaId = "now-playing",
        title = "Loading",
        true,
        contentStyle = ContentStyle.Grid
      ),
    )

    return mediaTree
  }

  fun buildMediaTree(
    configuration: AndroidAutoConfiguration,
    onDemandContent: List<OnDemandFeed>,
    primaryRadioStreamMetadata: SimpleMetadata
  ): MutableMap<String, List<MediaItemDTO>> {
    val mediaTree = mutableMapOf<String, List<MediaItemDTO>>()

    // In this mode no "now-playing" branch is built at all, even when a radio stream URL is
    // configured.
    if (configuration.podcastOnly) {
      // If the app is "podcast only", only the "On Demand" tab is included.
      mediaTree["/"] = listOf(
        MediaItemDTO(
          mediaId = "on-demand",
          title = configuration.onDemandTabTitle,
          true,
          contentStyle = ContentStyle.List
        )
      )
    } else {
      // Otherwise, both tabs (Now Playing + On Demand) are included.
      mediaTree["/"] = listOf(
        MediaItemDTO(
          mediaId = "now-playing",
          title = configuration.nowPlayingTabTitle,
          true,
          contentStyle = ContentStyle.Grid
        ),
        MediaItemDTO(
          mediaId = "on-demand",
          title = configuration.onDemandTabTitle,
          true,
          contentStyle = ContentStyle.List
        )
      )

      // Add the "Now Playing" station if it exists.
      if (configuration.radioStreamSourceURL != null) {
        // The single live item takes its current title, subtitle and artwork from
        // primaryRadioStreamMetadata and carries the configuration's fallback title, subtitle and
        // artwork URL alongside them.
        mediaTree["now-playing"] = listOf(
          MediaItemDTO(
            mediaId = "now-playing-track",
            title = primaryRadioStreamMetadata.title,
            false,
            subtitle = primaryRadioStreamMetadata.subtitle,
            iconUri = primaryRadioStreamMetadata.artworkUri,
            iconResource = Resources.AlbumArtPlaceholderImage,
            mediaUri = configuration.radioStreamSourceURL,
            contentStyle = ContentStyle.Grid,
            true,
            nowPlayingAPIKey = "kola",
            null,
            fallbackTitle = configuration.radioStreamFallbackTitle,
            fallbackSubtitle = configuration.radioStreamFallbackSubtitle,
            configuration.radioStreamFallbackArtworkURL
          )
        )
      }
    }

    // Feeds are split on the string flag: "0" entries are listed first under On Demand as stream
    // items, then "1" entries as RSS feeds, and each group is sorted by order on its own. For
    // example, a "1" feed with order 1 still follows a "0" feed with order 5. A feed with any
    // other flag value appears nowhere in the tree.
    val nowPlayingFeeds = onDemandContent.filter { it.is_rss_feed == "0" }.sortedBy { it.order }
    // In both groups mediaUri is the first non-null of url_override, android_url and ios_url, and
    // both use the same "on-demand-feed|id" form. Only the "1" feeds get an episode list stored
    // under that ID; a null items list gives an empty list.
    val onDemandFeeds = onDemandContent.filter { it.is_rss_feed == "1" }.sortedBy { it.order }

    // Add the first level of "On Demand" items, which are the available feeds/stations.
    // These are either RSS feeds (podcasts) or radio stations (non-RSS).
    mediaTree["on-demand"] = nowPlayingFeeds.map { feed ->
      MediaItemDTO(
        mediaId = "on-demand-feed|${feed.id}",
        title = feed.menu_name,
        false,
        subtitle = feed.menu_subtitle,
        iconUri = feed.icon,
        iconResource = Resources.AlbumArtPlaceholderImage,
        mediaUri = feed.url_override ?: feed.android_url ?: feed.ios_url,
        contentStyle = ContentStyle.List,
        true,
        nowPlayingAPIKey = feed.now_playing_station_api_key,
        "Streams",
        fallbackTitle = feed.menu_name,
        fallbackSubtitle = feed.menu_subtitle,
        feed.icon
      )
    } + onDemandFeeds.map { feed ->
      MediaItemDTO(
        mediaId = "on-demand-feed|${feed.id}",
        title = feed.menu_name,
        true,
        subtitle = feed.menu_subtitle,
        iconUri = feed.icon,
        iconResource = Resources.AlbumArtPlaceholderImage,
        mediaUri = feed.url_override ?: feed.android_url ?: feed.ios_url,
        contentStyle = ContentStyle.List,
        false,
        nowPlayingAPIKey = null,
        "On Demand"
      )
    }

    // Now we add the episodes of each RSS feed. Each list is keyed by:
    //   on-demand-feed|{feed_id}
    // Where feed_id is the id of the feed.

    onDemandFeeds.forEach { feed ->
      mediaTree["on-demand-feed|${feed.id}"] = feed.items?.map { episode ->
        MediaItemDTO(
          mediaId = "on-demand-episode|${feed.id}|${episode.guid}",
          title = episode.title,
          false,
          subtitle = feed.menu_name,
          iconUri = episode.image,
          iconResource = Resources.AlbumArtPlaceholderImage,
          mediaUri = episode.media_url,
          contentStyle = null
        )
      } ?: listOf()
    }

    // For each key in the tree, verify that every item has a valid media ID.
    mediaTree.forEach{ (key, value) ->
      value.forEach {
        // Items with a null or empty ID are only logged, not removed, so they remain in the
        // returned tree.
        if (it.mediaId.isNullOrEmpty()) {
          Log.e("AndroidAutoMediaService", "Invalid media item under key=${key}: $it")
        }
      }
    }

    // For each key AND value in the tree, look for and report any duplicates.
    mediaTree.forEach { (key, value) ->
      val nKeys = mediaTree.keys.count { it == key}
      if (nKeys > 1) {
        Log.d("AndroidAutoMediaService", "DUPLICATE KEY: $key")
      }

      value.forEach {
        // Counts the item's ID across every child list in the tree, so each occurrence of a
        // repeated ID is logged: an ID present in three lists yields three DUPLICATE VALUE lines.
        val nValues = mediaTree.values.flatten().count { v ->
          v.mediaId == it.mediaId
        }

        if (nValues > 1) {
          Log.d("AndroidAutoMediaService", "DUPLICATE VALUE: ${it.mediaId}")
        }
      }
    }

    return mediaTree
  }

  /**
   * Maps the fetched configuration to AndroidAutoConfiguration. Any exception, including the null
   * result below, returns the default configuration instead of propagating.
   */
  fun loadConfiguration(): AndroidAutoConfiguration {
    try {
      val configuration = FuturiAPI.fetchConfiguration()

      if (configuration == null) {
        // A null result is turned into an exception so it reaches the same default path as a
        // failed fetch or parse.
        throw Exception("Failed to fetch configuration.")
      }

      // Flags are true only when the field is exactly the string "1"; a missing branch anywhere in
      // the safe-call chain gives null, which reads as false. Tab and intermission texts come from
      // colon-separated custom_text paths, each with its own default.
      return AndroidAutoConfiguration(
        useStreamMetadata = configuration.configs?.gruvr?.native?.player?.use_stream_metadata == "1",
        podcastOnly = configuration.configs?.gruvr?.native?.podcast_only_app == "1",
        onDemandTabTitle = configuration.getCustomText(
          path = "custom_text:gruvr:on_demand:header",
          defaultValue = "On Demand"
        ),
        nowPlayingTabTitle = configuration.getCustomText(
          path = "custom_text:gruvr:player:header",
          defaultValue = "Radio"
        ),
        radioStreamFallbackTitle = configuration.getCustomText(
          path = "custom_text:gruvr:intermission:title",
          defaultValue = "Short intermission"
        ),
        radioStreamFallbackSubtitle = configuration.getCustomText(
          path = "custom_text:gruvr:intermission:subtitle",
          defaultValue = "We'll be back shortly"
        ),
        radioStreamSourceURL = configuration.configs?.gruvr?.native?.default_stream_url?.android,
        radioStreamFallbackArtworkURL = configuration.configs?.images?.logos?.gruvr
      )
    } catch (e: Exception) {
      Log.e(
        "AndroidAutoMediaService",
        "Error parsing configuration file, loading default: ${gson.toJson(e)}"
      )

      // The defaults leave radioStreamSourceURL null, so buildMediaTree then stores no list under
      // "now-playing". The fallback title here is "Intermission", not the "Short intermission"
      // default used when a fetch succeeds.
      return AndroidAutoConfiguration(
        podcastOnly = false,
        onDemandTabTitle = "On Demand",
        nowPlayingTabTitle = "Radio",
        radioStreamFallbackTitle = "Intermission",
        radioStreamFallbackSubtitle = "We'll be back shortly",
        useStreamMetadata = true,
        radioStreamSourceURL = null,
        radioStreamFallbackArtworkURL = null
      )
    }
  }
}
