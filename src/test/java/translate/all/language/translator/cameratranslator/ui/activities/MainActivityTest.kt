package translate.all.language.translator.cameratranslator.ui.activities

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import translate.all.language.translator.cameratranslator.AppTestRunner
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.ConversationsFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.DictionaryFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.FilesFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.MainScreenFragment
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

@RunWith(AppTestRunner::class)
class MainActivityTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theHomeScreenOpensOnTheTranslateTabAndTheBottomBarSwitchesTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = main.binding!!
        val tabs = listOf(
            R.id.tab_translate to MainScreenFragment::class, R.id.tab_conversation to ConversationsFragment::class,
            R.id.tab_files to FilesFragment::class, R.id.tab_dictionary to DictionaryFragment::class,
            R.id.tab_phrases to PhrasesFragment::class
        )
        for ((container, type) in tabs) {
            assertTrue(type.isInstance(main.supportFragmentManager.findFragmentById(container)))
        }
        assertEquals(0, binding.pagerView.currentItem)

        binding.removeAdsDialog.selectedItemId = R.id.dictionary
        assertEquals(3, binding.pagerView.currentItem)
        assertEquals(View.VISIBLE, binding.dictionaryPanel.settingsIcon.visibility)
        assertEquals(View.INVISIBLE, binding.homeToolbar.visibility)

        binding.removeAdsDialog.selectedItemId = R.id.home
        assertEquals(0, binding.pagerView.currentItem)
        assertEquals(View.VISIBLE, binding.homeToolbar.visibility)
    }
}
