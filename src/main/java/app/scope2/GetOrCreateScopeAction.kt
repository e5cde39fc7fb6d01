/*
 * Returns the Koin scope for a fragment, creating and registering it on first use. The scope id
 * comes from PermissionHandler.descriptionKoin and is looked up in the registry reached through
 * c_2.f. A missing scope gets a TypeKey of the fragment's class as qualifier, the root scope as a
 * link and the fragment as source, and a lifecycle observer closes it. When linkToActivity is set,
 * the activity's scope, if one exists, is added as a further link on every call.
 */
package app.scope2

import androidx.fragment.app.FragmentActivity
import app.navkey.TypeKey
import app.permission.PermissionHandler
import app.scope.RootScopeHolder
import app.viewmodel.Scope
import com.bumptech.glide.c_2
import logger.KoinLogger
import loglevel.Level
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.error.ScopeAlreadyCreatedException

internal class GetOrCreateScopeAction(
    private val fragment: ScopeFragment,
    private val linkToActivity: Boolean
) : () -> Scope {
    override fun invoke(): Scope {
        val container = c_2.f(fragment)
        val scopeId: String = PermissionHandler.descriptionKoin(fragment)
        val registry = container.scopeRegistry as RootScopeHolder
        // An existing scope is returned as it is; only the activity link step below is applied to
        // it again.
        var scopeInstance: Scope? = registry.scopes.get(scopeId) as Scope?
        val debug: Level = Level.DEBUG
        if (scopeInstance == null) {
            // No scope for this fragment yet: create and register it
            val ownerContainer = c_2.f(fragment)
            val newScopeId: String = PermissionHandler.descriptionKoin(fragment)
            val qualifier = TypeKey(fragment::class)
            val ownerRegistry = ownerContainer.scopeRegistry as RootScopeHolder
            val koin = ownerRegistry.koin
            val logger = koin.logger as KoinLogger
            val createdMessage = "|- (+) Scope - id:'$newScopeId' q:$qualifier"
            if (logger.isAt(debug)) {
                KoinLogger.log(debug, createdMessage)
            }
            val definitions = ownerRegistry.scopeIds
            // An undefined qualifier is not an error: a warning is logged and the qualifier is
            // added to the registry's scope ids before the scope is built.
            if (!definitions.contains(qualifier)) {
                val undefinedMessage = "| Scope '$qualifier' not defined. Creating it ..."
                val warning: Level = Level.WARNING
                if ((koin.logger as KoinLogger).isAt(warning)) {
                    KoinLogger.log(warning, undefinedMessage)
                }
                definitions.add(qualifier)
            }
            val scopes = ownerRegistry.scopes
            // Registering an id twice throws ScopeAlreadyCreatedException rather than replacing
            // the stored scope.
            if (scopes.containsKey(newScopeId)) {
                throw ScopeAlreadyCreatedException("Scope with id '$newScopeId' is already created")
            }
            scopeInstance = Scope(qualifier, newScopeId, false, koin)
            scopeInstance.sourceValue = fragment
            scopeInstance.linkedScopes.addAll(arrayOf(ownerRegistry.rootScope))
            scopes.put(newScopeId, scopeInstance)
            scopeInstance.callbacks.add(FragmentScopeCallback(fragment))
            // Closes the scope when the fragment is destroyed
            fragment.lifecycle.addObserver(ScopeLifecycleObserver(scopeInstance))
        }
        if (linkToActivity) {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // linking needs an attached fragment.
            val activity: FragmentActivity = fragment.requireActivity()
            val activityContainer = c_2.f(activity)
            val activityScopeId: String = PermissionHandler.descriptionKoin(activity)
            val activityRegistry = activityContainer.scopeRegistry as RootScopeHolder
            val activityRootScope: Scope? = activityRegistry.scopes.get(activityScopeId) as Scope?
            if (activityRootScope != null) {
                // A root scope cannot take links, so this throws instead of linking; a missing
                // activity scope is not an error and is only logged at debug level.
                if (scopeInstance.isRoot) {
                    throw IllegalStateException("Can't add scope link to a root scope")
                }
                scopeInstance.linkedScopes.addAll(arrayOf(activityRootScope))
            } else {
                val logger = scopeInstance.koin.logger as KoinLogger
                val message = "Fragment '$fragment' can't be linked to parent activity scope"
                if (logger.isAt(debug)) {
                    KoinLogger.log(debug, message)
                }
            }
        }
        return scopeInstance
    }
}
