package com.ixtedor.kola

import android.os.Looper
import com.facebook.soloader.SoLoader
import java.io.File
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stationapi.StationApiServer

/**
 * Android creates MainApplication from the manifest on first use; SoLoader cannot load native code
 * under Robolectric, so it is put in test mode first (test classes use @LazyApplication).
 */
fun startApp(): MainApplication {
    SoLoader.setInTestMode()
    return RuntimeEnvironment.getApplication() as MainApplication
}

private val stubData = File("stubs/stationapi/data")

/**
 * Serves the station API from [data] (the files in stubs/ by default; a missing folder makes every
 * call fail).
 */
fun serveStationApi(data: File = stubData) {
    System.setProperty("station.api.data", data.absolutePath)
    StationApiServer.start()
}

/** Runs the main looper until [done] holds, as background work posts to it. */
fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Runs the main looper for [ms] of real time, for work that should not happen. */
fun idleFor(ms: Long) {
    val end = System.currentTimeMillis() + ms
    idleUntil { System.currentTimeMillis() >= end }
}

/** A station API folder made from the files in stubs/, each edited by [edits] (old to new text). */
fun stationData(vararg edits: Pair<String, String>): File {
    val dir = kotlin.io.path.createTempDirectory("station-api").toFile()
    stubData.listFiles()!!.forEach { file ->
        val text = edits.fold(file.readText()) { text, (old, new) -> text.replace(old, new) }
        File(dir, file.name).writeText(text)
    }
    return dir
}
