/*
 * Returns the Koin scope tied to an Android component, through a static method that Java can call.
 * getKoinScope is internal Koin API, so the call needs the opt-in.
 */
package app.di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** The release build's name for Koin's scope of an Android component. */
object ScopeProvider {
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun getScope(component: ComponentCallbacks): Scope = component.getKoinScope()
}
