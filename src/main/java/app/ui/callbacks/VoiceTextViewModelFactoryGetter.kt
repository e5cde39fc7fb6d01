/*
 * Supplies the VoiceTextActivity's defaultViewModelProviderFactory as a no-argument function,
 * reading the property again on every invoke call.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import translate.all.language.translator.cameratranslator.ui.activities.VoiceTextActivity

class VoiceTextViewModelFactoryGetter(private val activity: VoiceTextActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
