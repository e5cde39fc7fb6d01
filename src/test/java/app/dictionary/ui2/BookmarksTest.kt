package app.dictionary.ui2

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.helper.language.database.dic.DicDB
import com.helper.language.database.dic.fav.Favourites
import com.helper.language.database.dic.history.Recentt
import com.helper.language.database.sugggestns.SuggestionsDatabase
import com.helper.language.repository.DiccRepoo
import retrofit2.Retrofit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.util.ApiService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarksTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun <T> waitFor(expected: T, read: () -> T): T {
        val end = System.currentTimeMillis() + 20000
        while (read() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun bookmarkedRecentsAreListedAndDeletedOnes() {
        val db = Room.inMemoryDatabaseBuilder(context, DicDB::class.java).allowMainThreadQueries().build()
        // No lookup happens here: the service points at no server.
        val service = Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)
        val suggestions = Room.inMemoryDatabaseBuilder(context, SuggestionsDatabase::class.java).build()
        val repository = DiccRepoo(service, db.recentDao, db.bookmarkDao, suggestions.getSuggestedWordDao())
        val viewModel = FavRecentViewModel(repository)
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { LoadBookmarksAction(viewModel).execute() }
        val cat = Recentt("cat", "[]", time = 1L)
        val dog = Recentt("dog", "[]", time = 2L)
        db.recentDao.insert(cat)
        db.recentDao.insert(dog)
        repository.bookmarkRecent(dog.copy(bookmark = 1))
        repository.bookmarkRecent(cat.copy(bookmark = 1))
        assertEquals(listOf("dog", "cat"), waitFor(listOf("dog", "cat")) { viewModel.resultLiveData.value?.map { it.word } })
        assertEquals(1, db.recentDao.getWord("cat")!!.bookmark)
        DeleteBookmarksAction(viewModel, arrayListOf(Favourites("dog", "[]"))).execute()
        assertEquals(listOf("cat"), waitFor(listOf("cat")) { viewModel.resultLiveData.value?.map { it.word } })
        scope.cancel()
        db.close()
    }
}
