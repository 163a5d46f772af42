/*
 * Fetches configuration, on-demand feeds and now-playing data from three JSON endpoints. Each call
 * blocks on an OkHttp request and treats a non-2xx status or a missing body as an IOException. The
 * body is parsed with the shared Gson instance. Every exception is caught and logged, and the call
 * returns null or an empty list instead of throwing. Because the calls are synchronous, they must
 * run off the main thread.
 */
package com.ixtedor.kola.androidauto.utilities

import android.util.Log
import com.ixtedor.kola.androidauto.models.Configuration
import com.ixtedor.kola.androidauto.models.NowPlayingTrack
import com.ixtedor.kola.androidauto.models.OnDemandFeed
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Top-level instances shared by all requests, so the HTTP connection pool is reused between calls.
 */
val gson = Gson()
val client = OkHttpClient()

object FuturiAPI {

    // Gson maps JSON keys to these property names by reflection, which is why now_playing keeps
    // the key's snake-case spelling.
    data class OnDemandResponse(val streams: List<OnDemandFeed>)

    data class RadioStreamMetadataResponse(val now_playing: NowPlayingTrack?)

    fun fetchConfiguration(): Configuration? {
        return try {
            val request = Request.Builder().url("https://api.radiohub.example/v3/mobilev12/configs?key=kola").build()
            // use closes the response, and so frees its connection, on both the return path and
            // the throw path.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                val bodyString = response.body?.string() ?: throw IOException("Empty response body")
                gson.fromJson<Configuration>(bodyString, object : TypeToken<Configuration>() {}.type)
            }
        } catch (e: Exception) {
            Log.e("AndroidAutoMediaService", "Failed to fetch configuration", e)
            null
        }
    }

    fun fetchOnDemandFeeds(): List<OnDemandFeed> {
        return try {
            val request = Request.Builder().url("https://api.radiohub.example/v3/station/onDemand?key=kola").build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                val bodyString = response.body?.string() ?: throw IOException("Empty response body")
                val parsed: OnDemandResponse = gson.fromJson(bodyString, object : TypeToken<OnDemandResponse>() {}.type)
                parsed.streams
            }
        } catch (e: Exception) {
            Log.e("AndroidAutoMediaService", "Failed to fetch on-demand content", e)
            emptyList()
        }
    }

    // A null override falls back to the default key. For example, passing "abc" requests key=abc.
    fun fetchNowPlayingInformation(apiKeyOverride: String? = null): NowPlayingTrack? {
        return try {
            val request = Request.Builder()
                .url("https://api.radiohub.example/v3/mobilev12/nowPlaying?key=${apiKeyOverride ?: "kola"}")
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                val bodyString = response.body?.string() ?: throw IOException("Empty response body")
                val parsed: RadioStreamMetadataResponse = gson.fromJson(bodyString, object : TypeToken<RadioStreamMetadataResponse>() {}.type)
                parsed.now_playing
            }
        } catch (e: Exception) {
            Log.e("AndroidAutoMediaService", "Failed to fetch on-demand content", e)
            null
        }
    }
}
