/*
 * A singleton front for the ad SDK. It filters remote-config values, tracks the first-ad format
 * and the screens allowed to show a resume ad, checks for app updates and shows the reward-claim
 * screen. Most work starts on mUiScope, a main-thread scope whose SupervisorJob keeps one failed
 * child from cancelling the others. Several launches switch to IO or Default. initConfig is where
 * this code assigns the repository that mRepository reads back.
 */
package app.consent

import android.app.Activity
import android.content.Context
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import com.dortalor.sdk.ik_sdk.config.FirstAdPreloader
import com.dortalor.sdk.ik_sdk.config.cmpInitLambda
import com.dortalor.sdk.ik_sdk.config.InterAdConfigurer
import com.dortalor.sdk.ik_sdk.config.PlaygapKeyLauncher
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigListener
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager
import com.dortalor.android.sdk.data.dto.pub.IKError
import com.dortalor.sdk.ik_sdk.ads.RewardClaimListener
import com.dortalor.sdk.ik_sdk.ads.claimConfirmAdCoroutine
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.listener.DataListener
import com.dortalor.sdk.ik_sdk.listener.DataListener2
import com.dortalor.sdk.ik_sdk.repository.AdDataRepository
import com.dortalor.sdk.ik_sdk.startup.ExcludedConfigKeys
import com.dortalor.sdk.ik_sdk.startup.LogDispatcher
import io.playgap.sdk.ClaimRewardError
import io.playgap.sdk.ClaimRewardsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import com.dortalor.sdk.ik_sdk.config.SdkInitializer
import com.dortalor.sdk.ik_sdk.config.UpdateDialogTask
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import results.UpdateCallback

/**
 * The SDK's entry point for the app: the remote-config values, the screens that may show a resume
 * ad, and the SDK's setup steps that run once its configuration is known.
 */
object RemoteConfigRepository {
    /**
     * Every log tag starts with this prefix, so showLogSdk("Ads", ...) logs under
     * IKSdkControllerAds.
     */
    private const val TAG = "IKSdkController"

    /**
     * instance, sdkLogger and source all return this same object, so callers that use any of these
     * names reach the one singleton.
     */
    val instance: RemoteConfigRepository get() = this
    val sdkLogger: RemoteConfigRepository get() = this
    val source: RemoteConfigRepository get() = this

    val mUiScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The repository of the SDK's ad configuration, once the SDK has started. */
    val mRepository: AdDataRepository? get() = RemoteConfigManager.adRepository.value

    /** The app wants video ads where a screen may show either kind. */
    var isGetVideo: Boolean = false

    /** The format of the first ad after launch: "open" or "inter". */
    var firstAdsType: String = IKAdFormat.OPEN.value

    /** Screens on which coming back to the app may show an app-open ad. */
    val activitiesEnableShowResumeAd = HashSet<Class<*>>()

    fun addActivityEnableShowResumeAd(activity: Class<*>) {
        activitiesEnableShowResumeAd.add(activity)
    }

    /**
     * The message lambda is passed on unevaluated.
     */
    fun showLogSdk(tag: String, message: () -> String) = LogDispatcher.logDebug("$TAG$tag", message)

    fun showLogD(tag: String, message: () -> String) = showLogSdk(tag, message)

    /** Checks for a newer app version; if there is one, UpdateDialogTask shows the update dialog on [callback]'s screen. */
    fun checkUpdateApp(callback: UpdateCallback?) {
        mUiScope.launch { UpdateDialogTask(this@RemoteConfigRepository, callback).run() }
    }

    /** Whether the store offers a newer version of the app (Play in-app updates); with no store there is none. */
    suspend fun checkForUpdate(): Boolean {
        // Without an application context the store cannot be asked, so the answer is false.
        val context = SdkInitializer.appContext ?: return false
        // await suspends until the update-info task completes. Any failure, including a device
        // with no store, becomes false instead of an exception.
        return try {
            AppUpdateManagerFactory.create(context).appUpdateInfo.await().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        } catch (e: Exception) {
            false
        }
    }

