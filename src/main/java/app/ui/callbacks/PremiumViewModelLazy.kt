/*
 * Returns, by mode, what a ViewModel lookup for PremiumActivity needs: the resolved
 * AlarmViewModel, the activity's ViewModelStore, or its default creation extras.
 */
package app.ui.callbacks

import app.domain.AlarmViewModel
import app.permission.PermissionHandler
import app.viewmodel.ViewModelResolver
import translate.all.language.translator.cameratranslator.ui.activities.PremiumActivity

// mode 0: view model, mode 1: view model store, otherwise: creation extras
class PremiumViewModelLazy(
    val activity: PremiumActivity,
    val mode: Int
) : Function0<Any> {
    override fun invoke(): Any = when (mode) {
        // Resolution uses the activity's own store and extras plus the scope from
        // PermissionHandler.getScope, all read when invoke runs.
        0 -> ViewModelResolver.resolveViewModel(
            AlarmViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            PermissionHandler.getScope(activity)
        )
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
