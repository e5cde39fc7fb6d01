/*
 * Checks the path from the floating panel to the full detail screen. French is chosen in the panel
 * and text is typed; then the panel's "translate more" control starts TranslationDetailActivity,
 * which must request the same text and languages. The local server answers every request with one
 * fixed French translation, so requests made by the panel and by the detail screen both succeed.
 */
package translate.all.language.translator.cameratranslator.services

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.network.LocalServer
import com.bumptech.glide.d_2
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

@RunWith(AppTestRunner::class)
class BubbleOpenInAppTest {
    @After
    fun stop() {
        // Restores the queue dispatcher, so later tests that enqueue responses on the shared
        // server get them.
        LocalServer.server.dispatcher = QueueDispatcher()
        stopKoin()
    }

    @Test
    fun openInAppTranslatesThePanelsTextIntoThePanelsLanguage() {
        ScreenTestSupport.online()
        // The screens drop clicks within a second of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        ShadowSettings.setCanDrawOverlays(true)
        // Every request gets the same answer, whichever screen makes it.
        LocalServer.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""[[["Bonjour","Hello",null,null,10]],null,"en"]""")
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Starting the service shows the bubble; its panel exists before it is opened.
        val service = Robolectric.buildService(TranslationWindowServiceKt::class.java).create().startCommand(0, 1).get()
        val panel = service.fixedBubbleView!!.container()!!
        // French is picked from the panel's target list, then text is typed in the panel.
        panel.findViewById<View>(R.id.outputLanguageView).performClick()
        val list = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // The item's position is French's index in the language list, so the list's order must
        // match the one the panel uses.
        list.performItemClick(null, d_2.languages(service).indexOfFirst { it.code == "fr" }, 0)
        panel.findViewById<EditText>(R.id.sourceTranslationLanguageInput).setText("Hello")
        // The panel's own translation has arrived once its output is filled.
        ScreenTestSupport.waitFor { panel.findViewById<TextView>(R.id.outputTranslationLanguageInput).text.isNotEmpty() }
        // Drops the panel's requests so that the next request taken is the detail screen's.
        while (LocalServer.server.takeRequest(0, TimeUnit.SECONDS) != null) Unit

        panel.findViewById<View>(R.id.translateMore).performClick()
        // The intent the panel started is taken from the application's record and then used to
        // build the detail screen.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TranslationDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(TranslationDetailActivity::class.java, intent).setup().get()
        ScreenTestSupport.waitFor { detail.mBinding.tvResult.text.isNotEmpty() }
        assertEquals("French", detail.mBinding.languageSelector.targetLanguageText.text.toString())
        // Waits up to 60 s for the detail screen's request.
        val url = LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!
        // Source en, target fr and text "Hello" show that the panel's text and languages were
        // passed on.
        assertEquals(listOf("en", "fr", "Hello"), listOf("sl", "tl", "q").map { url.queryParameter(it) })
    }
}
