/*
 * Supplies the premium activity's default ViewModel factory, reading it from the activity on each
 * call rather than at construction.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

class ViewModelFactoryProvider(
    val activity: PremiumTwoPackagesActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
