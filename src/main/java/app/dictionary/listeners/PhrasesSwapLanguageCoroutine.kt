/*
 * Runs the phrase language swap as a suspend call. It exchanges the stored source and target
 * language names and codes, then on the main dispatcher reloads the fragment's language settings
 * and starts the slide animations. After a 500 ms pause it clears the phrase list and fetches
 * phrases for the new source code.
 */
package app.dictionary.listeners

import android.view.animation.AnimationUtils
import app.ui.callbacks.AnimationListenerDispatcher
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.main.PhrasesFragment

// Swaps the phrase source and target languages, animates the swap and reloads the phrase list.
class PhrasesSwapLanguageCoroutine(private val fragment: PhrasesFragment) {
    suspend fun run(){
        fragment.mActivity?.let { activity ->
            val languagePrefs = d_2.j(activity)
            // All four values are read before any write, so each key gets the other side's old
            // value; with nothing stored, source en-US/English and target es-ES/Spanish become
            // source es-ES/Spanish and target en-US/English.
            val phraseSourceLangCode = languagePrefs.getStringOrDefault("phrase_source_lang_code", "en-US")
            val transFullLang = languagePrefs.getStringOrDefault("phrase_trans_lang", "Spanish")
            val transLangCode = languagePrefs.getStringOrDefault("phrase_trans_lang_code", "es-ES")
            val sourceFullLang = languagePrefs.getStringOrDefault("phrase_source_lang", "English")

            languagePrefs.saveString("phrase_trans_lang", sourceFullLang)
            languagePrefs.saveString("phrase_trans_lang_code", phraseSourceLangCode)
            languagePrefs.saveString("phrase_source_lang", transFullLang)
            languagePrefs.saveString("phrase_source_lang_code", transLangCode)
        }

        // View and animation calls run on the main dispatcher, and execution returns to the
        // caller's context after this block.
        withContext(Dispatchers.Main){
            fragment.loadLanguagePrefs()

            val animmoveLeft = AnimationUtils.loadAnimation(
                fragment.mActivity,
                R.anim.move_left_animation
            )
            val animmoveRight = AnimationUtils.loadAnimation(
                fragment.mActivity,
                R.anim.move_right_animation
            )

            animmoveLeft.setAnimationListener(AnimationListenerDispatcher(fragment, 5))

            fragment.binding!!.languageLayout.progressBar.startAnimation(animmoveRight)
            fragment.binding!!.languageLayout.txtTotalSize.startAnimation(animmoveRight)
            (fragment.binding!!.languageLayout.downloadDialog as android.view.View).startAnimation(animmoveLeft)
            fragment.binding!!.languageLayout.txtDownloadPercentage.startAnimation(animmoveLeft)

        }
        delay(500)
        fragment.mListPhrase.clear()
        // The fetch argument is the source code saved above, which is the former target code.
        fragment.fetchPhrases(fragment.mActivity?.let {
            d_2.j(it).getStringOrDefault(
                "phrase_source_lang_code",
                "en-US"
            )
        }.toString())
    }
}
