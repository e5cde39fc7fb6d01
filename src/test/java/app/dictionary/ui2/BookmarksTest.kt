package app.dictionary.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.helper.language.database.dic.history.Recentt
import com.helper.language.repository.DiccRepoo
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport

@RunWith(AppTestRunner::class)
class BookmarksTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun favRecentListsTheBookmarkAndTheRecentsAndDeletesTheSelectedRecent() {
        // Two words looked up earlier, one of them bookmarked on the word screen.
        val repository = GlobalContext.get().get<DiccRepoo>()
        val response = """[{"word":"w","phonetics":[],"meanings":[{"partOfSpeech":"noun","definitions":[{"definition":"d"}],"synonyms":[],"antonyms":[]}]}]"""
        repository.recentsDao.insert(Recentt("apple", response, time = 1))
        repository.recentsDao.insert(Recentt("hello", response, time = 2))
        repository.bookmarkRecent(Recentt("apple", response, 1, 1))

        // Home, Dictionary tab, its menu's Favourite entry.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding!!.removeAdsDialog.selectedItemId = R.id.dictionary
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.binding!!.dictionaryPanel.moreIcon.performClick()
        main.popupWindow!!.contentView.findViewById<View>(R.id.tv_popup_favourite).performClick()
        val screen = Robolectric.buildActivity(FavRecentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ScreenTestSupport.frames { screen.favFragment!!.adapter.items.isNotEmpty() }
        assertEquals(listOf("apple"), screen.favFragment!!.adapter.items.map { it.word })

        screen.findViewById<View>(R.id.recentClicklayout).performClick()
        val recents = screen.historyFragment!!
        ScreenTestSupport.frames { recents.adapter.currentList.size == 2 }
        assertEquals(listOf("hello", "apple"), recents.adapter.currentList.map { it.word })

        // A long press selects "hello"; delete, confirmed in the dialog.
        val list = screen.findViewById<RecyclerView>(R.id.rvRecentDicWords)
        ScreenTestSupport.frames { list.childCount == 2 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        ScreenTestSupport.frames()
        screen.findViewById<View>(R.id.ivDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_delete_confirm).performClick()
        ScreenTestSupport.frames { recents.adapter.currentList.size == 1 }
        assertEquals(listOf("apple"), recents.adapter.currentList.map { it.word })
    }
}
