/*
 * Shows a toast on the fragment's activity: the add-to-favorites text when isFavorite is 1, and
 * the remove text for any other value, including 0.
 */
package app.ui.helpers

import app.util2.showToast
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.TranslationFragment

fun showFavoriteToast(
    isFavorite: Int,
    f: TranslationFragment,

) {
    if (isFavorite == 1) {
        val msg = f.getString(R.string.add_to_favorites)
        showToast(f.requireActivity(), msg, 1)
    } else {
        val msg = f.getString(R.string.remove_from_favorites)
        showToast(f.requireActivity(), msg, 1)
    }
}
