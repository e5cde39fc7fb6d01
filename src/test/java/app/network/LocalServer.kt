/*
 * Holds one started MockWebServer per sandbox and writes its root URL into system properties on
 * every read. awaitOnMain lets a test wait for a background coroutine while still running the work
 * it posts to the main looper.
 */
package app.network

import android.os.Looper
import kotlinx.coroutines.Job
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.robolectric.Shadows.shadowOf

/**
 * One server on this machine for each Robolectric sandbox (native and legacy graphics run in
 * separate ones, each with its own copy of this object): TranslateApi and the dictionary client
 * read their base URLs once a sandbox, so every test that calls these services touches [server]
 * (or AppTestRunner loads this object) before first use, which points the URLs at this sandbox's
 * server. A request with no answer queued gets a 404 at once instead of waiting for (and taking)
 * a later test's answer.
 */
object LocalServer {
    /**
     * The initializer runs once, the first time LocalServer is used. Fail-fast is set only on this
     * default QueueDispatcher, and a test that assigns another dispatcher replaces it.
     */
    private val instance = MockWebServer().apply {
        (dispatcher as QueueDispatcher).setFailFast(true)
        start()
        pointServicesHere()
    }
    /**
     * Every read rewrites the three properties, not only the first read, so they always name this
     * instance's address.
     */
    val server: MockWebServer
        get() = instance.apply { pointServicesHere() }

    private fun MockWebServer.pointServicesHere() {
        for (service in listOf("translate", "aiTranslate", "dictionary")) {
            // url("/") gives the server's scheme, host, port and a trailing slash, stored under
            // translate.baseUrl, aiTranslate.baseUrl and dictionary.baseUrl.
            System.setProperty("$service.baseUrl", url("/").toString())
        }
    }

    /** Runs the main looper until [job] (working off the main thread) is done. */
    fun awaitOnMain(job: Job) {
        // Past the 60 s deadline the loop stops and the method returns anyway, leaving the
        // caller's assertions to show the failure.
        val deadline = System.currentTimeMillis() + 60_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One last idle runs any callbacks the job posted to the main looper just before it
        // completed.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
