/*
 * Rewrites the metadata of the player's current MediaItem, either from a prepared SimpleMetadata
 * or from ICY tags in a live stream. updateLivestreamMetadata parses the tags, fills gaps from
 * fallback values held in the item's extras, and passes the result to updateCurrentItemMetadata,
 * which builds the new item. Both methods return a new MediaItem rather than changing the given
 * one.
 */
package com.ixtedor.kola.androidauto.utilities

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.extractor.metadata.icy.IcyInfo

import com.ixtedor.kola.R
import com.ixtedor.kola.androidauto.models.SimpleMetadata

import java.io.ByteArrayOutputStream
import java.net.URLDecoder

class PlayerUtilities(private val context: Context) {

    /**
     * Starts from the item's existing metadata, so fields not set here are kept; a null subtitle
     * leaves the old subtitle in place. A non-empty artwork URI is used as given; otherwise the
     * placeholder drawable is encoded as PNG and attached as front-cover artwork bytes.
     */
    fun updateCurrentItemMetadata(currentMediaItem: MediaItem, metadata: SimpleMetadata): MediaItem {
        val existingMetadata = currentMediaItem.mediaMetadata
        val newMediaMetadata = existingMetadata.buildUpon().apply {
            setTitle(metadata.title)
            metadata.subtitle?.let { setSubtitle(it) }
            metadata.artworkUri?.takeIf { it.isNotEmpty() }
                ?.let { uri -> setArtworkUri(Uri.parse(uri)) }
                ?: run {
                    // Load the placeholder album art
                    AppCompatResources.getDrawable(context, R.drawable.placeholder_album_art)?.toBitmap()
                        ?.let {
                            // The stream is closed by use after its bytes are copied out; the
                            // quality value 100 has no effect for PNG, which is lossless.
                            ByteArrayOutputStream().use { stream ->
                                it.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                setArtworkData(stream.toByteArray(), MediaMetadata.PICTURE_TYPE_FRONT_COVER)
                            }
                        }
                }
        }.build()

        return currentMediaItem.buildUpon().setMediaMetadata(newMediaMetadata).build()
    }

    fun updateLivestreamMetadata(currentMediaItem: MediaItem, metadata: Metadata): MediaItem? {
        val existingMetadata = currentMediaItem.mediaMetadata
        // Only the first metadata entry is examined; if it is not IcyInfo the method returns null
        // and no updated item is produced.
        val firstIcyInfo = metadata.get(0) as? IcyInfo ?: return null

        // The ICY url field is read as a query-like string: each value runs from its KEY= marker
        // to the next &, with + turned into spaces before URL-decoding. For
        // "ARTIST=A+B&TITLE=Song%21" this gives artist "A B", title "Song!" and no album art,
        // since a missing key yields an empty string.
        val icyUrl = firstIcyInfo.url ?: ""
        val artistName = URLDecoder.decode(
            icyUrl.substringAfter("ARTIST=", "").substringBefore("&").replace("+", " "),
            "UTF-8"
        )
        val trackName = URLDecoder.decode(
            icyUrl.substringAfter("TITLE=", "").substringBefore("&").replace("+", " "),
            "UTF-8"
        )
        val albumArt = URLDecoder.decode(
            icyUrl.substringAfter("WWW_ALBUM_ART=", "").substringBefore("&").replace("+", " "),
            "UTF-8"
        ).takeIf { it.isNotEmpty() }

        // Empty stream fields fall back to the extras. The title requires a fallbackTitle string
        // there, or the non-null assertion throws; a missing fallbackSubtitle or fallbackIconUri
        // just yields null, which keeps the old subtitle and selects the placeholder artwork.
        val streamMetadata = SimpleMetadata(
            title = trackName.ifEmpty { existingMetadata.extras?.getString("fallbackTitle")!! },
            subtitle = artistName.ifEmpty { existingMetadata.extras?.getString("fallbackSubtitle") },
            artworkUri = albumArt ?: existingMetadata.extras?.getString("fallbackIconUri"),
        )

        return updateCurrentItemMetadata(currentMediaItem, streamMetadata)
    }
}
