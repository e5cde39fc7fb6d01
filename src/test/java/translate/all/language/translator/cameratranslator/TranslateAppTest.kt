/*
 * Starts the real application under AppTestRunner and checks that its onCreate has run: the
 * application is TranslateApp, its dependency container resolves a TranslationViewModel, and
 * MainActivity is registered for the resume ad.
 */
package translate.all.language.translator.cameratranslator

import app.consent.RemoteConfigRepository
import app.domain.TranslationViewModel
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import translate.all.language.translator.cameratranslator.ui.activities.MainActivity

@RunWith(AppTestRunner::class)
class TranslateAppTest {
    /**
     * Koin keeps one global context, and starting it again while one is running throws, so it is
     * stopped after every test.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun theAppStartsItsContainerAndRegistersTheResumeAdScreens() {
        assertTrue(RuntimeEnvironment.getApplication() is TranslateApp)
        // Resolving the view model through GlobalContext only succeeds if the app started Koin
        // with its modules.
        assertNotNull(GlobalContext.get().get<TranslationViewModel>())
        assertTrue(MainActivity::class.java in RemoteConfigRepository.activitiesEnableShowResumeAd)
    }
}
