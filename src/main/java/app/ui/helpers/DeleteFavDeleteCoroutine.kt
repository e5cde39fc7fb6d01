/*
 * This is launched on the IO dispatcher in the fragment's lifecycle scope by a mode 0 click.
 */
package app.ui.helpers

import translate.all.language.translator.cameratranslator.ui.fragments.DeleteFavBottomSheetFragment

// Always ends in a NullPointerException.
suspend fun DeleteFavDeleteCoroutine(
    owner: DeleteFavBottomSheetFragment
) {
    throw NullPointerException()
}
