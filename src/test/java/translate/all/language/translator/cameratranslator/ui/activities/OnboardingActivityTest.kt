/*
 * Checks that the onboarding pager starts on page 0 and that each click on titleView moves it one
 * page. The click on the last of the three pages starts the home screen with isFromOnboarding set
 * and finishes onboarding.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import translate.all.language.translator.cameratranslator.AppTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class OnboardingActivityTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun nextWalksThePagesThenOpensTheHomeScreen() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = onboarding.binding.viewPager2
        // Three clicks in all: the first two move the pager from page 0 to page 2, and the third,
        // on page 2, leaves for home.
        for (page in 0..2) {
            assertEquals(page, pager.currentItem)
            onboarding.binding.titleView.performClick()
        }
        val home = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("isFromOnboarding", false))
        assertTrue(onboarding.isFinishing)
    }
}
