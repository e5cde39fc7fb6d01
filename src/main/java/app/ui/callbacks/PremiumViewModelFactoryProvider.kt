/*
 * Supplies PremiumActivity's default ViewModel factory, reading it from the activity at call time
 * rather than at construction.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

class PremiumViewModelFactoryProvider(
    val activity: PremiumActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
