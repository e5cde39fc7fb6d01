/*
 * Loads and shows a rewarded ad through RewardAdManager, with the SDK configured from Remote
 * Config defaults. sdk_data_reward names one AdMob unit, and prod_data_reward enables the reward
 * format for one screen name. The load and show callbacks append to events, and AdTestConfig
 * polling idles the main looper until each stage has reported. The whole order is checked at the
 * end.
 */
package app.rewardad

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdTestConfig
import com.dortalor.android.sdk.data.dto.pub.IKAdError
import com.dortalor.sdk.ik_sdk.config2.ProdRewardLoader
import com.dortalor.sdk.ik_sdk.config2.loadRewardRemote
import com.dortalor.sdk.ik_sdk.listener.AdCallback2
import com.dortalor.sdk.ik_sdk.tracking.AdLoadListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardAdManagerTest {
    private val screen = "download_language_reward"
    /**
     * The callbacks may arrive on other threads, so a copy-on-write list lets them append while
     * the test reads.
     */
    private val events = CopyOnWriteArrayList<String>()

    @Test
    fun loadsThenShowsTheRewardedAdAndRewardsBeforeTheDismiss() {
        // adapters lists networks by priority with their ad units, one cached ad each; data lists
        // the screens with the reward format enabled.
        AdTestConfig.fetch(
            "sdk_data_reward" to """{"adapters":[{"adNetwork":"admob","adPriority":1,"showPriority":1,
                "adData":[{"adUnitId":"test-rewarded","adPriority":1,"cacheSize":1}]}]}""",
            "prod_data_reward" to """{"data":[{"screenName":"$screen","adFormat":"reward","enable":true}]}""",
        )
        // Both loaders run to completion before the manager exists, so the reward settings are in
        // place when loadAd looks up screen.
        runBlocking {
            loadRewardRemote()
            ProdRewardLoader.load()
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The manager is tied to the activity's lifecycle.
        val manager = RewardAdManager(activity.lifecycle)

        manager.loadAd(screen, object : AdLoadListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdLoadFail(error: IKAdError) { events += "load failed ${error.code}" }
        })
        // Either load callback ends this wait; the final assertion tells success from failure.
        AdTestConfig.awaitUntil("load") { events.isNotEmpty() }

        manager.showAd(activity, screen, object : AdCallback2 {
            override fun onAdsShowed() { events += "showed" }
            override fun onAdsDismiss() { events += "dismissed" }
            override fun onAdsShowFail(error: IKAdError) { events += "show failed ${error.code}" }
            override fun onAdsShowTimeout() { events += "timeout" }
            override fun onAdsRewarded() { events += "rewarded" }
        })
        // A second event means show reported showed, a show failure or a timeout.
        AdTestConfig.awaitUntil("show") { events.size > 1 }
        // The rewarded ad is on screen as a dialog, and dismissing it is what produces the dismiss
        // callback.
        ShadowDialog.getLatestDialog().dismiss()
        AdTestConfig.awaitUntil("dismiss") { "dismissed" in events }

        // The reward must be reported after showed and before dismissed.
        assertEquals(listOf("loaded", "showed", "rewarded", "dismissed"), events)
    }
}
