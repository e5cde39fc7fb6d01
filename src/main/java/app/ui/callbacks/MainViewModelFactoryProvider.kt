/*
 * Supplies MainActivity's default ViewModel factory, reading it from the activity each time invoke
 * runs.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

class MainViewModelFactoryProvider(
    val activity: MainActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
