/*
 * Fetches data with d_2.l() in the caller's context, then switches to the main thread to refresh
 * the translation detail screen with it.
 */
package app.ui.callbacks

import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class TranslationDetailLoader2(private val activity: TranslationDetailActivity) {

    suspend operator fun invoke() {
        val data = d_2.l()
        withContext(Dispatchers.Main) {
            TranslationDetailRefresher(activity, data).refresh()
        }
    }
}
