/*
 * Toggles a phrase's favourite state. It looks up a favourite row by cache key, deletes that row
 * if present or inserts a new FavPhrases row, and mirrors the new state into the activity's lists.
 * addFavoriteSentence runs on the main thread with the old id, so a null id means the phrase was
 * just added.
 */
package app.ui.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.db.entities.FavPhrases
import translate.all.language.translator.cameratranslator.model.PhrasesSentences
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity

class ToggleFavouritePhraseCoroutine(
    private val activity: PhraseSentencesActivity,
    private val sentences: PhrasesSentences
) {

    suspend fun run() {
        val viewModel = activity.viewModel
        val cacheKey = PhraseSentencesActivity.buildCacheKey(activity, sentences.id)
        val favPhraseId = viewModel.repository.translationHistoryDao.getFavoritePhrase(cacheKey)

        // Update the status in the filterSentenceList
        val index = activity.filterSentenceList.indexOf(sentences)
        // indexOf expects sentences to be in filterSentenceList; an index of -1 would make this
        // assignment throw.
        activity.filterSentenceList[index].isFavourite =
            favPhraseId == null

        if (favPhraseId != null) {
            viewModel.repository.translationHistoryDao.deleteFavPhrase(favPhraseId)
        } else {
            val favPhrase = FavPhrases(
                0,
                activity.categoryId,
                PhraseSentencesActivity.buildCacheKey(activity, sentences.id)
            )
            viewModel.repository.translationHistoryDao.insertFavPhrase(favPhrase)
        }

        withContext(Dispatchers.Main) {
            activity.addFavoriteSentence(
                favPhraseId,
                index
            )
        }

        // Sets the same flag on the matching entry in listPareses, found by category id and then
        // phrase id; missing entries are skipped.
        activity.listPareses.find { it.id == sentences.cat_id }
            ?.list?.find { it.id == sentences.id }?.isFavourite = favPhraseId == null
    }
}

/** Adds [sentences] to the favourites, or removes it when it is one. */
suspend fun PhraseSentencesActivity.toggleFavouritePhrase(sentences: PhrasesSentences) =
    ToggleFavouritePhraseCoroutine(this, sentences).run()
