/*
 * Runs the Room DAOs against a real database built the way the app builds it, with queries and
 * transactions run inline on the test thread. LiveData queries are read by observing them and
 * idling the main looper, which delivers the value synchronously.
 */
package translate.all.language.translator.cameratranslator.db

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    // The app's builder and file name; Room runs its work on the test thread.
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "translate.db")
        .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()

    @After
    fun close() = db.close()

    /**
     * Observes with observeForever and idles the main looper so the queued value reaches the
     * observer; the !! throws if nothing was delivered.
     */
    private fun <T> LiveData<T>.read(): T {
        var value: T? = null
        observeForever { value = it }
        shadowOf(Looper.getMainLooper()).idle()
        return value!!
    }

    /**
     * An id of 0 lets Room generate the key; the last value is 1000 plus the text's length, so
     * "a", "bb" and "ccc" get 1001, 1002 and 1003.
     */
    private fun history(text: String, fav: Int = 0) =
        TranslationHistory(0, text, "$text-fr", "English", "en", "French", "fr", fav, 1000L + text.length)

    @Test
    fun historyRowIsStoredAndReadBack() = runBlocking {
        val dao = db.transHistory()
        val id = dao.insert(history("hello")).toInt()
        // The expected row is the same entity copied with the generated id, so the comparison
        // covers every column.
        assertEquals(listOf(history("hello").copy(id = id)), dao.getAllTransHistory().read())
        assertEquals(id, dao.getHistoryId("hello", "hello-fr"))
    }

    @Test
    fun favouriteQueryReturnsOnlyFavourites() = runBlocking {
        val dao = db.transHistory()
        dao.insert(history("a"))
        val b = dao.insert(history("bb")).toInt()
        dao.insert(history("ccc", fav = 1))
        // Marks "bb" by its generated id, so two rows ("bb" and "ccc") are favourites and "a" is
        // not.
        dao.updateTranslation(1, b)
        // The expected order, "ccc" before "bb", is the reverse of insertion order.
        assertEquals(listOf("ccc", "bb"), dao.getFavoriteTranslations().read().map { it.text })
    }

    @Test
    fun conversationWithMessagesIsStoredAndReadBack() = runBlocking {
        val id = db.conversation().insert(Conversation(0, "English", "French", "hi", "salut", 5L)).toInt()
        val chat = db.conversationChat()
        // A message under id + 1 belongs to another conversation and must not appear in the query
        // for id.
        chat.insert(ConversationMessages(conversation_id = id + 1, text = "other"))
        val messages = listOf(
            ConversationMessages(0, id, "hi", "salut", "fr", "en", 0, 1L),
            ConversationMessages(0, id, "merci", "thanks", "en", "fr", 1, 2L)
        )
        chat.saveConversation(messages)
        // Only the two messages saved for id come back, in their saved order, with their types 0
        // and 1.
        assertEquals(listOf("hi" to 0, "merci" to 1), chat.getAllConversationMessages(id).read().map { it.text to it.type })
        assertEquals(listOf("salut"), db.conversation().getAllConversation().read().map { it.translation })
    }
}
