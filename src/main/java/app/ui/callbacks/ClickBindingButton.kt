/*
 * Clicks the translation button in code and returns true when performClick found a click listener
 * to run.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

suspend fun TranslationDetailActivity.clickBindingButton(): Boolean {
    val target = mBinding.btnTranslation
    return target.performClick()
}
