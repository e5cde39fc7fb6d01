/*
 * Checks the Dictionary tab's search path. A dispatcher keyed by path answers two words and gives
 * 404 for the rest, and MainActivity's tab is driven by typed and suggested words. The word screen
 * built from the started intent is then checked for meanings, audio, bookmarking and sharing.
 * started waits out each lookup and closes any test interstitial. Teardown restores the shared
 * server's queue and empties its request log.
 */
package app.util3

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.network.LocalServer
import com.helper.language.repository.DiccRepoo
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment

@RunWith(AppTestRunner::class)
class DictionaryLookupTest {
    /**
     * Reading LocalServer.server here also points the service base URLs at it before MainActivity
     * builds its clients.
     */
    private val audio = LocalServer.server.url("/audio/apple.mp3").toString()

    /**
     * entry builds a one-word response: the phonetic /word/ with the audio link, and one noun
     * meaning holding the definition and the example An word a day.
     */
    private fun entry(word: String, definition: String) =
        """[{"word":"$word","phonetics":[{"text":"/$word/","audio":"$audio"}],"meanings":[{"partOfSpeech":"noun",""" +
            """"definitions":[{"definition":"$definition","example":"An $word a day."}],"synonyms":[],"antonyms":[]}]}]"""

    @Before
    fun serve() {
        // The dictionary service knows two words; any other is "No Definitions Found".
        LocalServer.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/entries/en/apple" -> MockResponse().setBody(entry("apple", "A round fruit."))
                "/entries/en/hello" -> MockResponse().setBody(entry("hello", "A greeting."))
                else -> MockResponse().setResponseCode(404).setBody("""{"title":"No Definitions Found"}""")
            }
        }
        ScreenTestSupport.online()
    }

    @After
    fun stop() {
        stopKoin()
        // The server is the run's: the next tests find its queue and no requests of this one.
        LocalServer.server.dispatcher = QueueDispatcher()
        // takeRequest with a zero timeout gives null once no recorded request is left, so the loop
        // ends as soon as the log is empty.
        while (LocalServer.server.takeRequest(0, TimeUnit.MILLISECONDS) != null) continue
    }

    /**
     * The word screen that the tab starts once the lookup has answered (the field is locked till
     * then) and its interstitial test ad has been closed, or null.
     */
    private fun started(main: MainActivity, tab: DictionaryFragment, expected: Boolean = true): Intent? {
        // Each frame clicks the test ad's close button if one is showing, then checks that the
        // search field is enabled again. When a screen is expected, it also checks that an intent
        // is waiting; with expected false, only the re-enabled field ends the wait.
        ScreenTestSupport.frames {
            ScreenTestSupport.testAdClose()?.performClick()
            tab.binding.searchInput.isEnabled && (!expected || shadowOf(main).peekNextStartedActivity() != null)
        }
        // nextStartedActivity consumes the intent, so each call sees only screens started since
        // the last one, and null when nothing was started.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun aTypedOrSuggestedWordOpensTheWordScreenWithItsMeanings() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding!!.removeAdsDialog.selectedItemId = R.id.dictionary
        // The tab is found by its container id once dictionary is selected.
        val tab = main.supportFragmentManager.findFragmentById(R.id.tab_dictionary) as DictionaryFragment

        // An unknown word opens nothing.
        tab.binding.searchInput.setText("qwzx")
        // qwzx falls into the dispatcher's 404 branch.
        tab.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertNull(started(main, tab, expected = false))

        // A suggestion from the word list is shown as the word and looked up.
        tab.binding.searchInput.setText("hel")
        // The wait lasts until the field's suggestion adapter holds at least one match for hel.
        ScreenTestSupport.frames { (tab.binding.searchInput.adapter?.count ?: 0) > 0 }
        assertEquals("hello", tab.binding.searchInput.adapter.getItem(0))
        // The listener gets a ListView carrying the field's adapter as its parent and position 0,
        // so it sees hello.
        val dropDown = ListView(main).apply { adapter = tab.binding.searchInput.adapter }
        tab.binding.searchInput.onItemClickListener.onItemClick(dropDown, null, 0, 0)
        // The started intent's data extra carries the picked word.
        assertEquals("hello", started(main, tab)!!.getStringExtra("data"))

        // The clock moves two seconds on before the next search.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        tab.binding.searchInput.setText("apple")
        tab.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val word = Robolectric.buildActivity(DictionaryBrieflyDetailsActivity::class.java, started(main, tab)).setup().get()
        val meanings = word.findViewById<LinearLayout>(R.id.llDicsBriefDetails)
        ScreenTestSupport.frames { meanings.childCount > 0 }
        // A looked-up word gives the screen a title other than the word of the day.
        assertNotEquals(word.getString(R.string.word_of_the_day), word.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("noun: apple", meanings.getChildAt(0).findViewById<TextView>(R.id.tvItemTitle).text.toString())
        assertTrue(meanings.getChildAt(0).findViewById<TextView>(R.id.tvDictionaryContent).text.contains("A round fruit."))

        // Audio plays the entry's audio URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The MediaPlayer shadow prepares only data sources registered beforehand; MediaInfo(1000,
        // 0) registers a 1000 ms clip with no preparation delay.
        meanings.getChildAt(0).findViewById<View>(R.id.ivDicSpeaker).performClick()
        ScreenTestSupport.frames { word.mediaPlayer!!.isPlaying }
        // The player was given exactly the entry's audio link.
        assertEquals(DataSource.toDataSource(audio), shadowOf(word.mediaPlayer).dataSource)

        // Bookmarked, and shared as its definition.
        word.findViewById<View>(R.id.ivBookmark).performClick()
        val repository = GlobalContext.get().get<DiccRepoo>()
        // bookmark is a flow, and first() reads its current list each frame until the bookmark has
        // been saved.
        ScreenTestSupport.frames { runBlocking { repository.bookmark.first() }.isNotEmpty() }
        assertEquals(listOf("apple"), runBlocking { repository.bookmark.first() }.map { it.word })
        ScreenTestSupport.tap(word.findViewById(R.id.ivShare))
        val share = shadowOf(word).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text gives the definition after a bullet, then the example on a line of its
        // own.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("• A round fruit. \nExample: An apple a day."))
    }
}
