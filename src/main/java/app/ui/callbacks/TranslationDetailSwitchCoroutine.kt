/*
 * Toggles the favourite flag of the current translation. It writes the flipped value through the
 * history DAO, flips activity.isFavorite, then refreshes the UI on the main thread.
 */
package app.ui.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationDetailSwitchCoroutine(
    val activity: TranslationDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newFavState = !activity.isFavorite
        activity.translationViewModel.repository.translationHistoryDao
            .updateTranslation(if (newFavState) 1 else 0, activity.translationId.toInt())
        // The flag flips only after updateTranslation returns, so a write that throws leaves
        // isFavorite unchanged.
        activity.isFavorite = !activity.isFavorite
        withContext(Dispatchers.Main) {
            activity.updateFavoriteState(activity.isFavorite, true)
        }
    }
}
