/*
 * Caches each KClass's Java name in a concurrent map. Racing first calls may both compute and
 * store it, and they get the same string.
 */
package app.util.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    fun getJavaClassName(kClass: KClass<*>): String {
        var name = classNameCache[kClass]
        if (name == null) {
            name = kClass.java.name
            classNameCache[kClass] = name
        }
        return name
    }

    private val classNameCache = ConcurrentHashMap<KClass<*>, String>()
}
