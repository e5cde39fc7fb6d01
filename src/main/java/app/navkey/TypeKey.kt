/*
 * Provides a Koin qualifier derived from a class, equal to another TypeKey only when the class
 * names match.
 */
package app.navkey

import app.util.reflect.ClassNameCache
import kotlin.reflect.KClass

/** Key identified by the name of a class. */
class TypeKey(val type: KClass<*>) : org.koin.core.qualifier.Qualifier {
    /**
     * Read once at construction; hashCode, toString and equals all reuse this stored name.
     */
    override val value: String = ClassNameCache.getJavaClassName(type)

    override fun toString(): String = "q:'$value'"

    override fun hashCode(): Int = value.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || TypeKey::class.java != other::class.java) return false
        if (this.value != (other as TypeKey).value) return false
        return true
    }
}
