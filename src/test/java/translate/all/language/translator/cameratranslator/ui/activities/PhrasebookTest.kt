/*
 * Exercises the phrasebook from the home screen's Phrases tab. A category opens
 * PhraseSentencesActivity, whose first page lists sentences that expand to a translation, speak
 * through text-to-speech and a media player, can be favourited and can be searched. The first test
 * starts from the splash, online and with the shipped config, so category taps and back presses
 * show interstitial test ads that are closed before the next screen. The second test detaches and
 * reattaches the tab around a category reload and compares the row counts. Koin is stopped after
 * each test.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.Manifest
import android.os.Looper
import app.ads3.AdsManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ExpandedPhraseViewHolder
import app.adapters.PromptViewHolder
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import java.io.File
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

@RunWith(AppTestRunner::class)
class PhrasebookTest {
    @After
    fun stop() = stopKoin()

    /**
     * Maps each attached child to its view holder, so only laid-out rows are seen, not every
     * adapter item.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }

    /** Taps the category named [name] on the Phrases tab and opens the screen it starts. */
    private fun openCategory(main: MainActivity, tab: PhrasesFragment, name: String): ActivityController<PhraseSentencesActivity> {
        // Moving the shadow clock two seconds ahead places the tap outside the window in which
        // quick clicks are dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The SDK shows no interstitial within half a second (wall clock) of the last one's close.
        Thread.sleep(500)
        // Drains every activity already recorded as started, so the peek below sees only what this
        // tap starts. count() makes the sequence run until nextStartedActivity returns null.
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        val list = tab.binding!!.rvPhraseTypes as RecyclerView
        // The list is given frames until a category row with this title is bound. single() then
        // fails unless exactly one such row exists.
        ScreenTestSupport.frames { list.rows().any { it is PromptViewHolder && it.binding.titlePhrase.text == name } }
        list.rows().filterIsInstance<PromptViewHolder>().single { it.binding.titlePhrase.text == name }
            .binding.phraseLayout.performClick()
        // Online, the category's interstitial test ad shows first; it is closed as a user does.
        var closed = false
        // On each frame, a showing test ad's close button is clicked if there is one, and closed
        // records that. The loop ends once main has started a screen.
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.let { it.performClick(); closed = true }; shadowOf(main).peekNextStartedActivity() != null }
        assertTrue("the category's test ad", closed)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PhraseSentencesActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PhraseSentencesActivity::class.java, intent).setup()
    }

    /** The screen's first page, once it shows its sentences. */
    private fun page(screen: PhraseSentencesActivity): PhraseFragment {
        // lateinit lets the frames condition pass out the fragment it found; reading it before the
        // condition held would throw.
        lateinit var fragment: PhraseFragment
        ScreenTestSupport.frames {
            // FragmentStateAdapter tags each page with f followed by its item id, so with default
            // ids f0 is the first page.
            val found = screen.supportFragmentManager.findFragmentByTag("f0") as PhraseFragment?
            found?.view != null && (found.phraseSentenceBinding.recyclerView as RecyclerView).childCount > 0 &&
                found.also { fragment = it } != null
        }
        return fragment
    }

    /**
     * bindingAdapterPosition maps each shown row back to its adapter item, whose word is the
     * sentence text.
     */
    private fun PhraseFragment.sentences() = (phraseSentenceBinding.recyclerView as RecyclerView).rows()
        .map { adapterPhraseSentence.items[it.bindingAdapterPosition].word }

    @Test
    fun aTappedCategoryShowsItsSentencesToSpeakFavouriteAndSearch() {
        // From the app's start (the splash brings in phrases.db), a returning user goes home, online.
        ScreenTestSupport.online()
        // The shipped config is waited for until the interstitial adapters include the
        // phrases_open_any_item label, which the category taps below expect.
        ScreenTestSupport.shippedConfig { AdDataRepository.getInter()?.adapters?.any { it.label == "phrases_open_any_item" } == true }
        val app = RuntimeEnvironment.getApplication()
        // Notifications were allowed before, so home asks for nothing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The session count of 5 is set through d_2.j(app) before the splash is created, so the
        // splash reads it.
        d_2.j(app).setSessionCount(5)
        val started = Robolectric.buildActivity(SplashActivity::class.java).create()
        val splash = started.get()
        // With IAP_Flow_Onboarding at 0, moveToActivity is expected to end on MainActivity, as the
        // assertion below checks.
        splash.remoteConfigValues = hashMapOf("IAP_Flow_Onboarding" to IKRemoteConfigValue("0"))
        splash.moveToActivity()
        // The splash has finished: it is gone, and routes no more.
        assertTrue(splash.isFinishing)
        started.destroy()
        // The last of all intents the splash started is taken, since it may have started more than
        // one. It must be home.
        val home = generateSequence { shadowOf(splash).nextStartedActivity }.last()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        main.binding!!.removeAdsDialog.selectedItemId = R.id.phrases
        val tab = main.supportFragmentManager.findFragmentById(R.id.tab_phrases) as PhrasesFragment
        // The phrase language picker answers with French as the language to translate into.
        tab.onLanguageSelected("phrase_trans_lang", "fr-FR", "French")

        val greetings = openCategory(main, tab, "Greetings")
        // The page is read only after its list has rows; Greetings holds a single sentence.
        assertEquals(listOf("Good morning"), page(greetings.get()).sentences())
        // Back to home, once the back interstitial is closed.
        ScreenTestSupport.tap(greetings.get().binding.ivBack)
        // Each frame clicks the back interstitial's close button if one shows, and the loop stops
        // once the screen is finishing.
        ScreenTestSupport.frames { ScreenTestSupport.testAdClose()?.performClick(); greetings.get().isFinishing }
        assertTrue(greetings.get().isFinishing)
        // The finished screen's lifecycle is run to the end before the next category is opened.
        greetings.pause().stop().destroy()

        val great = openCategory(main, tab, "Great Phrases").get()
        val page = page(great)
        assertEquals(listOf("Thank you", "Where is the station?"), page.sentences())
        // A sentence opens with its translation.
        val list = page.phraseSentenceBinding.recyclerView as RecyclerView
        // Index 1 is the second shown row, Where is the station?. Clicking it is expected to
        // rebind that row as an ExpandedPhraseViewHolder, which the frames call waits for.
        list.rows()[1].itemView.performClick()
        ScreenTestSupport.frames { list.rows()[1] is ExpandedPhraseViewHolder }
        val row = list.rows()[1] as ExpandedPhraseViewHolder
        assertEquals("Où est la gare ?", row.binding.tvPhraseTranslation.text.toString())

        // Spoken: the engine synthesizes the translation to a file, which then plays.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE)
        // The clock jump again clears the quick-click window before ivSpeak is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        row.binding.ivSpeak.performClick()
        // The shadow engine records what was synthesized, and the text sent to the file is the
        // French translation, not the English sentence.
        val engine = shadowOf(page.textToSpeechClient)
        assertEquals("Où est la gare ?", engine.lastSynthesizeToFileText)
        val file = File(great.filesDir, "test.mp3")
        // The shadow media player can play a path only once media info is registered for it. The
        // path is test.mp3 in filesDir, 1000 is the duration in milliseconds and 0 the preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        // onDone is invoked directly with the utterance id, as the engine would on finishing; the
        // page's player is then expected to be playing.
        engine.utteranceProgressListener.onDone("utteranceId124")
        assertTrue(page.mediaPlayer.isPlaying)

        // Favourited under the sentence's own key.
        row.binding.ivFav.performClick()
        val dao = GlobalContext.get().get<TranslationHistoryDao>()
        // The key 2_en-US_fr-FR joins 2 with the source and target codes. The lookup runs in
        // runBlocking on Dispatchers.IO, off the main thread.
        val favourite = { runBlocking(Dispatchers.IO) { dao.getFavoritePhrase("2_en-US_fr-FR") } }
        ScreenTestSupport.frames { favourite() != null }
        assertNotNull(favourite())

        // Searching the category's sentences; no match shows the empty state.
        ScreenTestSupport.tap(great.binding.ivSearchPhraseSentence)
        // Each setText runs the filter, and frames lets it apply before the adapter is read.
        great.binding.etSearchPhraseSentence.setText("station")
        ScreenTestSupport.frames()
        assertEquals(listOf("Where is the station?"), great.mAdapterPhraseSentence.items.map { it.word })
        assertEquals(View.VISIBLE, great.binding.rvSearchPhrases.visibility)
        great.binding.etSearchPhraseSentence.setText("airport")
        ScreenTestSupport.frames()
        // airport matches neither sentence, so the adapter is empty and the no-data group shows.
        assertEquals(0, great.mAdapterPhraseSentence.itemCount)
        assertEquals(View.VISIBLE, great.binding.grpNoData.visibility)
    }

    @Test
    fun categoriesLoadedWhileThePhrasesTabHasNoViewLeaveHomeRunning() {
        ScreenTestSupport.online()
        // The splash has brought in phrases.db.
        GlobalContext.get().get<AdsManager>().importPhraseDb()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding!!.removeAdsDialog.selectedItemId = R.id.phrases
        val tab = main.supportFragmentManager.findFragmentById(R.id.tab_phrases) as PhrasesFragment
        // The count is taken once the categories have loaded and is kept for comparison after the
        // reload.
        ScreenTestSupport.frames { tab.mAdapterPhrase.itemCount > 0 }
        val shown = tab.mAdapterPhrase.itemCount
        // The tab's view goes while home stays; then the categories are loaded again.
        main.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        // loadCategories runs while the tab has no view, and the idle lets the main looper deliver
        // its result at that point.
        tab.viewModel.loadCategories(tab.sourceLangCode)
        shadowOf(Looper.getMainLooper()).idle()
        // Back on the tab, its categories show once (with one ad row), as before.
        main.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        ScreenTestSupport.frames { tab.mAdapterPhrase.itemCount > 0 }
        // Equal counts mean the reload replaced the categories rather than adding a second copy.
        assertEquals(shown, tab.mAdapterPhrase.itemCount)
    }
}
