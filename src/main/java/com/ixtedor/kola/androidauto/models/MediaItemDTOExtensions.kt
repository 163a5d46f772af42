/*
 * Converts a MediaItemDTO into an extras Bundle, a legacy MediaBrowserCompat item or a Media3
 * MediaItem, and turns a Media3 item back into a DTO. Both builders attach the Bundle from
 * toExtrasBundle, and toDTO reads most fields back through the same string keys, so a key renamed
 * here must be renamed there too. Icons prefer iconUri, and the iconResource drawable is used only
 * when iconUri is null or empty.
 */
package com.ixtedor.kola.androidauto.models

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.media3.common.MediaItem as Media3MediaItem
import androidx.media3.common.MediaMetadata

import com.ixtedor.kola.androidauto.constants.Resources

import java.io.ByteArrayOutputStream

/**
 * Each string key is written even when its field is null, so the key is present with a null value.
 */
fun MediaItemDTO.toExtrasBundle(): Bundle {
    return Bundle().apply {
        putString("title", title)
        putString("subtitle", subtitle)
        putString("iconUri", iconUri)
        putString("fallbackTitle", fallbackTitle)
        putString("fallbackSubtitle", fallbackSubtitle)
        putString("fallbackIconUri", fallbackIconUri)
        // A null isLiveStream is stored as false.
        putBoolean("isLiveStream", isLiveStream == true)
        putString("mediaUri", mediaUri)
        putString("nowPlayingAPIKey", nowPlayingAPIKey)
        // One style value goes to both the playable and browsable browse hints, plus a plain key
        // that toDTO reads back; nothing is written when it is null.
        contentStyle?.let { style ->
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", style)
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", style)
            putInt("contentStyle", style)
        }
        // The group hint is for the browser, and the plain categoryTitle key is for the reverse
        // mapping.
        categoryTitle?.let {
            putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", it)
            putString("categoryTitle", it)
        }
    }
}

fun MediaItemDTO.toMediaCompatItem(context: Context): MediaBrowserCompat.MediaItem {
    val extras = toExtrasBundle()

    val builder = MediaDescriptionCompat.Builder()
        .setMediaId(mediaId)
        .setTitle(title)
        .setSubtitle(subtitle)
        .setExtras(extras)
        .setMediaUri(mediaUri?.toUri())
        .setIconUri(iconUri?.toUri())

    // The drawable is turned into a bitmap only when iconUri is null or empty; if the drawable is
    // missing, the bitmap stays null.
    if (iconUri.isNullOrEmpty() && iconResource != null) {
        val drawable = AppCompatResources.getDrawable(context, iconResource)
        builder.setIconBitmap(drawable?.toBitmap())
    }

    // Each item gets exactly one flag, so a browsable item is never also marked playable.
    return MediaBrowserCompat.MediaItem(builder.build(), if (browsable) MediaBrowserCompat.MediaItem.FLAG_BROWSABLE else MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}

fun MediaItemDTO.toMedia3Item(context: Context): Media3MediaItem {
    val builder = Media3MediaItem.Builder()
        .setMediaId(mediaId)

    val metaBuilder = MediaMetadata.Builder()

    // The playback address is set as a Uri
    mediaUri?.let {
        val uri = it.toUri()
        builder.setUri(uri)
        builder.setRequestMetadata(
            Media3MediaItem.RequestMetadata.Builder()
                .setMediaUri(uri)
                .build()
        )
    }

    // Icon Uri (a network address comes first)
    iconUri?.let {
        metaBuilder.setArtworkUri(it.toUri())
    }

    // Icon resource (the local resource, used when there is no network address)
    iconResource?.let {
        if (iconUri.isNullOrEmpty()) {
            // This mirrors the legacy path: resource artwork is embedded only when iconUri is null
            // or empty, and a missing drawable skips it; PNG is lossless, so the quality value
            // does not change the bytes.
            AppCompatResources.getDrawable(context, it)?.toBitmap()?.let { bitmap ->
                // Compressed as PNG into a byte array
                ByteArrayOutputStream().use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    val artworkData = stream.toByteArray()
                    metaBuilder.setArtworkData(artworkData, MediaMetadata.PICTURE_TYPE_FRONT_COVER)
                }
            }
        }
    }

    metaBuilder.apply {
        setTitle(title)
        setSubtitle(subtitle)
        // Playable and browsable are always opposite, matching the single flag in
        // toMediaCompatItem.
        setIsPlayable(!browsable)
        setIsBrowsable(browsable)
        // A fresh Bundle is built here, and toDTO depends on its keys for every field except
        // title, subtitle, artwork and browsable.
        setExtras(toExtrasBundle())
    }

    builder.setMediaMetadata(metaBuilder.build())

    // Live configuration
    if (isLiveStream == true) {
        builder.setLiveConfiguration(Media3MediaItem.LiveConfiguration.Builder().build())
    }

    return builder.build()
}

/**
 * mediaUri is recovered only from the extras key, never from the item's own playback URI.
 */
fun Media3MediaItem.toDTO(): MediaItemDTO {
    val id = mediaId
    val title = mediaMetadata.title.toString()
    val subtitle = mediaMetadata.subtitle?.toString()
    val iconUri = mediaMetadata.artworkUri?.toString()
    // iconResource is always the placeholder, whatever resource the item was built from.
    val defaultImage = Resources.AlbumArtPlaceholderImage
    val mediaUri = mediaMetadata.extras?.getString("mediaUri")
    val browsable = mediaMetadata.isBrowsable == true
    // If extras exist but lack the key, getInt gives 0 rather than null; the result is null only
    // when extras are absent.
    val contentStyle = mediaMetadata.extras?.getInt("contentStyle")
    // A missing key and missing extras both give false.
    val isLiveStream = mediaMetadata.extras?.getBoolean("isLiveStream") == true
    val nowPlayingAPIKey = mediaMetadata.extras?.getString("nowPlayingAPIKey")
    val categoryTitle = mediaMetadata.extras?.getString("categoryTitle")
    val fallbackTitle = mediaMetadata.extras?.getString("fallbackTitle")
    val fallbackSubtitle = mediaMetadata.extras?.getString("fallbackSubtitle")
    val fallbackIconUri = mediaMetadata.extras?.getString("fallbackIconUri")

    return MediaItemDTO(
        mediaId = id,
        title = title,
        browsable = browsable,
        subtitle = subtitle,
        iconUri = iconUri,
        iconResource = defaultImage,
        mediaUri = mediaUri,
        contentStyle = contentStyle,
        isLiveStream = isLiveStream,
        nowPlayingAPIKey = nowPlayingAPIKey,
        categoryTitle = categoryTitle,
        fallbackTitle = fallbackTitle,
        fallbackSubtitle = fallbackSubtitle,
        fallbackIconUri = fallbackIconUri,
    )
}
