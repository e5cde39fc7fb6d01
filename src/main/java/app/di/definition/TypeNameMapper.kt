/*
 * Maps a KClass to its Java class name; BeanDefinition.toString uses it as the joinToString
 * transform for bound types.
 */
package app.di.definition

import app.util.reflect.ClassNameCache.getJavaClassName
import kotlin.reflect.KClass

internal object TypeNameMapper: (KClass<*>) -> String {
    override fun invoke(kc: KClass<*>): String {
        return getJavaClassName(kc)
    }
}
