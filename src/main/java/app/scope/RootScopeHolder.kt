/*
 * Builds one root Scope under rootQualifier and id "_root_", and seeds scopeIds and the concurrent
 * scopes map with it, so neither starts empty.
 */
package app.scope

import app.navkey.RootKey
import app.viewmodel.Scope
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class RootScopeHolder(val koin: TaggedHolder) {
    val rootScope = Scope(rootQualifier, "_root_", true, koin)
    val scopeIds = HashSet<Any>().also { it.add(rootQualifier) }
    val scopes = ConcurrentHashMap<String, Scope>().also { it["_root_"] = rootScope }

    companion object {
        @JvmField
        val rootQualifier = RootKey()
    }
}
