/*
 * One callable class serves as the factory for many dependencies: an integer kind fixed at
 * construction picks the branch of invoke, which receives a Koin scope and returns the built
 * object. Branches that need collaborators ask the same scope for them with get. This chains view
 * models to stores and repositories, repositories to DAOs, and DAOs to Room databases built in
 * other branches. Each type looked up must be registered in the container before a dependent kind
 * is resolved, or the lookup throws. The companion object holds one preset instance per kind, and
 * only the kind, not the field name, decides what is built.
 */
package app.di2

import app.ads3.AdsManager
import androidx.room.Room
import com.helper.language.database.dic.DicDB
import com.helper.language.database.dic.fav.FavDao
import com.helper.language.database.dic.history.RecentsDao
import com.helper.language.database.sugggestns.SuggestedWordsDao
import com.helper.language.database.sugggestns.SuggestionsDatabase
import com.helper.language.networkk.dicc.DiccClientt
import com.helper.language.repository.DiccRepoo
import app.data.dao.ConversationStore
import app.data.dao.PhraseRepository
import app.data.dao.TranslationWorkspace
import app.dialog.LanguagePrefs
import app.domain.AlarmViewModel
import app.domain.CategoryViewModel
import app.domain.ConversationViewModel
import app.domain.CounterViewModel
import app.domain.FlagViewModel
import app.domain.StateViewModel
import app.domain.ToggleViewModel
import app.domain.TranslationViewModel
import app.dictionary.ui2.FavRecentViewModel
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import app.network.TranslateApi
import translate.all.language.translator.cameratranslator.db.AppDatabase
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationChatDao
import translate.all.language.translator.cameratranslator.db.dao.conversationDaos.ConversationDao
import translate.all.language.translator.cameratranslator.db.dao.transHistoryDaos.TranslationHistoryDao

