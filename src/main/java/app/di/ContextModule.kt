/*
 * Registers a given Context as a root-scope singleton in a DefinitionModule, with kind choosing
 * how. With kind 0 the bean's primary type is Application, and Context and Application are both
 * also mapped to the same factory. With any other kind it is registered under Context alone.
 * ContextDefinition is the factory function the singleton calls, and it returns the stored
 * context, cast to Application when kind is 0.
 */
package app.di

import android.app.Application
import android.content.Context
import app.di.definition.BeanDefinition
import app.di.definition.BeanKind
import app.di.definition.DefinitionBinding
import app.module.DefinitionModule
import app.params.DefinitionParameters
import app.scope.RootScopeHolder
import app.viewmodel.Scope
import com.bumptech.glide.c_2
import di2.SingletonProvider
import kotlin.reflect.KClass

class ContextDefinition(val context: Context, val kind: Int) : (Scope, DefinitionParameters) -> Any {

    /**
     * The cast happens when the singleton is created, not at registration. With kind 0, a context
     * that is not an Application throws ClassCastException at that point.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return when (kind) {
            0 -> context as Application
            else -> context
        }
    }
}

class ContextModule(val context: Context, val kind: Int) : (DefinitionModule) -> Unit {

    override fun invoke(module: DefinitionModule) {
        when (kind) {
            0 -> {
                // Singleton of the application, also bound to Context and Application
                val definition = ContextDefinition(context, 0)
                val qualifier = RootScopeHolder.rootQualifier
                val beanKind = BeanKind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val beanDefinition = BeanDefinition(qualifier, Application::class, definition, beanKind, secondaryTypes)
                val factory = SingletonProvider(beanDefinition)
                // The factory is indexed under its primary type first. Only if the module is
                // flagged createdAtStart is it also queued for eager creation.
                module.indexPrimaryType(factory)
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                val binding = DefinitionBinding(module, factory)
                val classes = arrayOf<KClass<*>>(Context::class, Application::class)
                // Context and Application are appended to any existing secondary types, so
                // Application appears as both the primary and a secondary type.
                beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + classes
                for (clazz in classes) {
                    val instanceFactory = binding.factory
                    // The key returned by c_2.h for each class, using the definition's scope
                    // qualifier, maps to the one shared factory. Lookups by Context or by
                    // Application therefore reach the same singleton.
                    val mapping = c_2.h(clazz, null, instanceFactory.beanDefinition.scopeQualifier)
                    binding.module.mappings.put(mapping, instanceFactory)
                }
            }
            else -> {
                // Singleton of the plain context
                val definition = ContextDefinition(context, 1)
                val qualifier = RootScopeHolder.rootQualifier
                val beanKind = BeanKind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val beanDefinition = BeanDefinition(qualifier, Context::class, definition, beanKind, secondaryTypes)
                val factory = SingletonProvider(beanDefinition)
                module.indexPrimaryType(factory)
                if (module.createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
            }
        }
    }
}
