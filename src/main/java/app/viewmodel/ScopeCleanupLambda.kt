/*
 * Runs one of two cleanup steps on a Koin-style scope, chosen by kind. Kind 0 closes the scope and
 * unregisters it by id; every other kind pops one entry off the scope's parameter stack.
 */
package app.viewmodel

import app.scope.RootScopeHolder
import app.scope.TaggedHolder
import levels.Level
import logging.KoinLogger
import java.util.concurrent.ConcurrentHashMap

internal class ScopeCleanupLambda(
    private val scope: Scope,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val holder = scope.holder
            val logger = holder.extra as KoinLogger
            val displayName = buildString {
                append("|- (-) Scope - id:'")
                append(scope.id)
                append('\'')
            }
            if (logger.isEnabled(Level.DEBUG)) KoinLogger.log(Level.DEBUG, displayName)
            // Each held instance must carry a component; a null one throws NullPointerException
            // before anything is cleared, leaving the scope open.
            scope.instances.forEach { instanceHolder ->
                val instance = instanceHolder.component
                if (instance == null) {
                    throw NullPointerException("null cannot be cast to non-null type org.koin.android.scope.AndroidScopeComponent")
                }
            }
            // The clear, the parent drop and the closed flag come before the registry casts, so a
            // failed cast below leaves a closed scope still listed in rootManager.scopes.
            scope.instances.clear()
            scope.parent = null
            scope.isClosed = true
            val rootManager = holder.source as RootScopeHolder
            val koin = rootManager.koin
            val scopeRegistry = koin.scopeRegistry as TaggedHolder
            val registeredScopes = (scopeRegistry.target as ConcurrentHashMap<*, *>).values
            // Collects no scope, so the throw below is never reached
            val linkedScopes = ArrayList<Any>()
            for (candidate in registeredScopes) {
            }
            val iterator = linkedScopes.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
            rootManager.scopes.remove(scope.id)
            Unit
        }

        // Returns the removed parameter, or null when the stack is empty.
        1 -> scope.parameterStack.removeFirstOrNull()

        else -> scope.parameterStack.removeFirstOrNull()
    }
}
