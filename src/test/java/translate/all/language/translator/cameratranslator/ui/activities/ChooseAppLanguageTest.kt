/*
 * Drives the language chooser, launched as if from the splash, through choosing German. It then
 * checks three values read through d_2.j and builds the screen the chooser started next, expecting
 * a German locale. Koin is stopped after the test because its global context must be empty before
 * the next test's runner starts it again.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import translate.all.language.translator.cameratranslator.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ChooseAppLanguageTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theChosenLanguageIsStoredAndTheNextScreenIsShownInIt() {
        // The IS_FROM_SPLASH extra marks the launch as coming from the splash, which is the case
        // this test checks.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChooseAppLanguageActivity::class.java)
            .putExtra("IS_FROM_SPLASH", true)
        val chooser = Robolectric.buildActivity(ChooseAppLanguageActivity::class.java, intent).setup().get()
        ScreenTestSupport.chooseAppLanguage(chooser, "de")

        val prefs = d_2.j(chooser)
        assertTrue(prefs.getBoolean("app_language_selected"))
        assertEquals("de", prefs.getString("default_app_language"))
        assertEquals("German (Deutsch)", prefs.getString("app-language"))
        // The next screen (onboarding is off by default) is shown in German.
        val next = shadowOf(chooser).nextStartedActivity
        // Only create() is run on the started intent, which is enough for the assertion. The check
        // reads the first locale of the activity's resource configuration.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).create().get()
        assertEquals("de", main.resources.configuration.locales[0].language)
    }
}
