/*
 * Returns one of three values from a TranslationDetailActivity, chosen by supplierType: 0 gives
 * the Koin-resolved TranslationViewModel, 1 the activity's ViewModelStore, and any other value its
 * default creation extras.
 */
package app.ui.callbacks

import app.domain.TranslationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class ActivityViewModelSupplier(val translationsActivity: TranslationDetailActivity, val supplierType: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (supplierType) {
            0 -> translationsActivity.getViewModel<TranslationViewModel>()

            1 -> translationsActivity.viewModelStore
            else -> translationsActivity.defaultViewModelCreationExtras
        }
    }
}
