/*
 * Runs the floating translation service under a plain Application, with the pieces TranslateApp
 * would set up installed by hand, and drives it through the bubble's window. Typed text, copied
 * text shown at a tap, and text read from a screen frame under a dragged bubble each lead to a
 * request to the local server, which answers from its queue. A copied clip is used once, and a
 * clip without text is ignored.
 */
package translate.all.language.translator.cameratranslator.services

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.dialog.LanguagePrefs
import app.network.LocalServer
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.TranslateApp
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationWindowServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theServiceShowsTheBubbleAndItsWindowTranslatesTypedText() {
        // With a plain Application, TranslateApp's start-up does not run, so the language
        // preferences and ML Kit's context are set up here.
        TranslateApp.languagePrefs = LanguagePrefs(app)
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(app)
        ShadowSettings.setCanDrawOverlays(true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Network capabilities with INTERNET on the active network make the service see itself as
        // online.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Requests of earlier tests that no one took are dropped, so the next one taken is this test's.
        while (LocalServer.server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        // Two segments, "Hola " and "mundo", whose joined text is the "Hola mundo" expected below.
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Hola ","Hello ",null,null,10],["mundo","world",null,null,10]],null,"en"]"""))

        val service = Robolectric.buildService(TranslationWindowServiceKt::class.java).create().startCommand(0, 1).get()

        // Only the bubble is on screen: a window holding the icon.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views
        assertEquals(1, windows.size)
        assertTrue((windows[0] as android.view.ViewGroup).getChildAt(0) is ImageView)
        // The bubble starts at y = 800; the touches below land at x = 10, y = 810.
        assertEquals(800, service.bubbleView!!.location.y)
        fun tapBubble() {
            // A down and an up at the same point with no move between them count as a tap.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) windows[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 810f, 0))
        }

        val window = service.fixedBubbleView!!.container()!!
        window.findViewById<EditText>(R.id.sourceTranslationLanguageInput).setText("Hello world")
        val output = window.findViewById<TextView>(R.id.outputTranslationLanguageInput)
        ScreenTestSupport.waitFor { output.text.isNotEmpty() }
        assertEquals("Hola mundo", output.text.toString())
        // The answer is seen: neither it nor a view around it is hidden.
        var shown: View = output
        while (shown !== window) {
            assertEquals(View.VISIBLE, shown.visibility)
            shown = shown.parent as View
        }
        // takeRequest with no timeout blocks until a request has arrived.
        val request = LocalServer.server.takeRequest()
        assertEquals("Hello world", request.requestUrl!!.queryParameter("q"))
        // The target "es" is the one the newly built LanguagePrefs gives.
        assertEquals("es", request.requestUrl!!.queryParameter("tl"))

        // "friend", copied earlier, shows at a tap; "good morning", read under the bubble as it is
        // dragged over the screen, stays when the finger lifts.
        val input = window.findViewById<EditText>(R.id.sourceTranslationLanguageInput)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "friend"))
        tapBubble()
        // The tap sends the copied "friend" as the query; the wait is up to 60 s.
        assertEquals("friend", LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("q"))
        // One text block covering the whole 1080×1920 frame, so any point under the bubble falls
        // inside it.
        val read = Text("good morning", listOf(Text.TextBlock("good morning", Rect(0, 0, 1080, 1920), emptyList<Point>(), "en", null, emptyList<Text.Line>())))
        // Every call on the recognizer returns a completed task holding read.
        service.serviceConfig.target = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TextRecognizer::class.java)) { _, _, _ -> Tasks.forResult(read) }
        // A down followed by a move to x = 300 makes this a drag, not a tap.
        windows[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 810f, 0))
        windows[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300f, 810f, 0))
        // The screen's next frame reaches the reader.
        ScreenTestSupport.waitFor { service.screenCaptureHelper.launcher != null }
        // Handing the launcher a 1080×1920 bitmap completes the capture, and the service passes it
        // to the recognizer set above.
        @Suppress("UNCHECKED_CAST") (service.screenCaptureHelper.launcher as (Any?) -> Unit)(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        ScreenTestSupport.waitFor { input.text.toString() == "good morning" }
        // Lifting the finger ends the drag; the read text must still be in the input afterwards.
        windows[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f, 810f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("good morning", input.text.toString())
        assertEquals("good morning", LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("q"))

        // With "water" newly copied, a tap on the bubble opens the window with it translated.
        LocalServer.server.enqueue(MockResponse().setBody("""[[["agua","water",null,null,10]],null,"en"]"""))
        clipboard.setPrimaryClip(ClipData.newPlainText("", "water"))
        tapBubble()
        // Waits until the queued "agua" answer is shown.
        ScreenTestSupport.waitFor { output.text.toString() == "agua" }
        assertEquals("agua", output.text.toString())
        // It shows once: cleared, the window stays empty at the next tap.
        window.findViewById<TextView>(R.id.clearButton).performClick()
        tapBubble()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", input.text.toString())
        // The window is still attached to the window manager after the tap.
        assertTrue(window in Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views)
    }

    @Test
    fun aCopiedLinkWithNoTextIsNotTakenAsTheQueryAtATapOnTheBubble() {
        // Same setup by hand as the first test, with the looper idled after each tap.
        TranslateApp.languagePrefs = LanguagePrefs(app)
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(app)
        ShadowSettings.setCanDrawOverlays(true)
        ScreenTestSupport.online()
        // Drains requests left by earlier tests before the service starts.
        while (LocalServer.server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        val service = Robolectric.buildService(TranslationWindowServiceKt::class.java).create().startCommand(0, 1).get()
        val bubble = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views[0]
        fun tapBubble() {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 810f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val input = service.fixedBubbleView!!.container()!!.findViewById<EditText>(R.id.sourceTranslationLanguageInput)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // A link to a picture (a clip with no text) is on the clipboard: a tap on the bubble leaves the window empty.
        clipboard.setPrimaryClip(ClipData.newRawUri("", android.net.Uri.parse("content://media/external/images/1")))
        tapBubble()
        assertEquals("", input.text.toString())
        // "water", copied next, is the first text asked for.
        LocalServer.server.enqueue(MockResponse().setBody("""[[["agua","water",null,null,10]],null,"en"]"""))
        clipboard.setPrimaryClip(ClipData.newPlainText("", "water"))
        tapBubble()
        // The first request taken is "water", so the URI clip sent none.
        assertEquals("water", LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("q"))
    }
}
