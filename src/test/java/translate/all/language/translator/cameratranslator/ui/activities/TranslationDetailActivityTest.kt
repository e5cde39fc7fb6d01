/*
 * Runs the translation screen under Robolectric against the mock web server held by LocalServer.
 * The tests check the query sent, the shown result, the history and favourite rows in the
 * Koin-provided DAO, the model sheet after recreation, paste, the length cut, and the end of
 * loading on failure. The server is shared by every test, so teardown restores a queue dispatcher
 * and drains recorded requests before stopping Koin. Translation is asynchronous, so results are
 * awaited with ScreenTestSupport.waitFor.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import app.network.LocalServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslationDetailActivityTest {
    @Before
    fun start() = ScreenTestSupport.start()

    @After
    fun stop() {
        // A test may install its own Dispatcher. Putting back a QueueDispatcher lets the next
        // test's enqueue calls take effect again.
        LocalServer.server.dispatcher = QueueDispatcher()
        // With a zero timeout takeRequest returns null once no request is left, so later
        // takeRequest calls see only their own test's requests.
        while (LocalServer.server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        stopKoin()
    }

    /**
     * Polls the DAO until a history row exists for this exact text and translation pair, and gives
     * its id.
     */
    private fun savedHistoryId(text: String, translation: String): Int? {
        val dao = GlobalContext.get().get<TranslationHistoryDao>()
        var id: Int? = null
        ScreenTestSupport.waitFor { id = runBlocking { dao.getHistoryId(text, translation) }; id != null }
        return id
    }

    @Test
    fun typedTextIsTranslatedAndSavedToHistory() {
        // The answer is an array of sentence entries, each with the translation first and the
        // source second, followed by null and the detected language.
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Hola. ","Hello. ",null,null,10],["Buenos días","Good morning",null,null,10]],null,"en"]"""))
        val activity = Robolectric.buildActivity(TranslationDetailActivity::class.java).setup().get()
        activity.mBinding.etInputText.setText("Hello. Good morning")
        activity.mBinding.btnTranslation.performClick()
        ScreenTestSupport.waitFor { activity.mBinding.tvResult.text.isNotEmpty() }

        val url = LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!
        // The query carries the screen's starting pair, en to es, and the typed text unchanged.
        assertEquals(listOf("en", "es", "Hello. Good morning"), listOf("sl", "tl", "q").map { url.queryParameter(it) })
        // The service's sentences are joined into one result.
        assertEquals("Hola. Buenos días", activity.mBinding.tvResult.text.toString())
        assertNotNull(savedHistoryId("Hello. Good morning", "Hola. Buenos días"))
        // After a favourite, the next result starts unmarked, and one tap marks it.
        ScreenTestSupport.waitFor { activity.historyId > 0 }
        activity.mBinding.ivFavTranslation.performClick()
        ScreenTestSupport.waitFor { activity.isFavorite }
        val firstId = activity.historyId
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Gracias","Thanks",null,null,10]],null,"en"]"""))
        activity.mBinding.etInputText.setText("Thanks")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.mBinding.btnTranslation.performClick()
        val heart = { shadowOf(activity.mBinding.ivFavTranslation.drawable).createdFromResId }
        // The result text, the new id and the heart icon may update at different moments, so all
        // three are awaited together.
        ScreenTestSupport.waitFor { activity.mBinding.tvResult.text.toString() == "Gracias" && activity.historyId != firstId && heart() == R.drawable.ic_fav_unfilled_icon }
        assertEquals(R.drawable.ic_fav_unfilled_icon, heart())
        activity.mBinding.ivFavTranslation.performClick()
        // A LiveData query fills its value only while it has an active observer, so an empty
        // observer is attached.
        val favourites = GlobalContext.get().get<TranslationHistoryDao>().getFavoriteTranslations().apply { observeForever {} }
        // Two favourites are expected: the first text, and the second, marked by one tap on its
        // unmarked heart.
        ScreenTestSupport.waitFor { favourites.value?.size == 2 }
        assertEquals(setOf("Hello. Good morning", "Thanks"), favourites.value!!.map { it.text }.toSet())
    }

    @Test
    fun withAModelTheAiServiceTranslatesAgainAndBringsExamplesAndSynonyms() {
        // commit writes synchronously, so the setting is in place before the activity is created.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
            .edit().putString("selected_model", "gpt-4o").commit()
        // Builds three JSON objects per kind. For "ex" this gives sourceText ex1 to ex3 and
        // translated exT1 to exT3.
        val items = { kind: String -> (1..3).joinToString(",") { """{"sourceText":"$kind$it","translated":"${kind}T$it"}""" } }
        // Answers are chosen by path, so the order in which the screen sends its requests does not
        // matter. Every path not named falls to the synonyms and antonyms body.
        LocalServer.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.requestUrl!!.encodedPath) {
                    "/translate_a/single" -> """[[["Salut","Hello",null,null,10]],null,"en"]"""
                    "/ai/translate" -> """{"statusCode":200,"data":{"result":"Bonjour","detectedSourceLang":"en"}}"""
                    "/ai/examples" -> """{"examples":[${items("ex")}]}"""
                    else -> """{"synonyms":[${items("syn")}],"antonyms":[${items("ant")}]}"""
                }
            )
        }
        val activity = Robolectric.buildActivity(TranslationDetailActivity::class.java).setup().get()
        activity.mBinding.etInputText.setText("Hello")
        activity.mBinding.btnTranslation.performClick()
        // The third example view is filled only once the examples answer is parsed. Earlier views
        // alone would not show that this request finished.
        ScreenTestSupport.waitFor { activity.mBinding.tvExample3.text.isNotEmpty() }

        assertEquals("Bonjour", activity.mBinding.tvResult.text.toString())
        assertEquals(listOf("ex1", "exT1"), listOf(activity.mBinding.tvExample1.text.toString(), activity.mBinding.tvExample1Subtitle.text.toString()))
        assertEquals(listOf("syn3", "ant2"), listOf(activity.mBinding.tvSynonym3.text.toString(), activity.mBinding.tvAntonym2.text.toString()))
        // Four requests are taken in arrival order. single then picks the synonyms one without
        // assuming its place.
        val requests = (1..4).map { LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!! }
        val synonyms = requests.single { it.requestUrl!!.encodedPath == "/ai/synonyms" }.requestUrl!!
        // The chosen model goes along only when it is "GPT-4o"; any other name asks for the small one.
        assertEquals(listOf("en", "es", "gpt-4o-mini", "Hello"), listOf("from", "to", "model", "text").map { synonyms.queryParameter(it) })
        assertNotNull(savedHistoryId("Hello", "Bonjour"))
    }

    @Test
    fun theModelSheetOpenedFromTheScreenComesBackAfterARotation() {
        val controller = Robolectric.buildActivity(TranslationDetailActivity::class.java).setup()
        controller.get().mBinding.translationModel.performClick()
        ScreenTestSupport.frames()
        controller.recreate()
        ScreenTestSupport.frames()
        // The sheet is found again by its tag after recreate, so the fragment manager restored it
        // rather than the screen opening it anew.
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("ChooseGptModel"))
    }

    @Test
    fun theScreensPasteTranslatesTheCopiedText() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // Each round queues its own answer and builds a new screen for the clip copied in that
        // round.
        for ((copied, translated) in listOf("Good night" to "Buenas noches", "Thank you" to "Gracias")) {
            LocalServer.server.enqueue(MockResponse().setBody("""[[["$translated","$copied",null,null,10]],null,"en"]"""))
            clipboard.setPrimaryClip(ClipData.newPlainText("copied", copied))
            val activity = Robolectric.buildActivity(TranslationDetailActivity::class.java).setup().get()
            activity.mBinding.tvPaste.performClick()
            ScreenTestSupport.waitFor { activity.mBinding.tvResult.text.isNotEmpty() }
            assertEquals(listOf(copied, translated), listOf(activity.mBinding.etInputText.text.toString(), activity.mBinding.tvResult.text.toString()))
        }
    }

    @Test
    fun pastedTextOverTheLimitIsCutBeforeItIsTranslated() {
        LocalServer.server.enqueue(MockResponse().setBody("""[[["y","x",null,null,10]],null,"en"]"""))
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), TranslationDetailActivity::class.java)
            .putExtra("Paste", true).putExtra("text", "x".repeat(4500))
        val activity = Robolectric.buildActivity(TranslationDetailActivity::class.java, intent).setup().get()
        ScreenTestSupport.waitFor { activity.mBinding.tvResult.text.isNotEmpty() }
        assertEquals(3999, LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("q")!!.length)
    }

    @Test
    fun aDroppedConnectionOrAnAnswerWithoutSentencesEndsTheLoading() {
        // One answer closes the connection before any response, and the other is valid JSON with
        // no sentence entries.
        val answers = listOf("dropped connection" to MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START), "answer []" to MockResponse().setBody("[]"))
        for ((what, answer) in answers) {
            // Every attempt gets the same answer (the client tries a dropped connection again).
            LocalServer.server.dispatcher = object : Dispatcher() {
                // MockWebServer reads the socket policy from peek before dispatch. Without this
                // override, the disconnect policy would not apply.
                override fun peek() = answer
                override fun dispatch(request: RecordedRequest) = answer
            }
            val activity = Robolectric.buildActivity(TranslationDetailActivity::class.java).setup().get()
            activity.mBinding.etInputText.setText("Good morning")
            activity.mBinding.btnTranslation.performClick()
            // The loading view is already shown on return from the click, before any answer
            // arrives.
            assertEquals(View.VISIBLE, activity.mBinding.viewLoading.visibility)
            // At least one request reached the server before loading is expected to end.
            assertNotNull(LocalServer.server.takeRequest(60, TimeUnit.SECONDS))
            ScreenTestSupport.waitFor { activity.mBinding.viewLoading.visibility != View.VISIBLE }
            // The spinner does not stay up over a translation that never comes.
            assertEquals("loading view after a $what", View.GONE, activity.mBinding.viewLoading.visibility)
        }
    }
}
