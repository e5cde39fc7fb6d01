package app.ui.callbacks

import kotlinx.coroutines.CoroutineScope
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

/**
 * Run off the main thread when the home screen gets the window focus (the clipboard can be read
 * only then): it refreshes the paste button.
 */
class ScreenAdsListener(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateMainUi()
    }
}
