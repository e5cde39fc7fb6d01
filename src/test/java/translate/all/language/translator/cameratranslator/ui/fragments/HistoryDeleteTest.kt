package translate.all.language.translator.cameratranslator.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.domain.TranslationViewModel
import kotlinx.coroutines.delay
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
import java.time.Duration
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.FavTranslationActivity
import translate.all.language.translator.cameratranslator.ui.activities.HistoryActivity
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity
import translate.all.language.translator.cameratranslator.ui.activities.ScreenTestSupport
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper

@RunWith(AppTestRunner::class)
class HistoryDeleteTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun confirmingTheDialogDeletesTheSelectedTranslations() = runBlocking {
        val koin = GlobalContext.get()
        val dao = koin.get<TranslationViewModel>().repository.translationHistoryDao
        val rows = listOf("a", "b", "c").map {
            val row = TranslationHistory(0, it, "$it-fr", "English", "en", "French", "fr", 0, 1L)
            row.copy(id = dao.insert(row).toInt())
        }
        // The history screen hands the dialog the rows the user selected.
        val selected = arrayListOf(ConversationMapper.toHistoryDto(rows[0]), ConversationMapper.toHistoryDto(rows[2]))
        val dialog = ConfirmationDialogueFragment()
        dialog.arguments = bundleOf("source" to "history", "items" to 2, "list" to selected)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()

        (dialog.binding.extra as TextView).performClick()

        // The delete runs on the IO dispatcher.
        var left = rows.map { dao.getHistoryId(it.text, it.translation) }
        for (i in 0 until 100) {
            if (left[0] == null && left[2] == null) break
            delay(20)
            left = rows.map { dao.getHistoryId(it.text, it.translation) }
        }
        assertEquals(listOf(null, rows[1].id, null), left)
    }

    @Test
    fun aHistoryRowsHeartMakesItAFavourite() {
        ScreenTestSupport.online()
        val dao = GlobalContext.get().get<TranslationViewModel>().repository.translationHistoryDao
        runBlocking { dao.insert(TranslationHistory(0, "cat", "chat", "English", "en", "French", "fr", 0, 1L)) }
        // Home's drawer opens the history.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding!!.tvDrawerHistory.performClick()
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = history.supportFragmentManager.findFragmentByTag("f0") as TranslationFragment
        ScreenTestSupport.waitFor { fragment.listTranslation.isNotEmpty() }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_translation_history)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The screens drop clicks within a second of the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.view_fav).performClick()
        // Home's favourites screen lists it.
        main.binding!!.tvDrawerFavorites.performClick()
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); shadowOf(main).peekNextStartedActivity() != null }
        val favourites = Robolectric.buildActivity(FavTranslationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ScreenTestSupport.waitFor { favourites.listTranslation.isNotEmpty() }
        assertEquals(listOf("cat"), favourites.listTranslation.map { it.text })
    }
}
