/*
 * Runs the home screen under AppTestRunner in three tests: the tabs the bottom bar switches
 * between, the chain of screens reached from the drawer and home buttons, and the copy-translation
 * switch's overlay grant. Network requests go to LocalServer.server, which answers with queued
 * MockResponse bodies and records requests for takeRequest. Screens started by the home screen are
 * taken from its shadow with nextStartedActivity or nextStartedActivityForResult and built from
 * that same intent. Their results are handed back with receiveResult, so the real code runs on
 * both sides of each hop.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.LocalServer
import com.bumptech.glide.d_2
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory
import translate.all.language.translator.cameratranslator.services.TranslationWindowServiceKt
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.FilesFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.MainScreenFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

@RunWith(AppTestRunner::class)
class MainActivityTest {
    // The services point at the local server before their first use.
    @Before
    fun start() {
        // Only the read matters here; the value is discarded.
        LocalServer.server
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theHomeScreenOpensOnTheTranslateTabAndTheBottomBarSwitchesTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = main.binding!!
        // Each pair is a container id and the fragment class expected in it. All five are checked
        // before any tab is selected, so they must exist as soon as the activity is set up.
        val tabs = listOf(
            R.id.tab_translate to MainScreenFragment::class, R.id.tab_conversation to ConversationsFragment::class,
            R.id.tab_files to FilesFragment::class, R.id.tab_dictionary to DictionaryFragment::class,
            R.id.tab_phrases to PhrasesFragment::class
        )
        for ((container, type) in tabs) {
            assertTrue(type.isInstance(main.supportFragmentManager.findFragmentById(container)))
        }
        // Pager index 0 is the translate tab. The indices follow the order of the list above, so
        // the conversation tab is 1 and the dictionary tab is 3.
        assertEquals(0, binding.pagerView.currentItem)

        // A fresh install has no conversation yet: the tab shows its empty state, its mics listen.
        // (It asks for its quiz links once.)
        LocalServer.server.enqueue(MockResponse().setBody("{}"))
        // Setting selectedItemId on removeAdsDialog is how this test selects a tab; the pager
        // index is expected to follow.
        binding.removeAdsDialog.selectedItemId = R.id.conversation
        // takeRequest waits up to 60 seconds and returns null on timeout, which the !! turns into
        // a failure. The path shows which resource the tab asked for.
        assertEquals("/quiz_urls.json", LocalServer.server.takeRequest(60, TimeUnit.SECONDS)!!.path)
        // Its answer reaches the tab (on the main looper) within this test.
        ScreenTestSupport.waitFor { main.conversationFragment!!.lazyViewModel.value.translationResult.value != null }
        assertEquals(1, binding.pagerView.currentItem)
        val conversation = main.conversationFragment!!.binding
        assertEquals(View.VISIBLE, conversation.grpEmptyConversation.visibility)
        // hasOnClickListeners only proves that listeners are attached; neither mic is clicked.
        assertTrue(conversation.fromButton.hasOnClickListeners() && conversation.toButton.hasOnClickListeners())

        binding.removeAdsDialog.selectedItemId = R.id.dictionary
        assertEquals(3, binding.pagerView.currentItem)
        // isShown is true only when the view and all its ancestors are visible, so the dictionary
        // panel's icon counts as shown on the dictionary tab and not on home.
        assertTrue(binding.dictionaryPanel.moreIcon.isShown)
        // On the dictionary tab the home toolbar is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, binding.homeToolbar.visibility)

        binding.removeAdsDialog.selectedItemId = R.id.home
        assertEquals(0, binding.pagerView.currentItem)
        assertEquals(View.VISIBLE, binding.homeToolbar.visibility)
        assertFalse(binding.dictionaryPanel.moreIcon.isShown)
    }

    /**
     * Walks one chain of steps in order: the rate dialog from the drawer, a target language picked
     * on home and carried into the translation screen, the microphone into the voice screen, a
     * favourite opened through the favourites screen's result, and the overlay toggle through its
     * permission screen to the bubble service. Later steps depend on state left by earlier ones,
     * such as French as the target.
     */
    @Test
    fun theDrawerAndTheHomeButtonsLeadOn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = main.binding!!
        val home = main.mainScreenFragment!!.binding

        binding.tvDrawerRate.performClick()
        assertTrue(main.rateUsHandler.dialog!!.isShowing)
        // The dialog is dismissed so the next step starts with no dialog showing.
        main.rateUsHandler.dismissDialog()

        // A target language picked on the bar shows there and goes to the next translation.
        home.languageBar.targetLanguageName.performClick()
        ScreenTestSupport.waitFor { main.supportFragmentManager.fragments.any { it is LanguageSelectionSheetDialogue } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<LanguageSelectionSheetDialogue>().single()
        sheet.requireView().findViewById<RecyclerView>(R.id.recycle_all_languages).laidOutRows()
            .single { (it as? TextView)?.text.toString().startsWith("French") }.performClick()
        assertEquals("French", home.languageBar.targetLanguageName.text.toString())
        home.tvTranslation.performClick()
        // The intent home started is fed to a fresh TranslationDetailActivity, so its
        // targetLanguage shows what reached the next translation.
        val translator = Robolectric.buildActivity(TranslationDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("fr", translator.targetLanguage)

        // Home's microphone, touched where it shows, opens the voice screen listening with the stored languages
        // (which drops clicks within a second of the clock's start).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        ScreenTestSupport.tap(home.ivMicrophone)
        val voice = Robolectric.buildActivity(VoiceTextActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The voice screen, once set up, starts the platform speech recognizer for a result. Its
        // target selector shows French, the language picked earlier in this test.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(voice).nextStartedActivityForResult.intent.action)
        assertEquals("French", voice.mBinding.languageSelector.targetLanguageText.text.toString())

        // A favourite tapped in Favourites opens in the translation screen.
        runBlocking {
            // The inserted row is a favourite whose translation is chat; the check at the end
            // expects that text as the translation extra.
            GlobalContext.get().get<TranslationHistoryDao>().insert(TranslationHistory(0, "cat", "chat", "English", "en", "French", "fr", 1, 1L))
        }
        binding.tvDrawerFavorites.performClick()
        // Favourites is started for a result, so its answer has to be handed back to main with
        // receiveResult before main starts the translation screen.
        val favouritesIntent = shadowOf(main).nextStartedActivityForResult.intent
        val favourites = Robolectric.buildActivity(FavTranslationActivity::class.java, favouritesIntent).setup().get()
        ScreenTestSupport.waitFor { favourites.listTranslation.isNotEmpty() }
        // The click goes to the row's view_history view, and the favourites screen's result code
        // and intent are read after it.
        favourites.mFavTransBinding.rvFavTranslation.laidOutRows().single().findViewById<View>(R.id.view_history).performClick()
        shadowOf(main).receiveResult(favouritesIntent, shadowOf(favourites).resultCode, shadowOf(favourites).resultIntent)
        val opened = shadowOf(main).nextStartedActivity
        // Comparing one pair checks both the started class and the translation extra in a single
        // assertion.
        assertEquals(TranslationDetailActivity::class.java.name to "chat", opened.component!!.className to opened.getStringExtra("translation"))

        // The overlay toggle asks on the permission screen; granted, the bubble service starts.
        home.ivToggleOverlay.performClick()
        // The overlay toggle starts the permission screen for a result. The grant is turned on in
        // ShadowSettings only after allowButton is clicked there.
        val askIntent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(FloatingWindowPermissionActivity::class.java.name, askIntent.component!!.className)
        val ask = Robolectric.buildActivity(FloatingWindowPermissionActivity::class.java, askIntent).setup()
        ask.get()._binding!!.allowButton.performClick()
        ShadowSettings.setCanDrawOverlays(true)
        // The pause and resume stand for the user's return from the settings screen; the
        // permission screen's result is read after them.
        ask.pause().resume()
        shadowOf(main).receiveResult(askIntent, shadowOf(ask.get()).resultCode, shadowOf(ask.get()).resultIntent)
        // A second result, RESULT_OK with an empty intent, answers the next activity main started
        // for a result after the permission screen replied. The test then waits for a service to
        // be started.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        val app = RuntimeEnvironment.getApplication()
        ScreenTestSupport.waitFor { shadowOf(app).peekNextStartedService() != null }
        assertEquals(TranslationWindowServiceKt::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    // Fault: the overlay settings screen answers RESULT_CANCELED even when the user grants there,
    // so the copy-translation switch never stored copy_translation.
    @Test
    fun theCopyTranslationSwitchTakesTheOverlayGrantFromTheSettingsScreen() {
        // canDrawOverlays starts false so the switch has to ask. It becomes true only after the
        // settings intent is seen, as if the user granted the permission on that screen.
        ShadowSettings.setCanDrawOverlays(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val switch = main.binding!!.switchCopyTranslation

        switch.performClick()
        val settingsIntent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsIntent.action)
        ShadowSettings.setCanDrawOverlays(true)
        // The settings screen answers RESULT_CANCELED with no data, yet the assertions expect the
        // switch checked and copy_translation stored. That holds only if the switch goes by
        // canDrawOverlays rather than by the result code.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null)

        assertTrue(switch.isChecked)
        assertTrue("copy_translation is not stored", d_2.j(main).getBoolean("copy_translation"))
    }
}
