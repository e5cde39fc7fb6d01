/*
 * Follows spoken and shared text through the voice screen and checks how the full-screen result
 * sizes its text. The first test walks from home to the translation screen and then the voice
 * screen. It answers the speech recognizer's request in the recognizer's place, then hands the
 * voice result back so the translation screen translates it again. Each screen is built from the
 * intent its predecessor started. The shadow clock is moved between taps because the screens drop
 * clicks that come close together. Each answer is queued on the shared local server before the
 * step that sends its request.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.network.LocalServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Locale
import java.util.concurrent.TimeUnit
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R

@RunWith(AppTestRunner::class)
class VoiceAndFullScreenTest {
    @Before
    fun start() {
        ScreenTestSupport.online()
        // The screens drop clicks within a second of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun spokenTextIsTranslatedAndHandedBackToTheTranslationScreen() {
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Buenos días","Good morning",null,null,10]],null,"en"]"""))
        // Home's translate box opens the translation screen, whose mic opens the voice screen for a result.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mainScreenFragment!!.binding.tvTranslation.performClick()
        // Each frame closes the test ad if one is up, until home has started a screen. peek leaves
        // the intent in place for the next line to take.
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(TranslationDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // tap, not performClick, so the mic must be laid out, sized and uncovered to receive the
        // touch.
        ScreenTestSupport.tap(detail.mBinding.ivRecordAudio)
        // The voice screen is started for a result, which is handed back further down.
        val voiceStart = shadowOf(detail).nextStartedActivityForResult
        assertEquals(VoiceTextActivity::class.java.name, voiceStart.intent.component!!.className)
        val activity = Robolectric.buildActivity(VoiceTextActivity::class.java, voiceStart.intent).setup().get()
        // The screen asked the recognizer for the source language (BCP-47), and it answers.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        assertEquals("en-US", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // The user speaks for a while (the screen drops clicks within a second of each other).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        // Two candidates are returned. The request below shows that only the first one is
        // translated.
        shadowOf(activity).receiveResult(
            asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Good morning", "good mourning"))
        )
        ScreenTestSupport.waitFor { LocalServer.server.requestCount > 0 }
        val url = LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!
        // Source and target are English and Spanish, and q holds only the first candidate.
        assertEquals(listOf("en", "es", "Good morning"), listOf("sl", "tl", "q").map { url.queryParameter(it) })
        // The answer is shown, and spoken on request (the device has a Spanish voice).
        ScreenTestSupport.waitFor { activity.mBinding.tvResult.text.isNotEmpty() }
        assertEquals("Buenos días", activity.mBinding.tvResult.text.toString())
        assertEquals(View.GONE, activity.mBinding.viewLoading.visibility)
        ShadowTextToSpeech.addLanguageAvailability(Locale("es"))
        // Three more seconds keep the speak tap clear of the click guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        activity.mBinding.ivSpeakOutput.performClick()
        // lastSpokenText is what the screen's TextToSpeech was last asked to say.
        assertEquals("Buenos días", shadowOf(activity.mTts).lastSpokenText)
        // Back closes the voice screen and hands the phrase to the translation screen, which translates it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // The result holds only the first candidate, the phrase that was translated.
        assertEquals(listOf("Good morning"), shadowOf(activity).resultIntent?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS))
        // The translation screen sends its own request, so a second answer is queued for it.
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Buenos días","Good morning",null,null,10]],null,"en"]"""))
        // The voice screen's result code and intent go back to the translation screen, as they
        // would when the voice screen closes.
        shadowOf(detail).receiveResult(voiceStart.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        ScreenTestSupport.waitFor { detail.mBinding.tvResult.text.isNotEmpty() }
        assertEquals("Good morning", detail.mBinding.etInputText.text.toString())
        assertEquals("Buenos días", detail.mBinding.tvResult.text.toString())
        // The translation screen's request carries the phrase it was handed.
        assertEquals("Good morning", LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("q"))
        // New translation clears the screen, and its mic, where it shows, opens the voice screen for a second phrase.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        // Each of these taps comes 3 s of clock after the previous one, so neither is dropped.
        ScreenTestSupport.tap(detail.mBinding.extendedFab)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        ScreenTestSupport.tap(detail.mBinding.ivRecordAudio)
        // The safe calls turn a missing start into a failed assertion rather than an exception.
        assertEquals(VoiceTextActivity::class.java.name, shadowOf(detail).nextStartedActivityForResult?.intent?.component?.className)
    }

    @Test
    fun sharedTextIsTranslatedAndShown() {
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Hola","Hello",null,null,10]],null,"en"]"""))
        // ACTION_SEND with text/plain is how shared text starts this screen, and the text comes in
        // EXTRA_TEXT.
        val intent = Intent(RuntimeEnvironment.getApplication(), VoiceTextActivity::class.java)
            .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Hello")
        val activity = Robolectric.buildActivity(VoiceTextActivity::class.java, intent).setup().get()
        // Shared text is translated on start, with no tap.
        ScreenTestSupport.waitFor { activity.mBinding.tvResult.text.isNotEmpty() }
        assertEquals("Hola", activity.mBinding.tvResult.text.toString())
        // New translation clears the screen, and its mic, where it shows, listens for the next phrase.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        ScreenTestSupport.tap(activity.mBinding.extendedFab)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        ScreenTestSupport.tap(activity.mBinding.ivRecordAudio)
        // On this screen the mic starts the recognizer directly, not another screen.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).nextStartedActivityForResult?.intent?.action)
    }

    @Test
    fun fullScreenShowsTheTextSizedByItsLength() {
        // Builds a full-screen activity for the text, with "fr" as its code, and returns its
        // result view.
        fun shown(text: String): TextView {
            val intent = Intent(RuntimeEnvironment.getApplication(), TranslationFullScreenActivity::class.java)
                .putExtra("text", text).putExtra("code", "fr")
            val activity = Robolectric.buildActivity(TranslationFullScreenActivity::class.java, intent).setup().get()
            return activity.findViewById(R.id.tv_translation_result)
        }
        // Turns the view's pixel size back into sp by dividing by the display's scaled density.
        val sp = { view: TextView -> view.textSize / view.resources.displayMetrics.scaledDensity }
        val short = shown("Bonjour")
        assertEquals("Bonjour", short.text.toString())
        // 7 characters give 120 sp, within 0.5 sp of rounding.
        assertEquals(120f, sp(short), 0.5f)
        // 24 characters give 90 sp.
        assertEquals(90f, sp(shown("Bonjour tout le monde !!")), 0.5f)
        // 80 characters give 40 sp.
        assertEquals(40f, sp(shown("x".repeat(80))), 0.5f)
    }
}
