/*
 * Drives the conversation tab from end to end. A MockWebServer dispatcher answers each translation
 * from a fixed phrase map, and Robolectric hands back speech-recognizer results for taps on the
 * two speaker buttons. The test then checks the requests sent, the rows drawn, the text read aloud
 * and the turns saved. Storage goes through a ConversationStore rebound in Koin, whose chat DAO
 * sleeps after each insert. The nested reopen helper walks home, History and back into the tab,
 * and later turns are added to the reopened conversation, with each reopen checking that every
 * earlier turn is still there.
 */
package app.adapters

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import app.data.dao.ConversationStore
import app.network.LocalServer
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import translate.all.language.translator.cameratranslator.ui.activities.laidOutRows
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport
import translate.all.language.translator.cameratranslator.ui.fragments.ConversationFragment
import java.time.Duration
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class ConversationTurnTest {
    @After
    fun stop() {
        // Teardown puts a plain queue dispatcher back on the server that the whole sandbox shares,
        // because the dispatcher set in this test would otherwise answer every later test's
        // requests; Koin is stopped so the next test starts its own graph.
        LocalServer.server.dispatcher = QueueDispatcher()
        stopKoin()
    }

    @Test
    fun spokenTurnsAreTranslatedShownSpokenStoredAndReopenedFromHistory() {
        val answers = mapOf("Hello" to "Hola", "Hola" to "Hello", "Good morning" to "Buenos días", "Buenas noches" to "Good night",
            "Thank you" to "Gracias", "De nada" to "You are welcome")
        // Requests that carry q get an array whose first cell is answers[said] and whose second is
        // the spoken text. For example, q=Hola is answered with
        // [[["Hello","Hola",null,null,10]],null,"en"]. A q missing from the map puts the text null
        // into the body.
        LocalServer.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The tab also asks for its quiz links when it is set up; only translations carry q.
                val said = request.requestUrl!!.queryParameter("q") ?: return MockResponse().setBody("{}")
                return MockResponse().setBody("""[[["${answers[said]}","$said",null,null,10]],null,"en"]""")
            }
        }
        // Registering en and es makes the TextToSpeech shadow report both languages available, so
        // the tab can speak either side.
        listOf("en", "es").forEach { ShadowTextToSpeech.addLanguageAvailability(Locale(it)) }
        // Storage a little slower: each stored turn takes a moment, while the main looper handles Room's emissions.
        val store = GlobalContext.get().get<ConversationStore>()
        // The new binding replaces ConversationStore but reuses the graph's existing conversation
        // DAO; the chat DAO is delegated with by, so every call that is not overridden goes
        // straight to the original.
        loadKoinModules(module { single { ConversationStore(store.conversationDao, object : ConversationChatDao by store.chatDao {
            // insert returns the original insert's result and only then blocks the calling thread
            // for 100 ms, so each stored turn costs an extra tenth of a second.
            override suspend fun insert(conversationMessages: ConversationMessages) = store.chatDao.insert(conversationMessages).also { Thread.sleep(100) }
            // super here runs the interface's own default body of saveConversation on this
            // delegating object, instead of forwarding the call to the original DAO.
            override suspend fun saveConversation(list: List<ConversationMessages>) = super.saveConversation(list)
        }) } })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The conversation tab is chosen through removeAdsDialog's selectedItemId before its
        // fragment is read.
        main.binding!!.removeAdsDialog.selectedItemId = R.id.conversation
        val tab = main.conversationFragment!!

        // Left speaks English, right Spanish (the stored pair); the last recognition is cancelled.
        val turns = listOf(tab.binding.fromButton to "Hello", tab.binding.toButton to "Hola",
            tab.binding.fromButton to "Good morning", tab.binding.toButton to "Buenas noches", tab.binding.toButton to null)
        // Each turn moves the shadow clock a second on, taps one side and checks that a
        // speech-recognizer activity was started for result. It then feeds the result back; a null
        // phrase becomes RESULT_CANCELED with no data.
        for ((index, turn) in turns.withIndex()) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            ScreenTestSupport.tap(turn.first)
            val recognizer = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.action)
            val result = turn.second?.let { Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(it)) }
            shadowOf(main).receiveResult(recognizer, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
            // The expected count is minOf(index + 1, 4). Turns 0 to 3 each add a row, so the waits
            // are for 1, 2, 3 and 4, and the cancelled fifth turn (index 4) must leave the list at
            // 4.
            ScreenTestSupport.waitFor { tab.messages.conversations.size == minOf(index + 1, 4) }
        }
        // Five requests are taken: the tab's quiz-links request, which has no q, plus four
        // translations. The cancelled turn sends none. Each takeRequest waits up to 60 s, and the
        // filter drops the request without q.
        val asked = List(5) { LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!! }.filter { it.queryParameter("q") != null }
        // sl and tl follow the tapped side: fromButton sends en to es, toButton sends es to en.
        assertEquals(listOf(listOf("en", "es", "Hello"), listOf("es", "en", "Hola"), listOf("en", "es", "Good morning"),
            listOf("es", "en", "Buenas noches")), asked.map { url -> listOf("sl", "tl", "q").map { url.queryParameter(it) } })
        assertEquals(listOf("Hola", "Hello", "Buenos días", "Good night"), tab.messages.conversations.map { it.translation })
        assertEquals(4, tab.binding.rvConversation.laidOutRows().size)
        // Position 0 is the first English turn, a LeftConvViewHolder whose txtTotalSize holds the
        // spoken text and whose txtDownloadPercentage holds the translation.
        val first = tab.binding.rvConversation.findViewHolderForAdapterPosition(0) as LeftConvViewHolder
        assertEquals("Hello" to "Hola", first.binding2.txtTotalSize.text.toString() to (first.binding2.txtDownloadPercentage as TextView).text.toString())
        // Every translation is read aloud in turn order. The engine's language ends as en because
        // the last text spoken, Good night, was translated from the Spanish side into English.
        assertEquals(listOf("Hola", "Hello", "Buenos días", "Good night"), shadowOf(tab.textToSpeech).spokenTextList)
        assertEquals(Locale("en"), shadowOf(tab.textToSpeech).currentLanguage)

        // Back to home stores the conversation; History lists it and reopens it on the tab.
        fun reopen(from: MainActivity, turns: Int): MainActivity {
            // Each activity is built by hand from the intent its predecessor started, since
            // Robolectric does not launch them. The single() calls require History to list exactly
            // one conversation and one row, so each reopen must update the stored conversation
            // rather than add another.
            from.onBackPressedDispatcher.onBackPressed()
            from.binding!!.tvDrawerHistory.performClick()
            val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
            history.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
            ScreenTestSupport.waitFor { history.supportFragmentManager.fragments.any { it is ConversationFragment && it.conversationAdapter.itemCount > 0 } }
            val stored = history.supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().single()
            stored.binding.rvConversation.laidOutRows().single().findViewById<View>(R.id.view_history).performClick()
            val reopened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
            ScreenTestSupport.waitFor { reopened.conversationFragment!!.messages.conversations.size == turns }
            // The reopened home opens on page 1. Its setup sends the quiz-links request, which is
            // taken here so that the next takeRequest after a spoken turn gets the translation.
            assertEquals(1, reopened.binding!!.pagerView.currentItem)
            assertEquals("/quiz_urls.json", LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.path)
            // Its answer reaches the tab (on the main looper) within this test.
            ScreenTestSupport.waitFor { reopened.conversationFragment!!.lazyViewModel.value.translationResult.value != null }
            return reopened
        }
        // text holds what was said, not the translation, so the four stored turns read back in the
        // order spoken.
        var reopened = reopen(main, 4)
        assertEquals(listOf("Hello", "Hola", "Good morning", "Buenas noches"), reopened.conversationFragment!!.messages.conversations.map { it.text })

        // A turn more each time it is reopened: the stored turns stay, the new one follows them.
        for ((said, turns) in listOf("Thank you" to 5, "De nada" to 6)) {
            val conversation = reopened.conversationFragment!!
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            ScreenTestSupport.tap(if (turns == 5) conversation.binding.fromButton else conversation.binding.toButton)
            val recognizer = shadowOf(reopened).nextStartedActivityForResult.intent
            shadowOf(reopened).receiveResult(recognizer, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(said)))
            ScreenTestSupport.waitFor { conversation.messages.conversations.size == turns }
            // The quiz-links request was already taken inside reopen, so the request taken here is
            // the new turn's translation, carrying the said text.
            assertEquals(said, LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("q"))
            reopened = reopen(reopened, turns)
        }
        assertEquals(listOf("Hello", "Hola", "Good morning", "Buenas noches", "Thank you", "De nada"),
            reopened.conversationFragment!!.messages.conversations.map { it.text })
    }
}
