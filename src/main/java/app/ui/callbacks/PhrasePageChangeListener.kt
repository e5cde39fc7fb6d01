/*
 * When the pager settles on a new page, this stops speech on the page being left and then records
 * the new position. The old page is found by the tag "f" plus its position, which is the tag
 * ViewPager2's FragmentStateAdapter gives to its fragments. For that reason, currentTabPosition
 * must still hold the previous page when this runs.
 */
package app.ui.callbacks

import android.speech.tts.TextToSpeech
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.listeners.SpeakableFragment
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

class PhrasePageChangeListener(val activity: PhraseSentencesActivity) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val pos = activity.currentTabPosition
        val currentFragment: Fragment? = activity.supportFragmentManager.findFragmentByTag("f" + pos)
        if (currentFragment is SpeakableFragment) {
            val speakable = currentFragment as SpeakableFragment
            // Assumes every speakable page is a PhraseFragment; any other kind would throw here.
            val fragment = speakable as PhraseFragment
            fragment.stopSpeaking(fragment.lastSpokenIndex)
            val textToSpeech: TextToSpeech = fragment.mTextToSpeechClient
            textToSpeech.stop()
        }
        activity.currentTabPosition = position
    }
}
