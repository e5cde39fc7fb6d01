package app.ui.helpers

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment

fun showFavoriteToast(
    isFavorite: Int,
    f: TranslationFragment,

) {
    // Only 1 means added. Any other value shows the removal message.
    if (isFavorite == 1) {
        val msg = f.getString(R.string.add_to_favorites)
        f.showToast(msg)
    } else {
        val msg = f.getString(R.string.remove_from_favorites)
        f.showToast(msg)
    }
}
