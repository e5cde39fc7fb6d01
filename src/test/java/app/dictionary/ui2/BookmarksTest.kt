/*
 * Exercises the Favourite/Recent screen reached from the Dictionary tab's header menu. Rows are
 * put straight into the DAOs of Koin's DiccRepoo, and the screen is built from the intent
 * MainActivity started. A local helper long-presses the first row of whichever list is shown,
 * shares it through the toolbar and deletes it after confirmation. Checks after each step show
 * that only the shown list changed. At the end, a word whose bookmark was deleted opens on the
 * word screen with the unmarked icon.
 */
package app.dictionary.ui2

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.database.dic.history.Recentt
import com.helper.language.repository.DiccRepoo
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport

@RunWith(AppTestRunner::class)
class BookmarksTest {
    /**
     * Stopping Koin ends this test's graph so the next test starts its own.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun eachTabsToolbarSharesAndDeletesTheSelectedRowOfTheListShown() {
        // Three words looked up earlier, two of them bookmarked on the word screen.
        val repository = GlobalContext.get().get<DiccRepoo>()
        // response builds a one-entry dictionary JSON for a word, with the phonetic /word/ and a
        // single noun definition d, stored with each row.
        val response = { word: String -> """[{"word":"$word","phonetics":[{"text":"/$word/"}],"meanings":[{"partOfSpeech":"noun","definitions":[{"definition":"d"}],"synonyms":[],"antonyms":[]}]}]""" }
        // Recents get 1 as their third argument for apple and hello and 0 for world, and a last
        // value of 1, 2, 3 in insertion order; bookmarks get 1 and 2.
        listOf("apple", "hello", "world").forEachIndexed { i, word -> repository.recentsDao.insert(Recentt(word, response(word), if (i < 2) 1 else 0, i + 1L)) }
        listOf("apple", "hello").forEachIndexed { i, word -> repository.favDao.insert(Favourites(word, response(word), i + 1L)) }

        // Home, Dictionary tab, its header's menu's Favourite entry, touched where they show.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding!!.removeAdsDialog.selectedItemId = R.id.dictionary
        // The clock moves two seconds on before the first tap on the more icon.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        ScreenTestSupport.tap(main.binding!!.dictionaryPanel.moreIcon)
        ScreenTestSupport.tap(main.popupWindow!!.contentView.findViewById<View>(R.id.tv_popup_favourite))
        // FavRecentActivity is built from the intent MainActivity recorded, and both fragments are
        // read off this one screen.
        val screen = Robolectric.buildActivity(FavRecentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val bookmarks = screen.favFragment!!
        val recents = screen.historyFragment!!
        // frames is polled until both adapters hold every inserted row. The expected orders show
        // recents newest first by their last value (3, 2, 1) and bookmarks in ascending order.
        ScreenTestSupport.frames { bookmarks.adapter.items.size == 2 && recents.adapter.currentList.size == 3 }
        assertEquals(listOf("apple", "hello"), bookmarks.adapter.items.map { it.word })
        assertEquals(listOf("world", "hello", "apple"), recents.adapter.currentList.map { it.word })

        // A long press selects the first row of the list shown; the toolbar shares it, then deletes it (confirmed).
        fun shareAndDeleteFirstRow(list: RecyclerView): String? {
            // Waiting for childCount ensures that row 0 has a view holder before the long press.
            ScreenTestSupport.frames { list.childCount > 0 }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            ScreenTestSupport.frames()
            // After the selection, both toolbar icons must be shown with a nonzero width, not
            // merely present in the layout.
            listOf(R.id.ivShare, R.id.ivDelete).forEach { assertTrue(screen.findViewById<View>(it).run { isShown && width > 0 }) }
            screen.findViewById<View>(R.id.ivShare).performClick()
            // Sharing starts a chooser whose EXTRA_INTENT carries the text. A missing intent or
            // extra gives null, which the callers' !! turns into a failure.
            val shared = shadowOf(screen).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
            screen.findViewById<View>(R.id.ivDelete).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete_confirm).performClick()
            return shared
        }
        // The bookmark's share text ends with the word, phonetic and definition lines (apple,
        // /apple/, d), each followed by blank lines.
        assertTrue(shareAndDeleteFirstRow(screen.findViewById(R.id.rvBookmarksRecyclerView))!!.endsWith("apple\n\n/apple/\n\nd \n\n"))
        ScreenTestSupport.frames { bookmarks.adapter.items.size == 1 }
        assertEquals(listOf("hello"), bookmarks.adapter.items.map { it.word })
        // Deleting from bookmarks leaves all three recents and the Bookmarks title in place.
        assertEquals("Bookmarks", screen.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("world", "hello", "apple"), recents.adapter.currentList.map { it.word })

        // recentClicklayout switches the shown list to recents, so the helper now works on
        // rvRecentDicWords and deletes world, its first row.
        screen.findViewById<View>(R.id.recentClicklayout).performClick()
        // The recent row's share text ends with the word and the definition but has no phonetic
        // line.
        assertTrue(shareAndDeleteFirstRow(screen.findViewById(R.id.rvRecentDicWords))!!.endsWith("world\n\nd \n\n"))
        ScreenTestSupport.frames { recents.adapter.currentList.size == 2 }
        assertEquals(listOf("hello", "apple"), recents.adapter.currentList.map { it.word })
        assertEquals(listOf("hello"), bookmarks.adapter.items.map { it.word })

        // The bookmark deleted above shows unmarked when its word is opened from the menu's Recent.
        ScreenTestSupport.tap(main.binding!!.dictionaryPanel.moreIcon)
        ScreenTestSupport.tap(main.popupWindow!!.contentView.findViewById<View>(R.id.tv_popup_recent))
        val recent = Robolectric.buildActivity(FavRecentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ScreenTestSupport.frames { recent.historyFragment!!.adapter.currentList.size == 2 }
        // In the fresh Recent screen the list reads hello, apple, so position 1 opens apple.
        ScreenTestSupport.tap(recent.findViewById<RecyclerView>(R.id.rvRecentDicWords).findViewHolderForAdapterPosition(1)!!.itemView)
        val word = Robolectric.buildActivity(DictionaryBrieflyDetailsActivity::class.java, shadowOf(recent).nextStartedActivity).setup().get()
        ScreenTestSupport.frames { word.viewModel.recentLiveData.value != null }
        // createdFromResId tells which drawable the favourite icon was set from. apple's recent
        // row was stored with 1 as its third argument, yet the icon checked is
        // ic_dictionary_bookmark_recent.
        assertEquals("apple" to R.drawable.ic_dictionary_bookmark_recent, word.viewModel.recentLiveData.value?.word to shadowOf(word.binding.favoriteIcon.drawable).createdFromResId)
    }
}
