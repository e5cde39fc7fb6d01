/*
 * Checks CategoryViewModel against a real phrase database. Each test builds a fresh view model
 * whose PhraseRepository combines LanguagePrefs, the phrase database imported by AdsManager and an
 * in-memory Room database for translation history. loadCategories reports through LiveData, so the
 * main looper is idled before each read.
 */
package app.domain

import android.app.Application
import app.ads3.AdsManager
import app.data.dao.PhraseRepository
import app.dialog.LanguagePrefs
import android.os.Looper
import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.db.AppDatabase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhraseCategoriesTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun viewModel(): CategoryViewModel {
        // The phrase database is imported before the repository is built around it.
        val db = AdsManager(context)
        db.importPhraseDb()
        // An in-memory Room database keeps history rows off disk and is new for each call, so the
        // tests share nothing.
        val app = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        return CategoryViewModel(PhraseRepository(LanguagePrefs(context), db, app.transHistory()))
    }

    @Test
    fun categoriesLoadFromThePhraseDbInTheChosenLanguage() {
        val viewModel = viewModel()
        viewModel.loadCategories("es-ES")
        shadowOf(Looper.getMainLooper()).idle()
        // es-ES gives the Spanish category names; en-US then gives ids 1, 2, 3 in order. A good
        // load leaves errorLiveData null.
        assertEquals(listOf("Frases útiles", "Saludos", "Viajes"), viewModel.categoriesLiveData.value!!.map { it.name })
        viewModel.loadCategories("en-US")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2, 3), viewModel.categoriesLiveData.value!!.map { it.id })
        assertNull(viewModel.errorLiveData.value)
    }

    @Test
    fun aLanguageTheDbLacksReportsAnError() {
        val viewModel = viewModel()
        // The phrase database holds no xx, so loadCategories fills errorLiveData instead of
        // categories.
        viewModel.loadCategories("xx")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(viewModel.errorLiveData.value)
    }
}
