/*
 * Gives Java callers a static entry point to Koin's resolveViewModel for one class, store, extras
 * set and scope.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** The release build's name for Koin's view-model look-up: the one [kClass] in [store]. */
object ViewModelResolver {
    /**
     * The seven-argument call can match only Koin's imported function, not this one, and it passes
     * null for the key, qualifier and parameters.
     */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T : ViewModel> resolveViewModel(kClass: KClass<T>, store: ViewModelStore, extras: CreationExtras, scope: Scope): T =
        resolveViewModel(kClass, store, null, extras, null, scope, null)
}
