/*
 * Dispatches on kind: it pushes definition parameters onto a scope, builds an instance of a class,
 * or fills a singleton provider once. owner and target change meaning with the kind, and each
 * branch casts them to what it needs.
 */
package app.viewmodel

import app.params.DefinitionParameters
import app.scope.TaggedHolder
import di2.SingletonProvider
import kotlin.reflect.KClass
import viewmodel.InstanceFactory

/**
 * The Koin cases of ViewModelFactoryLambda, moved here unchanged and kept out of the build: kind 0
 * (push parameters on a scope), kind 13 (build an instance of a class) and the singleton fill of
 * the old else branch. They are copies of Koin internals that no job needs and that cannot compile
 * against Koin's public API; koin-android's viewModel look-up does this work for the app.
 */
private class ViewModelFactoryLambdaLibraryCases(private val kind: Int, private val owner: Any, private val target: Any) {
    /**
     * Kind 0 returns what addFirst returns, kind 13 returns the created instance, and every other
     * kind returns Unit.
     */
    fun invoke(): Any? = when (kind) {
        // The push is addFirst and ScopeCleanupLambda pops with removeFirstOrNull, so the most
        // recently pushed parameters are taken first.
        0 -> (owner as Scope).parameterStack.addFirst(target as DefinitionParameters)
        // This kind uses no store or extras: owner is the factory and target is the class to
        // build.
        13 -> InstanceFactory.create(owner as InstanceFactory, target as KClass<*>)
        else -> {
            // get runs only while the instance is null, so a null result is retried on the next
            // call. This branch returns Unit, not the instance.
            val provider = owner as SingletonProvider
            // Example: kind 5 with an empty provider calls get once; a second call finds the
            // instance set and skips get.
            if (provider.instance == null) provider.instance = provider.get(target as TaggedHolder)
            Unit
        }
    }
}
