/*
 * Resolves by calling get every time, with no caching, unlike SingletonProvider.
 */
package di2

import app.di.definition.BeanDefinition
import app.scope.TaggedHolder

class FactoryProvider(beanDefinition: BeanDefinition) : Provider2(beanDefinition) {

    override fun resolve(context: TaggedHolder): Any {
        return get(context)
    }

}
