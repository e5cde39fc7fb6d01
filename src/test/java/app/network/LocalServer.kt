package app.network

import android.os.Looper
import kotlinx.coroutines.Job
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/**
 * One server on this machine for the whole run: TranslateApi and the dictionary client read their
 * base URLs once, so every test that calls these services points them here before first use.
 */
object LocalServer {
    val server = MockWebServer().apply {
        start()
        System.setProperty("translate.baseUrl", url("/").toString())
        System.setProperty("aiTranslate.baseUrl", url("/").toString())
        System.setProperty("dictionary.baseUrl", url("/").toString())
    }

    /** Runs the main looper until [job] (working off the main thread) is done. */
    fun awaitOnMain(job: Job) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
