package app.di2

import app.ads3.AdsManager
import app.data.dao.ConversationStore
import app.data.dao.PhraseRepository
import app.data.dao.TranslationWorkspace
import app.dialog.LanguagePrefs
import app.dictionary.search.SearchViewModel
import app.dictionary.ui.DictionaryViewModel
import app.dictionary.ui2.FavRecentViewModel
import app.domain.AlarmViewModel
import app.domain.CategoryViewModel
import app.domain.ConversationViewModel
import app.domain.CounterViewModel
import app.domain.FlagViewModel
import app.domain.ProductStore
import app.domain.StateViewModel
import app.domain.ToggleViewModel
import com.helper.language.repository.DiccRepoo
import kotlin.reflect.KClass
import translate.all.language.translator.cameratranslator.db.AppDatabase
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao

/**
 * Module bodies selected by [variant]: 0 registers the database, DAOs, repositories and
 * view models, 1 the dictionary repository, anything else the dictionary screens' factories.
 */
class AppModules(private val variant: Int) : (z5.a_2) -> Unit {
    /**
     * Each call adds every entry of the selected body to the module passed in. Calling it twice on
     * the same module hands each entry over twice.
     */
    override fun invoke(module: z5.a_2) {
        // Only 0 and 1 are matched exactly. 2 and every other value, negative ones included, fall
        // through to the dictionary screens' factories.
        when (variant) {
            0 -> {
                // Every entry gets its own empty list, so no entry passes anything in that slot
                // beyond its class and definition.
                val labels = emptyList<KClass<*>>()
                // Entries of the Singleton kind are wrapped by x5.c_2 and passed to module.a. When
                // module.a is true they also go to module.b. The view-model entries further down
                // take neither step.
                w5.b_2(
                    c6.b_2.e,
                    AppDatabase::class,
                    AppDatabaseDefinition.instance,
                    w5.c_2.Singleton,
                    labels,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        // module.a is read at the moment this body runs, not when the AppModules
                        // instance is built. The extra call follows whatever value it holds then.
                        if (module.a) module.b(p)
                    }
                }
                val labels1 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    AdsManager::class,
                    DependencyDefinitions.networkRepositoryDefinition,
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
                    LanguagePrefs::class,
                    DependencyDefinitions.recognitionServiceDefinition,
                    w5.c_2.Singleton,
                    labels2,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
                val labels3 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    TranslationHistoryDao::class,
                    DependencyDefinitions.translationHistoryDaoDefinition,
                    w5.c_2.Singleton,
                    labels3,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
                val labels4 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    ConversationDao::class,
                    DependencyDefinitions.conversationDaoDefinition,
                    w5.c_2.Singleton,
                    labels4,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
                val labels5 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    ConversationChatDao::class,
                    DependencyDefinitions.conversationChatDaoDefinition,
                    w5.c_2.Singleton,
                    labels5,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
                val labels6 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    ConversationStore::class,
                    DependencyDefinitions.conversationRepositoryDefinition,
                    w5.c_2.Singleton,
                    labels6,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
                val labels7 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    TranslationWorkspace::class,
                    DependencyDefinitions.translationHistoryRepositoryDefinition,
                    w5.c_2.Singleton,
                    labels7,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
                val labels8 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    PhraseRepository::class,
                    DependencyDefinitions.conversationChatRepositoryDefinition,
                    w5.c_2.Singleton,
                    labels8,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
                val labels9 = emptyList<KClass<*>>()
                // From here on, entries use w5.c_2.Factory and x5.a_2 and are only passed to
                // module.a. module.b is never called for them, whatever module.a holds.
                w5.b_2(
                    c6.b_2.e,
                    ConversationViewModel::class,
                    DependencyDefinitions.conversationViewModelFactory,
                    w5.c_2.Factory,
                    labels9,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels10 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    ProductStore::class,
                    DependencyDefinitions.translationHistoryViewModelFactory,
                    w5.c_2.Factory,
                    labels10,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels11 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    CategoryViewModel::class,
                    DependencyDefinitions.conversationChatViewModelFactory,
                    w5.c_2.Factory,
                    labels11,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels12 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    StateViewModel::class,
                    DependencyDefinitions.settingsViewModelFactory,
                    w5.c_2.Factory,
                    labels12,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels13 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    CounterViewModel::class,
                    DependencyDefinitions.profileViewModelFactory,
                    w5.c_2.Factory,
                    labels13,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels14 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    ToggleViewModel::class,
                    DependencyDefinitions.onboardingViewModelFactory,
                    w5.c_2.Factory,
                    labels14,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels15 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    FlagViewModel::class,
                    DependencyDefinitions.favoritesViewModelFactory,
                    w5.c_2.Factory,
                    labels15,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels16 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    AlarmViewModel::class,
                    DependencyDefinitions.historyViewModelFactory,
                    w5.c_2.Factory,
                    labels16,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
            }

            // This body holds only DiccRepoo, so the dictionary repository can be added to a
            // module without the database, DAOs and view models of variant 0.
            1 -> {
                val labels = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    DiccRepoo::class,
                    DependencyDefinitions.dictionaryRepositoryDefinition,
                    w5.c_2.Singleton,
                    labels,
                ).also { def ->
                    x5.c_2(def).also { p ->
                        module.a(p)
                        if (module.a) module.b(p)
                    }
                }
            }

            else -> {
                // These are three view-model entries of the Factory kind. Like those in variant 0,
                // they are passed to module.a alone and skip the module.b step.
                val labels = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    FavRecentViewModel::class,
                    DependencyDefinitions.dictionaryViewModelFactory,
                    w5.c_2.Factory,
                    labels,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels1 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    DictionaryViewModel::class,
                    DependencyDefinitions.dictionaryDetailViewModelFactory,
                    w5.c_2.Factory,
                    labels1,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
                val labels2 = emptyList<KClass<*>>()
                w5.b_2(
                    c6.b_2.e,
                    SearchViewModel::class,
                    DependencyDefinitions.searchViewModelFactory,
                    w5.c_2.Factory,
                    labels2,
                ).also { def ->
                    x5.a_2(def).also { p ->
                        module.a(p)
                    }
                }
            }
        }
    }

    /**
     * These are shared instances that carry nothing but their variant. Passing one to several
     * modules adds the same entries to each.
     */
    companion object {
        /**
         * Variant 0 adds the database, DAOs and repositories as Singleton entries, then the view
         * models as Factory entries, in source order.
         */
        val main: AppModules = AppModules(0)
        val dictionary: AppModules = AppModules(1)
        /**
         * 2 reaches the else branch only because it is neither 0 nor 1. Any such value would
         * select the same body.
         */
        val factory: AppModules = AppModules(2)
    }
}
