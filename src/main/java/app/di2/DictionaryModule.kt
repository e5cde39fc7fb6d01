package app.di2

import com.helper.language.database.dic.DicDB
import com.helper.language.database.dic.fav.FavDao
import com.helper.language.database.dic.history.RecentsDao
import kotlin.reflect.KClass

/**
 * Adds DicDB, RecentsDao and FavDao in that order. All are of the Singleton kind, so each also
 * goes to module.b when module.a is true.
 */
val dictionaryModule: (z5.a_2) -> Unit =
    { module ->
        run {
            val labels = emptyList<KClass<*>>()
            w5.b_2(
                c6.b_2.e,
                DicDB::class,
                DependencyDefinitions.dictionaryDatabaseDefinition,
                w5.c_2.Singleton,
                labels,
            ).also { def ->
                x5.c_2(def).also { p ->
                    module.a(p)
                    // module.a is checked once per entry, right after module.a(p) has taken that
                    // entry.
                    if (module.a) module.b(p)
                }
            }
            val labels1 = emptyList<KClass<*>>()
            w5.b_2(
                c6.b_2.e,
                RecentsDao::class,
                DependencyDefinitions.recentDaoDefinition,
                w5.c_2.Singleton,
                labels1,
            ).also { def ->
                x5.c_2(def).also { p ->
                    module.a(p)
                    if (module.a) module.b(p)
                }
            }
            val labels2 = emptyList<KClass<*>>()
            w5.b_2(
                c6.b_2.e,
                FavDao::class,
                DependencyDefinitions.bookmarkDaoDefinition,
                w5.c_2.Singleton,
                labels2,
            ).also { def ->
                x5.c_2(def).also { p ->
                    module.a(p)
                    if (module.a) module.b(p)
                }
            }
        }
    }
