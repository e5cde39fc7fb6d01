/*
 * Drives the app's ad widget through a full banner show in Robolectric activities.
 * configureBanners loads one banner configuration, a single AdMob unit, plus a widget entry for
 * each screen. showBanner puts a fresh widget into its own activity and waits until its listener
 * reports the outcome. The tests then expect an AdMob banner view as the widget's first child, and
 * still one per widget after two screens share the unit.
 */
package com.dortalor.android.sdk.widgets

import app.ads.AdTestConfig
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.sdk.ik_sdk.config2.ProdWidgetLoader
import com.dortalor.sdk.ik_sdk.config2.loadBanner
import com.dortalor.sdk.ik_sdk.listener.AdShowListener
import com.google.android.gms.ads.BaseAdView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's ad widget loads its screen's banner through the SDK and shows it (GMA stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IkmWidgetAdViewTest {

    /** Gives each of [screens] a banner; the banners come from one AdMob unit. */
    private fun configureBanners(vararg screens: String) {
        // The continuation line of the raw string starts with |; trimMargin strips it and the
        // indentation so the JSON stays valid.
        AdTestConfig.fetch(
            "sdk_data_banner" to """{"label":"banner","adapters":[{"adNetwork":"admob","enable":true,"adPriority":1,
                |"showPriority":1,"adData":[{"adUnitId":"ca-app-pub-test/banner","adPriority":1,"cacheSize":1,"timeOut":5000}]}]}""".trimMargin(),
            "prod_data_widget" to screens.joinToString(",", """{"data":[""", "]}") { """{"screenName":"$it","adFormat":"banner","enable":true}""" }
        )
        // Both loads finish before this returns, so the configuration is ready before any widget
        // is created.
        runBlocking {
            loadBanner()
            ProdWidgetLoader.load()
        }
    }

    /** A widget on a screen of its own that has shown [screen]'s banner. */
    private fun showBanner(screen: String): IkmWidgetAdView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val widget = IkmWidgetAdView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(widget) })

        var result: String? = null
        widget.e(screen, IKNativeTemplate.NORMAL_LAYOUT, object : AdShowListener {
            override fun onAdShowed() {
                result = "showed"
            }

            override fun onAdShowFail(error: IKAdError) {
                result = "failed ${error.code}"
            }

            override fun onAdClick() = Unit
        })
        // The screen name is the assertion message, so a failure shows which screen did not show
        // its banner, with the failure code in the value.
        assertEquals(screen, "showed", AdTestConfig.awaitValue { result })
        return widget
    }

    @Test
    fun widgetShowsTheScreensBanner() {
        configureBanners("home")
        val widget = showBanner("home")
        assertTrue(widget.getIsAdLoaded())
        assertTrue(widget.getChildAt(0) is BaseAdView)
    }

    @Test
    fun eachScreensWidgetKeepsItsBannerAfterAnotherScreenShowedOne() {
        // Two screens show a banner of the same AdMob unit, one after the other.
        configureBanners("mainscr_bottom", "dictionaryscr_bottom")
        val widgets = listOf("mainscr_bottom", "dictionaryscr_bottom").map(::showBanner)

        // Each screen's widget still holds a banner of its own, laid out with a height.
        widgets.forEachIndexed { index, widget ->
            (widget.parent as FrameLayout).apply {
                // No window lays these widgets out. The parent is measured at exactly 1080 px wide
                // and at most 1920 px high, then laid out at its measured height, before the
                // banner's height is read.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                layout(0, 0, 1080, measuredHeight)
            }
            val banner = widget.getChildAt(0)
            assertTrue("widget $index has no banner", banner is BaseAdView)
            assertTrue("widget $index's banner is 0 px high", banner.height > 0)
        }
    }
}
