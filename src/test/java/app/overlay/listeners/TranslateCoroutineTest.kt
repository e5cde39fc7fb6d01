/*
 * Runs TranslateCoroutine on Dispatchers.IO against the local server and records what it hands to
 * DocumentUtils' static onSuccess and onError callbacks. Each translate call queues one response,
 * launches the coroutine and waits on the main looper until it ends, so responses and results pair
 * up in call order.
 */
package app.overlay.listeners

import app.dialog.DocumentUtils
import app.network.LocalServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TranslateCoroutineTest {
    private val results = ArrayList<Any>()

    @After
    fun clear() {
        // The callbacks are static, so clearing them keeps this test's lambdas from receiving
        // later tests' results.
        DocumentUtils.onSuccess = null
        DocumentUtils.onError = null
    }

    private fun translate(response: MockResponse) {
        DocumentUtils.onSuccess = { results.add(it) }
        DocumentUtils.onError = { results.add("error:$it") }
        LocalServer.server.enqueue(response)
        // TranslateCoroutine is passed as the launch block, so it is a suspending CoroutineScope
        // lambda built from the source language, target language and text.
        LocalServer.awaitOnMain(CoroutineScope(Dispatchers.IO).launch(block = TranslateCoroutine("en", "es", "Hello. World")))
    }

    @Test
    fun theBubblesTextGoesToTheServiceAndItsAnswerToTheScreen() {
        translate(MockResponse().setBody("""[[["Hola. ","Hello. ",null,null,10],["Mundo","World",null,null,10]],null,"en"]"""))
        // The text travels in the query string even though the request is a POST.
        val request = LocalServer.server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/translate_a/single", request.requestUrl!!.encodedPath)
        assertEquals("en", request.requestUrl!!.queryParameter("sl"))
        assertEquals("es", request.requestUrl!!.queryParameter("tl"))
        assertEquals("Hello. World", request.requestUrl!!.queryParameter("q"))
        // onSuccess gets the parsed body. Element 0 is the list of sentences, each holding the
        // translation and then the source, so their first cells give "Hola. " and "Mundo".
        val sentences = (results.single() as List<*>)[0] as List<*>
        assertEquals(listOf("Hola. ", "Mundo"), sentences.map { (it as List<*>)[0] })
    }

    @Test
    fun errorCodesBecomeTheMessagesTheScreensShow() {
        // Each response is consumed before the next is queued. 411 becomes exceed, 429 becomes
        // network_error, and 500 becomes the status line's reason phrase, Server Broke.
        translate(MockResponse().setResponseCode(411))
        translate(MockResponse().setResponseCode(429))
        translate(MockResponse().setResponseCode(500).setStatus("HTTP/1.1 500 Server Broke"))
        // The three recorded requests are drained so they do not stay on the shared server.
        repeat(3) { LocalServer.server.takeRequest() }
        assertEquals(listOf("error:exceed", "error:network_error", "error:Server Broke"), results)
    }
}
