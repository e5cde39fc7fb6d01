/*
 * Covers two parts of the translation screen. The first is the language bottom sheet, whose pick
 * must reach the stored values, the recents list and the on-screen selector. The second is the
 * rate-us dialog run by RateUsHandler. The rating tests share rateSheetWithStarTouched, which
 * builds the activity, shows the dialog and sends a down/up touch pair at a star's centre, so the
 * bar works out its rating from a touch position as it would for a finger. ScreenTestSupport.start
 * runs before each test and Koin is stopped after.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.app.Application
import android.content.Intent
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RateUsHandler
import app.ui.callbacks.RateUsConfig
import com.bumptech.glide.d_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue
import translate.all.language.translator.cameratranslator.views.ratingbar.ScaleRatingBar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageSheetAndRateUsTest {
    @Before
    fun start() = ScreenTestSupport.start()

    @After
    fun stop() = stopKoin()

    @Test
    fun aPickedLanguageIsStoredAndLandsInTheRecents() {
        val activity = Robolectric.buildActivity(TranslationDetailActivity::class.java).setup().get()
        activity.showLanguageSheet("Translate to")
        // The sheet is added through the fragment manager, so the test waits for it to appear
        // among the fragments before single() demands exactly one.
        ScreenTestSupport.waitFor { activity.supportFragmentManager.fragments.any { it is LanguageSelectionSheetDialogue } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<LanguageSelectionSheetDialogue>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycle_all_languages)
        // The condition on childCount holds off the search until the list has laid out rows.
        ScreenTestSupport.frames { list.childCount > 0 }
        // The source language (en) is left out of the target list; French is picked among the rows shown.
        val french = (0 until list.childCount).map(list::getChildAt)
            .single { (it as? android.widget.TextView)?.text.toString().startsWith("French") }
        // The matched row is the only visible row whose text starts with French. single() fails if
        // there are none or more than one.
        french.performClick()
        ScreenTestSupport.waitFor { !sheet.isAdded }

        val prefs = d_2.j(activity)
        assertEquals("fr", prefs.getTranslationLanguage2())
        // recentResultLanguage is checked only for a JSON code field equal to fr; the rest of the
        // stored list is not parsed.
        assertTrue(prefs.getString("recentResultLanguage")!!.contains("\"code\":\"fr\""))
        assertEquals("fr", activity.targetLanguage)
        assertEquals("French", activity.mBinding.languageSelector.targetLanguageText.text.toString())
    }

    /** Opens the rate sheet on the translation screen and touches star [index] (0-based) of its bar. */
    private fun rateSheetWithStarTouched(index: Int): Pair<TranslationDetailActivity, RateUsHandler> {
        val activity = Robolectric.buildActivity(TranslationDetailActivity::class.java).setup().get()
        // setupDialog runs before showRatingDialogWithCallback, and the assertion below relies on
        // handler.dialog being set and showing afterwards.
        val handler = RateUsHandler(activity, activity)
        handler.setupDialog()
        handler.showRatingDialogWithCallback(activity, RateUsConfig.DEFAULT)
        assertTrue(handler.dialog!!.isShowing)
        ScreenTestSupport.frames()
        val bar = handler.rateUsDialogBinding.ratingBar as ScaleRatingBar
        val star = bar.partialViews[index]
        // The size check guards the touch point below, which is computed from the star's width and
        // height.
        assertTrue("a star a finger can find", star.width > 20 && star.height > 20)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The x coordinate is the star's left plus half its width, and y is half its height.
            // For a 60-pixel-wide star at left 120 that gives x = 150. DOWN is sent before UP, as
            // a real tap would be.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, star.left + star.width / 2f, star.height / 2f, 0))
        }
        return activity to handler
    }

    @Test
    fun theRateSheetShowsUntilTheUserHasRated() {
        // The user touches the fourth star of the bar: four stars and more go to the store and end the offers.
        val (activity, handler) = rateSheetWithStarTouched(3)
        // Confirming with four stars starts an ACTION_VIEW intent, closes the dialog and sets rate
        // to true. A second show call then leaves the dialog hidden.
        handler.rateUsDialogBinding.confirmButton.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertFalse(handler.dialog!!.isShowing)
        assertTrue(d_2.j(activity).getBoolean("rate"))
        handler.showRatingDialogWithCallback(activity, RateUsConfig.DEFAULT)
        assertFalse(handler.dialog!!.isShowing)
    }

    @Test
    fun twoStarsWithoutFeedbackKeepTheRateSheetOpen() {
        // The user touches the second star and confirms with the feedback field left empty.
        val (activity, handler) = rateSheetWithStarTouched(1)
        // Index 1 is the second star, so the bar reports a rating of 2. This checks that the touch
        // landed where intended before confirm is pressed.
        assertEquals(2, (handler.rateUsDialogBinding.ratingBar as ScaleRatingBar).rating.toInt())
        handler.rateUsDialogBinding.confirmButton.performClick()
        // The sheet asks for the feedback and stays open; the user has not rated yet.
        assertEquals(activity.getString(R.string.enter_feedback_toast), ShadowToast.getTextOfLatestToast())
        assertTrue("the sheet stays open without feedback", handler.dialog!!.isShowing)
        assertFalse("not rated yet", d_2.j(activity).getBoolean("rate"))
    }
}