    /** The remote-config values meant for the app (the SDK's own keys left out). */
    suspend fun getRemoteConfigData(): HashMap<String, IKRemoteConfigValue>? =
        HashMap(RemoteConfigManager.loadAll().filterKeys { it !in ExcludedConfigKeys.keys })

    /** Fetches the remote config again and gives [callback] the values or the failure. */
    fun fetchNewRemoteConfigData(callback: DataListener) {
        // The listener is registered before the refresh is launched, so a result that arrives
        // quickly still reaches it.
        RemoteConfigManager.firebaseManager.addListener(RemoteConfigListener(callback))
        RemoteConfigManager.scope.launch { RemoteConfigManager.firebaseManager.refresh() }
    }

    /** The same fetch for a listener that is only told the values or that there are none. */
    fun fetchNewRemoteConfigData(callback: DataListener2?) {
        // Adapts DataListener2 to DataListener. A null callback still triggers the fetch and both
        // results are dropped, and the error itself is never passed on.
        fetchNewRemoteConfigData(object : DataListener {
            override fun onSuccess(data: HashMap<Any?, Any?>) {
                callback?.onSuccess(data)
            }

            override fun onFail(e: IKError?) {
                callback?.onFail()
            }
        })
    }

    /** Reads the first-ad format from the saved first-ad configuration. */
    suspend fun getFirstAdType(): String {
        // The saved configuration is read on the IO dispatcher. A null, empty or blank format
        // keeps the current firstAdsType, which starts as the open format.
        val format = withContext(Dispatchers.IO) { AdDataRepository.getFirstAd()?.adsFormat }
        if (!format.isNullOrBlank()) firstAdsType = format
        return firstAdsType
    }

    /**
     * The repository is ready for the configuration loaders; then the remote config starts: the
     * first ad's format is read back, the defaults are saved and the fetch runs.
     */
    fun initConfig(context: Context) {
        // The repository is published before the preload launches, so the preloader can read it
        // through mRepository.
        RemoteConfigManager.adRepository.value = AdDataRepository
        // The preload runs on IO, so initConfig returns before it finishes.
        mUiScope.launch(Dispatchers.IO) { FirstAdPreloader(this@RemoteConfigRepository, context).preload() }
    }

    /** Starts the Mobile Ads SDK after the consent form, once only (cmpInitLambda keeps the flag). */
    fun initializeMobileAdsSdk() {
        // cmpInitLambda builds the coroutine body from this object, and the body runs on the main
        // dispatcher.
        mUiScope.launch(block = cmpInitLambda(this))
    }

    /** The setup that needs the ad configuration: Playgap's key and the first ad's format. */
    fun initAdsConfig(context: Context) {
        // The two setup steps run in parallel on Default, with no order between them.
        mUiScope.launch(Dispatchers.Default) { PlaygapKeyLauncher(this@RemoteConfigRepository).launch() }
        mUiScope.launch(Dispatchers.Default) { InterAdConfigurer(this@RemoteConfigRepository).configure() }
    }

    /** Playgap's claim-rewards screen; Playgap's SDK is not part of this build, so it stays unset. */
    var claimRewardsScreen: ((Activity, ClaimRewardsListener) -> Unit)? = null

    /** Shows Playgap's claim-rewards screen over [activity]; [listener] hears it shown, failed or closed. */
    fun showClaimConfirmAd(activity: Activity, listener: AdsListener?) {
        // Wraps the AdsListener so that the reward screen's shown, failed and closed events reach
        // it.
        val claim = RewardClaimListener(listener)
        val screen = claimRewardsScreen
        // When no screen is registered, the listener gets a failure at once, so the caller still
        // hears an outcome.
        if (screen == null) claim.onRewardScreenFailed(ClaimRewardError("claim screen not available")) else screen(activity, claim)
    }

    /** The same show, started from the UI scope. */
    fun showClaimConfirmAdAsync(activity: Activity, listener: AdsListener?) {
        // Hands off to claimConfirmAdCoroutine on the main-thread scope and returns at once.
        mUiScope.launch { claimConfirmAdCoroutine(activity, listener) }
    }
}
