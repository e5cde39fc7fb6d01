/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it each time the function is
 * invoked rather than at construction.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity

class ViewModelFactoryProvider2(
    private val activity: TranslationDetailActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
