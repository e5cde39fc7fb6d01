/*
 * Caches the first resolved value and returns it from then on.
 */
package di2

import app.di.definition.BeanDefinition
import app.scope.TaggedHolder

class SingletonProvider(beanDefinition: BeanDefinition) : Provider2(beanDefinition) {
    private var instance: Any? = null

    /**
     * Returns the cached value if present and otherwise delegates; a null result from the parent
     * throws.
     */
    override fun get(context: TaggedHolder): Any = instance ?: super.get(context)
        ?: throw IllegalStateException("Single instance created couldn't return value")

    override fun resolve(context: TaggedHolder): Any {
        // Locking makes concurrent first calls store a single value.
        synchronized(this) {
            if (instance == null) {
                instance = get(context)
            }
        }

        return instance
            ?: throw IllegalStateException("Single instance created couldn't return value")
    }
}
