/*
 * Supplies MainActivity's default ViewModel factory as a Function0, so the factory is read only
 * when invoked.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainViewModelFactoryGetter(val activity: MainActivity) : Function0<ViewModelProvider.Factory?> {
    override fun invoke(): ViewModelProvider.Factory? {
        return activity.defaultViewModelProviderFactory
    }
}
