// Stand-in for the station API that FuturiAPI calls, and for the stream and podcast hosts that its
// data names, which cannot be reached here: an HTTPS server on 127.0.0.1:443 answering configs,
// onDemand and nowPlaying from the JSON files in the folder that the system property station.api.data
// names (stubs/stationapi/data), and each .aac or .mp3 path with the app's bundled 30 s of silence.
// The JVM reaches it under those host names through the hosts file stubs/stationapi/hosts
// (-Djdk.net.hosts.file), and trusts its certificate (station.api.keystore) through
// javax.net.ssl.trustStore; the build makes both.
package stationapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StationApiServer {
    private const val STARTED = "station.api.started"

    /**
     * Starts the server once for the whole JVM; later calls do nothing.
     */
    fun start() {
        synchronized(System.getProperties()) {
            if (System.getProperty(STARTED) != null) return
            System.setProperty(STARTED, "true")
        }
        val password = "changeit".toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("station.api.keystore")).use { keyStore.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keyStore, password)
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(keyManagers.keyManagers, null, null)

        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.createContext("/v3/") { exchange ->
            val key = exchange.requestURI.query?.split("&")
                ?.firstOrNull { it.startsWith("key=") }?.substringAfter("key=")
            val name = when (exchange.requestURI.path) {
                "/v3/mobilev12/configs" -> "configs.json"
                "/v3/station/onDemand" -> "onDemand.json"
                "/v3/mobilev12/nowPlaying" -> "nowPlaying-$key.json"
                else -> null
            }
            val file = name?.let { File(System.getProperty("station.api.data"), it) }
            exchange.answer(file?.takeIf { it.isFile }?.readBytes(), "application/json")
        }
        val audio = File("src/main/res/raw/silence_for_30_seconds.wav").readBytes()
        val audioPath = Regex(".*\\.(aac|mp3)")
        server.createContext("/") { exchange ->
            exchange.answer(audio.takeIf { exchange.requestURI.path.matches(audioPath) }, "audio/wav")
        }
        server.start()
    }

    /** Sends [body] as [type], or 404 when there is none. */
    private fun HttpExchange.answer(body: ByteArray?, type: String) {
        if (body == null) {
            sendResponseHeaders(404, -1)
        } else {
            responseHeaders.add("Content-Type", type)
            sendResponseHeaders(200, body.size.toLong())
            responseBody.use { it.write(body) }
        }
        close()
    }
}
