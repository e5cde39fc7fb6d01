/*
 * Flips a phrase's favourite state: a DAO lookup by the fragment's phrase key decides between
 * deleting the stored row and inserting a new one, and the matching phrasesList entry is updated
 * to agree. The main thread then shows a toast and refreshes the adapter.
 */
package app.ui.helpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.db.entities.FavPhrases
import translate.all.language.translator.cameratranslator.model.PhrasesSentences
import translate.all.language.translator.cameratranslator.ui.fragments.PhraseFragment

/**
 * Favorite handler for a phrase row: toggles the favorite state in the DAO
 * based on current state, updates the list item in adapter, and shows a toast.
 */
suspend fun toggleFavoritePhrase(
    fragment: PhraseFragment,
    phrases: PhrasesSentences,
    position: Int,
) {
    // Stays true only when no favourite was found, and later chooses the toast text.
    var add = true
    val viewModel = fragment.viewModelLazy.value
    val favPhrase = viewModel.repository.translationHistoryDao.getFavoritePhrase(fragment.phraseKey(phrases.id))
    if (favPhrase != null) {
        add = false
        viewModel.repository.translationHistoryDao.deleteFavPhrase(favPhrase)
        fragment.phrasesList!![position].isFavourite = false
    } else {
        val fav = FavPhrases(0, fragment.categoryId, fragment.phraseKey(phrases.id))
        viewModel.repository.translationHistoryDao.insertFavPhrase(fav)
        fragment.phrasesList!![position].isFavourite = true
    }
    // The DAO calls above run on the caller's dispatcher, and only the UI work switches to main.
    withContext(Dispatchers.Main) {
        val message = if (add) 2131951651 else 2131952072
        com.bumptech.glide.d_2.showToast(fragment.requireContext(), fragment.getString(message))
        fragment.mAdapterPhraseSentence.setItems(fragment.phrasesList!!, position)
    }
}
