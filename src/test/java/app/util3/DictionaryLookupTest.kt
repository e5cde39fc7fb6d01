package app.util3

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.helper.language.database.dic.DicDB
import com.helper.language.database.sugggestns.SuggestionsDatabase
import com.helper.language.dicc.DictionaryWord
import com.helper.language.repository.DiccRepoo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import translate.all.language.translator.cameratranslator.util.ApiService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DictionaryLookupTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val db = Room.inMemoryDatabaseBuilder(context, DicDB::class.java).allowMainThreadQueries().build()
    private val viewModel = DictionaryViewModel(
        DiccRepoo(
            Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiService::class.java),
            db.recentDao, db.bookmarkDao,
            Room.inMemoryDatabaseBuilder(context, SuggestionsDatabase::class.java).build().getSuggestedWordDao()
        )
    )

    @After
    fun close() {
        server.shutdown()
        db.close()
    }

    private fun lookUp(word: String): Any? {
        viewModel.wordState.value = "pending"
        viewModel.lookupWord(context, word)
        val end = System.currentTimeMillis() + 20000
        while (viewModel.wordState.value == "pending" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.wordState.value
    }

    @Test
    fun aLookupShowsTheMeaningAndRecordsARecent() {
        server.enqueue(MockResponse().setBody(
            """[{"word":"hello","phonetics":[{"text":"/həˈləʊ/"}],"meanings":[{"partOfSpeech":"noun",""" +
                """"definitions":[{"definition":"A greeting.","example":"She said hello."}],"synonyms":[],"antonyms":[]}]}]"""))
        val word = lookUp(" hello ") as DictionaryWord
        assertEquals("/entries/en/hello", server.takeRequest().path)
        assertEquals("A greeting.", word[0].meanings[0].definitions[0].definition)
        assertEquals("hello\n\nA greeting. \n\nShe said hello.", DictionaryViewModel.formatRecentWord(db.recentDao.getWord("hello")!!))
        // The word screen then shows the recorded lookup.
        val wordScreen = app.dictionary.ui.DictionaryViewModel(viewModel.repository)
        runBlocking { wordScreen.recentPost("hello") }
        assertEquals("hello", wordScreen.recentLiveData.value!!.word)
        assertTrue(wordScreen.buildWordText().contains("• A greeting. \nExample: She said hello."))
    }

    @Test
    fun anUnknownWordClearsTheResultAndRecordsNothing() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"title":"No Definitions Found"}"""))
        assertNull(lookUp("qwzx"))
        assertNull(db.recentDao.getWord("qwzx"))
    }
}
