/*
 * Returns part of VoiceTextActivity's view model setup, chosen by mode: mode 0 gives the
 * Koin-resolved TranslationViewModel, mode 1 gives the activity's ViewModelStore, and any other
 * value gives its default creation extras. The result is typed Any, so callers must cast it.
 */
package app.ui.callbacks

import app.domain.TranslationViewModel
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VoiceTextStoreProvider(
    private val activity: VoiceTextActivity,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            MODE_VIEW_MODEL -> {
                activity.getViewModel<TranslationViewModel>()
            }
            MODE_VIEW_MODEL_STORE -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

    private companion object {
        const val MODE_VIEW_MODEL = 0
        const val MODE_VIEW_MODEL_STORE = 1
    }
}
