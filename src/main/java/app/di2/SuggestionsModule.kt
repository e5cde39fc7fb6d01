/*
 * Holds a function value that registers the suggestions database and its DAO in a given Koin
 * module, each built lazily by a DependencyDefinitions factory and cast to its registered type.
 */
package app.di2

import com.helper.language.database.sugggestns.SuggestedWordsDao
import com.helper.language.database.sugggestns.SuggestionsDatabase
import org.koin.core.module.Module

/**
 * Adds SuggestionsDatabase before SuggestedWordsDao, both singletons.
 */
val suggestionsModule: (Module) -> Unit =
    { module ->
        run {
            module.single<SuggestionsDatabase> { DependencyDefinitions.suggestionsDatabaseDefinition(this, it) as SuggestionsDatabase }
            module.single<SuggestedWordsDao> { DependencyDefinitions.suggestedWordDaoDefinition(this, it) as SuggestedWordsDao }
        }
    }
