package app.dictionary.ui2

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.favourites.FavouriteAdapter
import com.helper.language.database.dic.DicDB
import com.helper.language.database.dic.history.Recentt
import com.helper.language.database.sugggestns.SuggestionsDatabase
import com.helper.language.repository.DiccRepoo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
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
    fun bookmarksAreListedAndTheSelectedOnesDeleted() {
        val db = Room.inMemoryDatabaseBuilder(context, DicDB::class.java).allowMainThreadQueries().build()
        // No lookup happens here: the service points at no server.
        val service = Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)
        val suggestions = Room.inMemoryDatabaseBuilder(context, SuggestionsDatabase::class.java).build()
        val repository = DiccRepoo(service, db.recentDao, db.bookmarkDao, suggestions.getSuggestedWordDao())
        val viewModel = FavRecentViewModel(repository)
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { LoadBookmarksAction(viewModel).execute() }
        for ((i, word) in listOf("cat", "dog", "owl").withIndex()) {
            db.recentDao.insert(Recentt(word, "[]", time = i.toLong()))
            repository.bookmarkRecent(Recentt(word, "[]", 1, i.toLong()))
        }
        assertEquals(listOf("cat", "dog", "owl"), waitFor(listOf("cat", "dog", "owl")) { viewModel.resultLiveData.value?.map { it.word } })

        // The bookmarks tab's list: a long press starts selection, taps add rows to it.
        val counts = mutableListOf<Any?>()
        val adapter = FavouriteAdapter({}, {}, { counts.add(it) })
        adapter.items.addAll(viewModel.resultLiveData.value!!)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals("dog", (list.findViewHolderForAdapterPosition(1) as app.favourites.FavouriteViewHolder).binding.txtTotalSize.text)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(listOf<Any?>(1, 2), counts)

        DeleteBookmarksAction(viewModel, adapter.selectedItems).execute()
        assertEquals(listOf("dog"), waitFor(listOf("dog")) { viewModel.resultLiveData.value?.map { it.word } })
        scope.cancel()
        db.close()
    }
}