/** Dependency definitions; [kind] selects which dependency this instance creates. */
class DependencyDefinitions(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity),
    Function2<Scope, ParametersHolder, Any> {
    /**
     * The result type is Any because the branches return unrelated types, so callers know the real
     * type only from the kind they chose; no branch reads the parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = when (kind) {
        0 -> ConversationViewModel(scope.get<ConversationStore>())
        1 -> TranslationViewModel(
            scope.get<TranslationWorkspace>()
        )

        2 -> CategoryViewModel(scope.get<PhraseRepository>())
        // Kinds 3 through 7 construct their view models with no arguments, so they need nothing
        // from the scope.
        3 -> StateViewModel()
        4 -> CounterViewModel()
        5 -> ToggleViewModel()
        6 -> FlagViewModel()
        7 -> AlarmViewModel()
        // Kinds 8 and 9 need only the Android context, which Koin supplies only if the container
        // was started with one.
        8 -> AdsManager(scope.androidContext())
        9 -> LanguagePrefs(scope.androidContext())
        // Kinds 10 to 12 resolve AppDatabase from the scope and return one of its DAOs, so
        // AppDatabase must be registered for them to work.
        10 -> (scope.get<AppDatabase>()).transHistory()

        11 -> (scope.get<AppDatabase>()).conversation()

        12 -> (scope.get<AppDatabase>()).conversationChat()

        // The two DAOs are looked up by type, so each must have its own registration in the
        // container.
        13 -> ConversationStore(
            scope.get<ConversationDao>(),
            scope.get<ConversationChatDao>()
        )

        // The two translation services come straight from TranslateApi rather than through the
        // scope; only the history DAO is resolved.
        14 -> TranslationWorkspace(
            TranslateApi.translateService,
            TranslateApi.aiTranslateService,
            scope.get<TranslationHistoryDao>()
        )

        15 -> PhraseRepository(
            scope.get<LanguagePrefs>(),
            scope.get<AdsManager>(),
            scope.get<TranslationHistoryDao>()
        )

        // The dictionary service comes from DiccClientt directly, while the three DAOs are
        // resolved by type from the scope.
        16 -> DiccRepoo(
            DiccClientt.dictionaryService,
            scope.get<RecentsDao>(),
            scope.get<FavDao>(),
            scope.get<SuggestedWordsDao>()
        )

        // If the schema version changes with no migration path, destructive fallback drops and
        // recreates the tables, losing saved data. Allowing main-thread queries stops Room from
        // throwing when DAOs are called on the UI thread.
        17 -> Room.databaseBuilder(
            scope.androidContext(),
            DicDB::class.java,
            "allword_dictionary"
        )
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()

        // Kinds 18 and 19 read DAO properties from the DicDB that the scope resolves.
        18 -> (scope.get<DicDB>()).recentDao
        19 -> (scope.get<DicDB>()).bookmarkDao
        // The database named "recommended_database" is first created from the bundled asset file,
        // so its initial rows come from that file rather than being empty.
        20 -> Room.databaseBuilder(
            scope.androidContext(),
            SuggestionsDatabase::class.java,
            "recommended_database"
        )
            .createFromAsset("recommended_database.db")
            .fallbackToDestructiveMigration()
            .build()

        21 -> (scope.get<SuggestionsDatabase>()).getSuggestedWordDao()

        // Kinds 22, 23 and all other values share the DiccRepoo dependency but build three
        // different view model classes.
        22 -> FavRecentViewModel(
            scope.get<DiccRepoo>()
        )

        23 -> app.dictionary.ui.DictionaryViewModel(
            scope.get<DiccRepoo>()
        )

        else -> app.util3.DictionaryViewModel(
            scope.get<DiccRepoo>()
        )
    }

    /**
     * Every preset passes arity 2 for the two-argument invoke, and the second argument is the
     * kind. For example, conversationViewModelFactory has kind 0 and so yields
     * ConversationViewModel.
     */
    companion object {
        @JvmField val conversationViewModelFactory = DependencyDefinitions(2, 0)
        @JvmField val translationHistoryViewModelFactory = DependencyDefinitions(2, 1)
        @JvmField val conversationChatViewModelFactory = DependencyDefinitions(2, 2)
        @JvmField val settingsViewModelFactory = DependencyDefinitions(2, 3)
        @JvmField val profileViewModelFactory = DependencyDefinitions(2, 4)
        @JvmField val onboardingViewModelFactory = DependencyDefinitions(2, 5)
        @JvmField val favoritesViewModelFactory = DependencyDefinitions(2, 6)
        @JvmField val historyViewModelFactory = DependencyDefinitions(2, 7)
        @JvmField val networkRepositoryDefinition = DependencyDefinitions(2, 8)
        @JvmField val recognitionServiceDefinition = DependencyDefinitions(2, 9)
        @JvmField val translationHistoryDaoDefinition = DependencyDefinitions(2, 10)
        @JvmField val conversationDaoDefinition = DependencyDefinitions(2, 11)
        @JvmField val conversationChatDaoDefinition = DependencyDefinitions(2, 12)
        @JvmField val conversationRepositoryDefinition = DependencyDefinitions(2, 13)
        @JvmField val translationHistoryRepositoryDefinition = DependencyDefinitions(2, 14)
        @JvmField val conversationChatRepositoryDefinition = DependencyDefinitions(2, 15)
        @JvmField val dictionaryRepositoryDefinition = DependencyDefinitions(2, 16)
        @JvmField val dictionaryDatabaseDefinition = DependencyDefinitions(2, 17)
        @JvmField val recentDaoDefinition = DependencyDefinitions(2, 18)
        @JvmField val bookmarkDaoDefinition = DependencyDefinitions(2, 19)
        @JvmField val suggestionsDatabaseDefinition = DependencyDefinitions(2, 20)
        @JvmField val suggestedWordDaoDefinition = DependencyDefinitions(2, 21)
        @JvmField val dictionaryViewModelFactory = DependencyDefinitions(2, 22)
        @JvmField val dictionaryDetailViewModelFactory = DependencyDefinitions(2, 23)
        /**
         * Kind 24 matches no numbered branch, so it reaches else and builds
         * app.util3.DictionaryViewModel.
         */
        @JvmField val searchViewModelFactory = DependencyDefinitions(2, 24)
    }
}
