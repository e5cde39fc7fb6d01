/*
 * Runs the activity's setupScreen from a suspend function so a coroutine can call it.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationDetailInitializer(private val activity: TranslationDetailActivity) {
    suspend fun initialize() {
        activity.setupScreen()
    }
}
