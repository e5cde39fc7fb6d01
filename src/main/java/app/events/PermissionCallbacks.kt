/*
 * One process-wide callback slot, null until a host assigns it.
 */
package app.events

/** Set by a host that rechecks its permissions when a history tab resumes; true means nothing to show. */
object PermissionCallbacks {
    var recheckPermission: ((Boolean) -> Unit)? = null
}
