package translate.all.language.translator.cameratranslator.ui.activities

import android.os.Looper
import android.view.View
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.utils.IKUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import translate.all.language.translator.cameratranslator.AppTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PremiumScreensTest {
    @After
    fun stop() = stopKoin()

    private fun settle() {
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun withoutAStoreNoPriceShowsAndBuyingGrantsNothing() {
        val two = Robolectric.buildActivity(PremiumTwoPackagesActivity::class.java).setup().get()
        settle()
        assertEquals(View.GONE, two.mBinding.txtWeeklyPrice.visibility)
        assertEquals(View.VISIBLE, two.mBinding.progressWeekly.visibility)
        two.mBinding.btnUpgradeNow.performClick()
        settle()

        val three = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        settle()
        assertEquals(View.GONE, three.mBinding.txtMonthlyPrice.visibility)
        three.startPurchase()
        settle()

        assertFalse(d_2.j(three).getBoolean("IS_PURCHASED"))
        assertFalse(IKUtils.isUserIAPAvailable())
    }
}
