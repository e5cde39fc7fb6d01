package app.ui.callbacks

import app.domain.TranslationViewModel
import app.permission.PermissionHandler
import app.viewmodel.ViewModelResolver
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

/**
 * A lazy supplier: 0 resolves TranslationViewModel from the activity's store and creation extras,
 * 1 returns the store, and any other value returns the creation extras.
 */
class ActivityViewModelSupplier(val translationsActivity: TranslationDetailActivity, val supplierType: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (supplierType) {
            0 -> ViewModelResolver.resolveViewModel(
                TranslationViewModel::class,
                translationsActivity.viewModelStore,
                translationsActivity.defaultViewModelCreationExtras,
                PermissionHandler.getScope(translationsActivity))

            1 -> translationsActivity.viewModelStore
            else -> translationsActivity.defaultViewModelCreationExtras
        }
    }
}
