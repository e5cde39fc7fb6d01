/*
 * Follows the paid plans on both premium screens with no billing store. The first route is a first
 * launch whose config asks for the two-plan screen; the second is home's premium button leading to
 * the three-plan screen. Each screen is checked for its plan titles, the default product, per-card
 * selection and prices left loading, and a buy or close must leave the screen open and the user
 * unpaid. settle runs after each step that may post work, before its effects are read.
 */
package translate.all.language.translator.cameratranslator.ui.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.android.sdk.utils.IKUtils
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import translate.all.language.translator.cameratranslator.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(AppTestRunner::class)
class PremiumScreensTest {
    @After
    fun stop() = stopKoin()

    /**
     * Runs 100 rounds, each idling the main looper for 10 ms of shadow time and then sleeping 10
     * ms of real time, about one second in all. This gives both posted main-thread work and other
     * threads a chance to finish.
     */
    private fun settle() {
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
    }

    @Test
    fun bothScreensListTheShippedPlansWithoutPricesAndABuyEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        ScreenTestSupport.online()
        ScreenTestSupport.shippedConfig { RemoteConfigManager.loadAll()["iap_config_home"] != null }

        // A first launch whose fetched config asks for the two-plan screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create()
        // IAP_Flow_Onboarding set to 1 together with IAP_Screen_UI set to 1 is expected to route
        // the splash to the two-plan screen. That screen is taken as the last activity started.
        splash.get().remoteConfigValues = hashMapOf(
            "IAP_Flow_Onboarding" to IKRemoteConfigValue("1"), "IAP_Screen_UI" to IKRemoteConfigValue("1")
        )
        splash.get().moveToActivity()
        splash.destroy()
        val offer = generateSequence { shadowOf(app).nextStartedActivity }.last()
        val two = Robolectric.buildActivity(PremiumTwoPackagesActivity::class.java, offer).setup().get()
        settle()
        assertEquals("Weekly", two.mBinding.weeklyTitleView.text.toString())
        assertEquals("Yearly", two.mBinding.yearlyTitleView.text.toString())
        // sub_weekly_2_99 is selected before any card is tapped.
        assertEquals("sub_weekly_2_99", two.selectedProductId)
        // Each card buys its own plan.
        ScreenTestSupport.tap(two.mBinding.clYearly)
        assertEquals("yearly_39_99", two.selectedProductId)
        ScreenTestSupport.tap(two.mBinding.clWeekly)
        assertEquals("sub_weekly_2_99", two.selectedProductId)
        // Without a store no price comes: it stays loading.
        assertEquals(View.GONE, two.mBinding.txtWeeklyPrice.visibility)
        // Price text GONE with its progress VISIBLE is the loading state shown while no price has
        // arrived.
        assertEquals(View.VISIBLE, two.mBinding.progressWeekly.visibility)
        ScreenTestSupport.tap(two.mBinding.btnUpgradeNow)
        settle()
        assertFalse(two.isFinishing)

        // Home's premium button opens the three-plan screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The clock jump keeps the premium click from being dropped as a quick click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        main.binding!!.imgPremium.performClick()
        settle()
        // first() picks the PremiumActivity intent from everything started, skipping any other
        // screen started along the way.
        val next = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == PremiumActivity::class.java.name }
        val three = Robolectric.buildActivity(PremiumActivity::class.java, next).setup().get()
        settle()
        // previewOverlay and footerPanel are cast to TextView to read the plan titles on the
        // three-plan screen.
        assertEquals("Weekly", (three.binding.previewOverlay as TextView).text.toString())
        assertEquals("Yearly", (three.binding.footerPanel as TextView).text.toString())
        assertEquals("sub_weekly_2_99", three.selectedProductId)
        assertEquals(View.GONE, three.mBinding.txtMonthlyPrice.visibility)
        ScreenTestSupport.tap(three.mBinding.closeButton)
        settle()
        assertFalse(three.isFinishing)

        // Both the value read through d_2.j and IKUtils' check must still be false after the buy
        // and the close.
        assertFalse(d_2.j(three).getBoolean("IS_PURCHASED"))
        assertFalse(IKUtils.isUserIAPAvailable())
    }
}
