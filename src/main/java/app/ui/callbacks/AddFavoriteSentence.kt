/*
 * Shows a toast that depends on whether id is null, then refreshes the phrase sentence adapter
 * with filterSentenceList at the given position.
 */
package app.ui.callbacks

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity

suspend fun PhraseSentencesActivity.addFavoriteSentence(id: Int?, position: Int) {
    val message = if (id != null)
        getString(R.string.added_favorites)
    else
        getString(R.string.add_to_favorites)
    com.bumptech.glide.d_2.showToast(this, message)
    mAdapterPhraseSentence.setItems(filterSentenceList, position)
}
