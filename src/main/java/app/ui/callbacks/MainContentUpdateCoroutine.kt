/*
 * Posts a MainUiUpdateAction with code 1 to the root layout's message queue, so it runs after any
 * pending layout work.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainContentUpdateCoroutine(
    val activity: MainActivity,
    val isPremium: Boolean
) {
    @JvmName("run")
    suspend fun run() {
        activity.mMainContent.rootLayout.post(
            MainUiUpdateAction(activity, isPremium, 1)
        )
    }
}
