/*
 * Checks, under Robolectric, that ChooseGptModelBottomSheet starts with its first option checked
 * when nothing is saved, and that clicking the third option hands "gpt-4o" to the callback, stores
 * it under "selected_model" in the default shared preferences and dismisses the sheet. A second
 * sheet opened afterwards must then start with that option checked. Both sheets are opened through
 * open().
 */
package translate.all.language.translator.cameratranslator.util

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import translate.all.language.translator.cameratranslator.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChooseGptModelBottomSheetTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar) }

    /**
     * Idles the main looper so that the pending fragment transaction runs and the sheet's view
     * exists before the caller looks it up. Each model the callback receives is appended to
     * picked.
     */
    private fun open(picked: MutableList<String>) = ChooseGptModelBottomSheet { picked.add(it) }.also {
        it.show(activity.supportFragmentManager, "ChooseGptModel")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePickedModelIsSavedHandedBackAndCheckedNextTime() {
        val picked = ArrayList<String>()
        val sheet = open(picked)
        // Nothing saved yet: the first model is checked.
        assertTrue(sheet.requireView().findViewById<android.widget.RadioButton>(R.id.rb1).isChecked)
        sheet.requireView().findViewById<android.view.View>(R.id.rb3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // distinct() lets the callback fire more than once with the same model, while single()
        // still fails if it never fires or receives two different models.
        assertEquals("gpt-4o", picked.distinct().single())
        assertEquals("gpt-4o", PreferenceManager.getDefaultSharedPreferences(activity).getString("selected_model", null))
        assertFalse(sheet.isAdded)

        // This sheet gets a fresh list, so only the preference saved above can make the third
        // option start checked.
        val again = open(ArrayList())
        assertTrue(again.requireView().findViewById<android.widget.RadioButton>(R.id.rb3).isChecked)
        assertFalse(again.requireView().findViewById<android.widget.RadioButton>(R.id.rb1).isChecked)
    }
}
