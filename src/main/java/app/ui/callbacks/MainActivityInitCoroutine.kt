/*
 * Wraps MainActivity.initialize as a suspend lambda so it can run in a coroutine. The scope
 * argument is ignored.
 */
package app.ui.callbacks

import kotlinx.coroutines.CoroutineScope
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainActivityInitCoroutine(
    val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.initialize()
    }
}
