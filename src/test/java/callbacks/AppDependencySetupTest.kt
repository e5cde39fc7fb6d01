/*
 * Starts Koin with the app's declaration on the Robolectric application and resolves every
 * screen's view model. It checks that TranslationViewModel is created anew per request while its
 * repository is shared. Koin's context is process-wide, so it is stopped after each test; starting
 * it again while it is running throws.
 */
package callbacks

import android.app.Application
import app.dictionary.ui.DictionaryViewModel
import app.dictionary.ui2.FavRecentViewModel
import app.domain.AlarmViewModel
import app.domain.CategoryViewModel
import app.domain.ConversationViewModel
import app.domain.TranslationViewModel
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDependencySetupTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theAppsDeclarationHandsOutItsViewModels() {
        val koin = startKoin(AppDependencySetup(RuntimeEnvironment.getApplication(), 6)).koin
        val first = koin.get<TranslationViewModel>()
        val second = koin.get<TranslationViewModel>()
        // A new view model for each screen, all on the one repository and database.
        assertNotSame(first, second)
        assertSame(first.repository, second.repository)
        // Every screen's view model resolves with its whole chain of dependencies.
        koin.get<ConversationViewModel>()
        koin.get<CategoryViewModel>()
        koin.get<AlarmViewModel>()
        koin.get<FavRecentViewModel>()
        koin.get<DictionaryViewModel>()
        // Two view models share the simple name DictionaryViewModel, so this one is written in
        // full to keep it apart from the imported one.
        koin.get<app.util3.DictionaryViewModel>()
    }
}
