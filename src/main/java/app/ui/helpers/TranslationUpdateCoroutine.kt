/*
 * Stores the favorite flag for history row id through the DAO, then switches to the main thread to
 * show the matching toast.
 */
package app.ui.helpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment

suspend fun updateTranslation(

    f: TranslationFragment,
    isFavorite: Int,
    id: Int,

) {
    f.viewModel.repository.translationHistoryDao.updateTranslation(isFavorite, id)

    withContext(Dispatchers.Main) {
        showFavoriteToast(isFavorite, f)
    }
}
