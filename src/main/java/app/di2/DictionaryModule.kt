/*
 * Holds a function value that, given a Koin module, registers the dictionary database and its two
 * DAOs, each built lazily by a DependencyDefinitions factory and cast to its registered type.
 */
package app.di2

import com.helper.language.database.dic.DicDB
import com.helper.language.database.dic.fav.FavDao
import com.helper.language.database.dic.history.RecentsDao
import org.koin.core.module.Module

/**
 * Adds DicDB, RecentsDao and FavDao in that order, all singletons.
 */
val dictionaryModule: (Module) -> Unit =
    { module ->
        run {
            module.single<DicDB> { DependencyDefinitions.dictionaryDatabaseDefinition(this, it) as DicDB }
            module.single<RecentsDao> { DependencyDefinitions.recentDaoDefinition(this, it) as RecentsDao }
            module.single<FavDao> { DependencyDefinitions.bookmarkDaoDefinition(this, it) as FavDao }
        }
    }
