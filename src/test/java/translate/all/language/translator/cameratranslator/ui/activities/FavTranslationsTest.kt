/*
 * Seeds the translation history with one favourite and one plain entry, then opens the favourites
 * screen and checks that only the favourite is listed. It then clicks the row's heart and reads
 * the DAO's favourites query to confirm that none remain. ScreenTestSupport.start runs before each
 * test and Koin is stopped after, so every test begins on an empty global context.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Application
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavTranslationsTest {
    @Before
    fun start() = ScreenTestSupport.start()

    @After
    fun stop() = stopKoin()

    @Test
    fun theFavouritesScreenListsOnlyFavouriteTranslations() {
        val dao = GlobalContext.get().get<TranslationHistoryDao>()
        runBlocking {
            // The second-to-last constructor argument is 1 for cat and 0 for dog. The expected
            // list of just cat ties that argument to the favourite flag.
            dao.insert(TranslationHistory(0, "cat", "chat", "English", "en", "French", "fr", 1, 1L))
            dao.insert(TranslationHistory(0, "dog", "chien", "English", "en", "French", "fr", 0, 2L))
        }
        val activity = Robolectric.buildActivity(FavTranslationActivity::class.java).setup().get()
        ScreenTestSupport.waitFor { activity.listTranslation.isNotEmpty() }
        assertEquals(listOf("cat"), activity.listTranslation.map { it.text })
        // The adapter count is checked as well, so the activity's list and what the RecyclerView
        // holds must agree.
        assertEquals(1, activity.mFavTransBinding.rvFavTranslation.adapter!!.itemCount)
        // The row's heart takes it off the favourites, and it stays off on reopening.
        val row = activity.mFavTransBinding.rvFavTranslation.findViewHolderForAdapterPosition(0)!!
        row.itemView.findViewById<View>(R.id.view_fav).performClick()
        // observeForever with an empty observer makes the LiveData active so its value gets
        // filled. Without an observer, value would stay null and the wait below could never
        // succeed.
        val stored = dao.getFavoriteTranslations().apply { observeForever {} }
        ScreenTestSupport.waitFor { stored.value?.isEmpty() == true }
        assertEquals(emptyList<String>(), stored.value!!.map { it.text })
    }
}
