package app.adapters

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.domain.ConversationViewModel
import app.domain.TranslationViewModel
import app.network.LocalServer
import callbacks.AppDependencySetup
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation
import translate.all.language.translator.cameratranslator.model.ConversationMessages
import translate.all.language.translator.cameratranslator.model.mappers.ConversationMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationTurnTest {
    @After
    fun stop() = stopKoin()

    private fun <T> LiveData<T>.read(): T {
        var value: T? = null
        observeForever { value = it }
        val end = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return value!!
    }

    @Test
    fun aSpokenTurnIsTranslatedStoredAndShownOnItsSide() {
        LocalServer.server.enqueue(MockResponse().setBody("""[[["Hola","Hello",null,null,10]],null,"en"]"""))
        val koin = startKoin(AppDependencySetup(RuntimeEnvironment.getApplication(), 6)).koin
        val translator = koin.get<TranslationViewModel>()
        translator.translateText("en", "es", "Hello")
        LocalServer.awaitOnMain(translator.translationJob!!)
        val said = (((translator.translationResult.value as List<*>)[0] as List<*>)[0] as List<*>)[0].toString()
        assertEquals("es", LocalServer.server.takeRequest().requestUrl!!.queryParameter("tl"))

        // The turn and its answer are kept as one conversation, then read back for the chat list.
        val store = koin.get<ConversationViewModel>().repository
        val turns = runBlocking {
            val id = store.conversationDao.insert(Conversation(0, "English", "Spanish", "Hello", said, 1L)).toInt()
            store.chatDao.saveConversation(listOf(ConversationMessages("en", "Hello", said, true), ConversationMessages("es", "Gracias", "Thanks", false))
                .map { ConversationMapper.toConversationMessagesEntity(it.copy(conversation_id = id)) })
            id
        }.let { id -> store.chatDao.getAllConversationMessages(id).read().map { ConversationMapper.toConversationMessagesDto(it) } }

        val spoken = mutableListOf<Any?>()
        val adapter = ConversationAdapter2 { position, message -> spoken.add(position to (message as ConversationMessages).translation) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.submitList(turns)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val source = list.findViewHolderForAdapterPosition(0) as LeftConvViewHolder
        val other = list.findViewHolderForAdapterPosition(1) as MessageViewHolder
        assertEquals("Hello" to "Hola", source.binding2.txtTotalSize.text.toString() to (source.binding2.txtDownloadPercentage as android.widget.TextView).text.toString())
        assertEquals("Thanks", (other.binding3.txtDownloadPercentage as android.widget.TextView).text.toString())
        // Taps within a second of the last one (or of start-up) are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        (other.binding3.downloadingBinding as android.view.View).performClick()
        assertEquals(listOf<Any?>(1 to "Thanks"), spoken)
        assertTrue(turns.all { it.conversation_id == turns[0].conversation_id })
    }
}
