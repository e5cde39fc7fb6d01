/*
 * A Koin start-up block written as a function object. It binds the given Application as the
 * Android context and then registers five module declarations in a single modules call, each
 * wrapped in its own module. kind is kept as a property and is not read during setup.
 */
package callbacks

import android.app.Application
import app.di2.AppModules
import app.di2.dictionaryModule
import app.di2.suggestionsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * The declaration the app starts its container with ([kind] is 6, the only one there is): the
 * Android context first, so that definitions can ask for Context or Application, then the app's
 * modules.
 */
class AppDependencySetup(val application: Application, val kind: Int) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidContext(application)
        koinApplication.modules(
            module(moduleDeclaration = AppModules.main),
            module(moduleDeclaration = AppModules.dictionary),
            module(moduleDeclaration = AppModules.factory),
            module(moduleDeclaration = dictionaryModule),
            module(moduleDeclaration = suggestionsModule)
        )
    }
}
