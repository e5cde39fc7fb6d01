/*
 * Checks that a list's ad row, an IkmWidgetAdView placed in a live activity, ends up showing a
 * native ad laid out by the SDK. The widget configuration is fetched and loaded first. The view is
 * then attached to the activity's content and given the lifecycle, the screen name and the native
 * template. The test polls until the view reports a loaded ad, then inspects its first child.
 */
package app.widgets

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdTestConfig
import app.listeners.AdBillingListener
import com.dortalor.android.sdk.data.dto.pub.IKNativeTemplate
import com.dortalor.android.sdk.widgets.IkmWidgetAdLayout
import com.dortalor.android.sdk.widgets.IkmWidgetAdView
import com.dortalor.sdk.ik_sdk.config2.ProdWidgetLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ad row of a list (the phrases'): its widget shows the screen's native ad in the native layout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeAdRowTest {
    /**
     * The same name goes into the fetched configuration and into the row's request, so both refer
     * to one screen entry.
     */
    private val screen = "phrases_translate_scroll_item"

    @Test
    fun theListsAdRowShowsTheScreensNativeAd() {
        AdTestConfig.fetch(
            "prod_data_widget" to """{"data":[{"screenName":"$screen","adFormat":"native","enable":true,
                "adapters":[{"adNetwork":"admob","adPriority":1,"showPriority":1,"adData":[{"adUnitId":"test-native","adPriority":1}]}]}]}""",
        )
        // runBlocking returns only after the load finishes, so the configuration is in place
        // before the row is created.
        runBlocking { ProdWidgetLoader.load() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val row = IkmWidgetAdView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(row) })

        row.a(activity.lifecycle)
        row.e(screen, IKNativeTemplate.NORMAL_LAYOUT, AdBillingListener(20))
        AdTestConfig.awaitUntil("native ad") { row.getIsAdLoaded() }

        assertTrue(row.getChildAt(0) is IkmWidgetAdLayout)
    }
}
