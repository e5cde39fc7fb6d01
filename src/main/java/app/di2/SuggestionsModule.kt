package app.di2

import com.helper.language.database.sugggestns.SuggestedWordsDao
import com.helper.language.database.sugggestns.SuggestionsDatabase
import kotlin.reflect.KClass

/**
 * Adds SuggestionsDatabase before SuggestedWordsDao. Both are of the Singleton kind and take the
 * module.b step when module.a is true.
 */
val suggestionsModule: (z5.a_2) -> Unit =
    { module ->
        run {
            val labels = emptyList<KClass<*>>()
            w5.b_2(
                c6.b_2.e,
                SuggestionsDatabase::class,
                DependencyDefinitions.suggestionsDatabaseDefinition,
                w5.c_2.Singleton,
                labels,
            ).also { def ->
                x5.c_2(def).also { p ->
                    module.a(p)
                    if (module.a) module.b(p)
                }
            }
            // This module has no Factory entries, so neither entry here skips the module.b check.
            val labels1 = emptyList<KClass<*>>()
            w5.b_2(
                c6.b_2.e,
                SuggestedWordsDao::class,
                DependencyDefinitions.suggestedWordDaoDefinition,
                w5.c_2.Singleton,
                labels1,
            ).also { def ->
                x5.c_2(def).also { p ->
                    module.a(p)
                    if (module.a) module.b(p)
                }
            }
        }
    }
