/*
 * Tests the history screen reached from home's drawer. It selects rows and deletes them after a
 * Yes or No dialog, opens a kept row and marks a row as a favourite. Rows are inserted directly
 * through the DAO that Koin's TranslationViewModel holds. Home then opens the history screen,
 * whose translations tab lists them. Taps are spaced by moving the shadow clock, because the
 * screens drop clicks within a second of each other. Each dialog and screen start is run out on
 * the main looper before it is read.
 */
package translate.all.language.translator.cameratranslator.ui.fragments

import android.os.Looper
import android.view.View
import app.domain.TranslationViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport
import translate.all.language.translator.cameratranslator.ui.activities.laidOutRows
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

@RunWith(AppTestRunner::class)
class HistoryDeleteTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun selectedTranslationsAreDeletedAndARowOpens() {
        ScreenTestSupport.online()
        // The rows go in through the same DAO instance that the app's view model uses.
        val dao = GlobalContext.get().get<TranslationViewModel>().repository.translationHistoryDao
        // Three rows, a, b and c, translated as a-fr, b-fr and c-fr. These pairs identify the rows
        // to getHistoryId below.
        runBlocking { listOf("a", "b", "c").forEach { dao.insert(TranslationHistory(0, it, "$it-fr", "English", "en", "French", "fr", 0, 1L)) } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = historyFromHome(main)
        val history = fragment.requireActivity() as HistoryActivity
        // Finds a row by its text's index in listTranslation. This relies on the adapter showing
        // the rows in that order and on all of them fitting the layout.
        fun row(text: String) = fragment.binding.recyclerView.laidOutRows()[fragment.listTranslation.indexOfFirst { it.text == text }].findViewById<View>(R.id.view_history)
        fun delete(yes: Boolean) {
            // Two seconds pass before each delete so its tap is not dropped.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            history.binding.tvDeleteAll.performClick()
            // A fragment transaction's commit runs later on the main looper, so this idle adds the
            // dialog before it is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = history.supportFragmentManager.findFragmentByTag("delete") as ConfirmationDialogueFragment
            ((if (yes) dialog.binding.extra else dialog.binding.action) as View).performClick()
        }
        // A long press selects a row and a tap ticks another; "No" keeps every row.
        row("a").performLongClick()
        row("c").performClick()
        // The long press and one tap leave two rows selected.
        assertEquals("2 selected", history.binding.historyView.text.toString())
        delete(yes = false)
        ScreenTestSupport.frames()
        // All three pairs still have ids after No.
        assertEquals(3, runBlocking { listOf("a", "b", "c").mapNotNull { dao.getHistoryId(it, "$it-fr") } }.size)
        delete(yes = true)
        // Polls until fewer than three rows are left, after which only b should remain.
        ScreenTestSupport.waitFor { fragment.listTranslation.size < 3 }
        assertEquals(listOf("b"), fragment.listTranslation.map { it.text })
        assertEquals(false, history.isSelectionMode)
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast())
        // The row left opens in the translation screen, after its interstitial.
        var ad = false
        row("b").performClick()
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.let { ad = true; it.performClick() }; shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(true, ad)
        // The started intent carries the row's text.
        assertEquals("b", shadowOf(main).nextStartedActivity.getStringExtra("text"))
        // Select all, Delete, Yes: the empty state shows.
        row("b").performLongClick()
        // The box is marked pressed before its click, as a finger's tap would leave it.
        history.binding.checkAll.isPressed = true
        history.binding.checkAll.performClick()
        delete(yes = true)
        ScreenTestSupport.waitFor { fragment.listTranslation.isEmpty() }
        // The empty-state group shows once no rows are left.
        assertEquals(View.VISIBLE, fragment.binding.grpEmptyConversation.visibility)
    }

    @Test
    fun aHistoryRowsHeartMakesItAFavourite() {
        ScreenTestSupport.online()
        val dao = GlobalContext.get().get<TranslationViewModel>().repository.translationHistoryDao
        runBlocking { dao.insert(TranslationHistory(0, "cat", "chat", "English", "en", "French", "fr", 0, 1L)) }
        // Home's drawer opens the history.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = historyFromHome(main)
        // There is only one row, so index 0 is "cat", and its heart view marks it.
        fragment.binding.recyclerView.laidOutRows()[0].findViewById<View>(R.id.view_fav).performClick()
        // Home's favourites screen lists it.
        main.binding!!.tvDrawerFavorites.performClick()
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val favourites = Robolectric.buildActivity(FavTranslationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The favourites list fills after the screen is built, so it is polled.
        ScreenTestSupport.waitFor { favourites.listTranslation.isNotEmpty() }
        assertEquals(listOf("cat"), favourites.listTranslation.map { it.text })
    }

    /** Home's drawer opens the history; its translations tab, once it lists the stored rows. */
    private fun historyFromHome(main: MainActivity): TranslationFragment {
        main.binding!!.tvDrawerHistory.performClick()
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The translations tab is the fragment tagged f0.
        val fragment = history.supportFragmentManager.findFragmentByTag("f0") as TranslationFragment
        // Waits until the fragment has loaded the stored rows, so callers can find them by index.
        ScreenTestSupport.waitFor { fragment.listTranslation.isNotEmpty() }
        // The screens drop clicks within a second of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        return fragment
    }
}
