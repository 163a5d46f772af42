package com.ixtedor.kola.androidauto.utilities

import com.google.gson.Gson

import okhttp3.OkHttpClient

val gson = Gson()
/**
 * A single client is shared by every caller, so all calls reuse one connection pool.
 */
val client = OkHttpClient()
