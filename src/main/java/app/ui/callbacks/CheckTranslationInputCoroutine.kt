/*
 * Runs a suspend check that clicks the activity's binding button on the main thread when every
 * condition passes.
 */
package app.ui.callbacks

import app.util2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class CheckTranslationInputCoroutine(
    private val activity: TranslationDetailActivity
) {

    suspend fun run() {
        // All three conditions must hold, and input made only of spaces and newlines counts as
        // empty, so it never triggers the click.
        if (com.bumptech.glide.d_2.l() &&
            (activity.canCheckInput && AppUtils.removeSpacesAndNewlines(
                activity.mBinding.etInputText.getText().toString()
            ).length > 0)
        ) {
            withContext(Dispatchers.Main) {
                activity.clickBindingButton()
            }
        }
    }

}
