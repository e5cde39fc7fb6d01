/*
 * Delegates entirely to TranslationDetailActivity.animateLanguageSwap, calling it from a
 * suspending context.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationDetailLoadCoroutine(
    val activity: TranslationDetailActivity
) {
    @JvmName("run")
    suspend fun run(): Unit = TranslationDetailActivity.animateLanguageSwap(activity)
}
