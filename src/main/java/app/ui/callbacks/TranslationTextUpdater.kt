/*
 * Fills the translation screen with a source and target text pair, then plays the language
 * selector animations. The text is applied only when both strings are non-empty. In that case the
 * swap button is disabled, the cursor moves to the end of the input, and the views are refreshed.
 * The animations and updateLanguageLabels run in every case.
 */
package app.ui.callbacks

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationTextUpdater(val sourceText: String, val targetText: String, private val activity: TranslationDetailActivity, private val inAnimation: Animation, private val outAnimation: Animation) {
    suspend fun update() {
        // For example, an empty targetText skips the whole text update, but the animations below
        // still run.
        if (sourceText.length > 0 && targetText.length > 0) {
            (activity.translationDetailBinding.languageSelector.swapButton as ImageView).isEnabled = false
            activity.translationDetailBinding.etInputText.setText(sourceText)
            activity.translationDetailBinding.tvResult.setText(targetText)
            try {
                // Selecting at sourceText.length puts the cursor after the last character. A
                // failure is only printed, so the animations still run.
                activity.translationDetailBinding.etInputText.setSelection(sourceText.length)
            } catch (unused: Exception) {
                unused.printStackTrace()
            }
            activity.refreshTranslationViews()
        }
        // The same inAnimation instance drives both labels, and outAnimation drives both
        // indicators.
        activity.translationDetailBinding.languageSelector.sourceLabel.startAnimation(inAnimation)
        activity.translationDetailBinding.languageSelector.targetLabel.startAnimation(inAnimation)
        (activity.translationDetailBinding.languageSelector.targetIndicator as View).startAnimation(outAnimation)
        (activity.translationDetailBinding.languageSelector.sourceIndicator as TextView).startAnimation(outAnimation)
        activity.updateLanguageLabels()
    }
}
