/*
 * Builds a no-argument callback on a PremiumTwoPackagesActivity whose result depends on kind. The
 * kinds return an AlarmViewModel, the activity's view model store, or its default creation extras.
 */
package app.ui.callbacks

import app.domain.AlarmViewModel
import app.permission.PermissionHandler
import app.viewmodel.ViewModelResolver
import translate.all.language.translator.cameratranslator.ui.activities.PremiumTwoPackagesActivity

class ActivityViewModelProvider(
    private val activity: PremiumTwoPackagesActivity,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kind 0 resolves AlarmViewModel from the store, extras and scope. Kind 1 returns only the
     * store, and any other value returns the extras.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val scope = PermissionHandler.getScope(activity)
            ViewModelResolver.resolveViewModel(AlarmViewModel::class, viewModelStore, extras, scope)
        }
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
