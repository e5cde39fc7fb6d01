/*
 * Supplies Koin registration bodies as function objects: invoking an AppModules value on a Module
 * adds the definitions of the one body its variant selects. Each definition passes its resolving
 * scope and call parameters to a factory in DependencyDefinitions or AppDatabaseDefinition.
 * Singles are built once, on first request, and view models per request, so no factory runs while
 * the module is being filled.
 */
package app.di2

import app.ads3.AdsManager
import app.data.dao.ConversationStore
import app.data.dao.PhraseRepository
import app.data.dao.TranslationWorkspace
import app.dialog.LanguagePrefs
import app.dictionary.ui.DictionaryViewModel
import app.dictionary.ui2.FavRecentViewModel
import app.domain.AlarmViewModel
import app.domain.CategoryViewModel
import app.domain.ConversationViewModel
import app.domain.CounterViewModel
import app.domain.FlagViewModel
import app.domain.StateViewModel
import app.domain.ToggleViewModel
import app.domain.TranslationViewModel
import com.helper.language.repository.DiccRepoo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import translate.all.language.translator.cameratranslator.db.AppDatabase
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao

/**
 * Module bodies selected by [variant]: 0 registers the database, DAOs, repositories and
 * view models, 1 the dictionary repository, anything else the dictionary screens' factories.
 */
class AppModules(private val variant: Int) : (Module) -> Unit {
    /**
     * Each call adds every entry of the selected body to the module passed in.
     */
    override fun invoke(module: Module) {
        // Only 0 and 1 are matched exactly; every other value, 2 or -1 alike, takes the else body.
        when (variant) {
            0 -> {
                // This is the only entry without a cast, so AppDatabaseDefinition.instance must
                // already return a type that fits AppDatabase for this to compile.
                module.single<AppDatabase> { AppDatabaseDefinition.instance(this, it) }
                // In each entry, this is the Koin scope doing the resolving and it holds the
                // parameters passed to get, so a factory can fetch its own dependencies. The as
                // cast is checked only when the single is first requested; a factory returning
                // another type throws ClassCastException then, not at startup.
                module.single<AdsManager> { DependencyDefinitions.networkRepositoryDefinition(this, it) as AdsManager }
                module.single<LanguagePrefs> { DependencyDefinitions.recognitionServiceDefinition(this, it) as LanguagePrefs }
                module.single<TranslationHistoryDao> { DependencyDefinitions.translationHistoryDaoDefinition(this, it) as TranslationHistoryDao }
                module.single<ConversationDao> { DependencyDefinitions.conversationDaoDefinition(this, it) as ConversationDao }
                module.single<ConversationChatDao> { DependencyDefinitions.conversationChatDaoDefinition(this, it) as ConversationChatDao }
                module.single<ConversationStore> { DependencyDefinitions.conversationRepositoryDefinition(this, it) as ConversationStore }
                module.single<TranslationWorkspace> { DependencyDefinitions.translationHistoryRepositoryDefinition(this, it) as TranslationWorkspace }
                module.single<PhraseRepository> { DependencyDefinitions.conversationChatRepositoryDefinition(this, it) as PhraseRepository }
                // The view model entries use the same scope-and-parameters hand-off and the same
                // late cast as the singles above.
                module.viewModel<ConversationViewModel> { DependencyDefinitions.conversationViewModelFactory(this, it) as ConversationViewModel }
                module.viewModel<TranslationViewModel> { DependencyDefinitions.translationHistoryViewModelFactory(this, it) as TranslationViewModel }
                module.viewModel<CategoryViewModel> { DependencyDefinitions.conversationChatViewModelFactory(this, it) as CategoryViewModel }
                module.viewModel<StateViewModel> { DependencyDefinitions.settingsViewModelFactory(this, it) as StateViewModel }
                module.viewModel<CounterViewModel> { DependencyDefinitions.profileViewModelFactory(this, it) as CounterViewModel }
                module.viewModel<ToggleViewModel> { DependencyDefinitions.onboardingViewModelFactory(this, it) as ToggleViewModel }
                module.viewModel<FlagViewModel> { DependencyDefinitions.favoritesViewModelFactory(this, it) as FlagViewModel }
                module.viewModel<AlarmViewModel> { DependencyDefinitions.historyViewModelFactory(this, it) as AlarmViewModel }
            }

            1 -> {
                module.single<DiccRepoo> { DependencyDefinitions.dictionaryRepositoryDefinition(this, it) as DiccRepoo }
            }

            else -> {
                // The three view models of the dictionary screens, a new one for each request.
                module.viewModel<FavRecentViewModel> { DependencyDefinitions.dictionaryViewModelFactory(this, it) as FavRecentViewModel }
                module.viewModel<DictionaryViewModel> { DependencyDefinitions.dictionaryDetailViewModelFactory(this, it) as DictionaryViewModel }
                // The package is written out because a second class named DictionaryViewModel is
                // imported above; Koin keys definitions by class, so these are two separate
                // definitions and neither replaces the other.
                module.viewModel<app.util3.DictionaryViewModel> { DependencyDefinitions.searchViewModelFactory(this, it) as app.util3.DictionaryViewModel }
            }
        }
    }

    /**
     * invoke reads nothing but variant, so these shared instances carry no other state and the
     * same one can fill any number of modules.
     */
    companion object {
        /**
         * Variant 0 adds the database, DAOs and repositories as singletons, then the view
         * models, a new one for each request.
         */
        val main: AppModules = AppModules(0)
        val dictionary: AppModules = AppModules(1)
        /**
         * Variant 2 has no branch of its own and reaches the else body.
         */
        val factory: AppModules = AppModules(2)
    }
}
