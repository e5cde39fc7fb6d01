/*
 * Supplies one of thirty deferred results through a single Function0 class, chosen by an index
 * fixed at construction. invoke() switches on the index and returns the result of one static call
 * on an imported ad, show or reward class. Callers build one instance per index and pass it
 * wherever a Function0 is expected. The call runs only when invoke() runs, and again on each later
 * invoke(); no other state is kept.
 */
package app.norsatix;

import com.dortalor.sdk.ik_sdk.ads7.AdListenerRegistry;
import com.dortalor.sdk.ik_sdk.ads7.AdLoadCallback;
import com.dortalor.sdk.ik_sdk.ads7.AdStateHolder;
import com.dortalor.sdk.ik_sdk.ads7.LoadAdCoroutine;
import com.dortalor.sdk.ik_sdk.ads8.FirstAdShowCoroutine;
import com.dortalor.sdk.ik_sdk.ads8.ShowTimeoutWatcher;
import com.dortalor.sdk.ik_sdk.reward.AdLoadCallbackTwo;
import com.dortalor.sdk.ik_sdk.reward.RewardAdLoader;
import com.dortalor.sdk.ik_sdk.reward.RewardedInterManager;

import kotlin.jvm.functions.Function0;

public final class NoArgSupplier implements Function0 {
    /**
     * Any int is accepted; values outside 0..28 are not rejected but routed to the default branch.
     */
    public final int index;

    public NoArgSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Indices 0 to 4 all target AdListenerRegistry, 7 to 16 target LoadAdCoroutine,
                // and 22 to 25 target RewardAdLoader. Callers hold the raw numbers, so renumbering
                // shifts what they receive.
                return AdListenerRegistry.registerDefault();
            case 1:
                return AdListenerRegistry.releaseListeners();
            case 2:
                return AdListenerRegistry.listenerCount();
            case 3:
                return AdListenerRegistry.listenerSnapshot();
            case 4:
                return AdListenerRegistry.clearListeners();
            case 5:
                return AdStateHolder.defaultState();
            case 6:
                return AdStateHolder.fallbackState();
            case 7:
                return LoadAdCoroutine.logHandleFxStart();
            case 8:
                return LoadAdCoroutine.logHandleFxLoadAd();
            case 9:
                return LoadAdCoroutine.logMetaFlowStart();
            case 10:
                return LoadAdCoroutine.logMetaFlowLoadAd();
            case 11:
                return LoadAdCoroutine.logUserConditionsStart();
            case 12:
                return LoadAdCoroutine.logUserConditionsLoadAd();
            case 13:
                return LoadAdCoroutine.logLoadAdStart();
            case 14:
                return LoadAdCoroutine.logLoadAdRunning();
            case 15:
                return LoadAdCoroutine.logLoadAdRunningAlt();
            case 16:
                return LoadAdCoroutine.logLoadAdNoData();
            case 17:
                return AdLoadCallback.logAdLoaded();
            case 18:
                // Fully qualified because a different AdLoadCallback class, from ads7, is imported
                // and used at index 17.
                return com.dortalor.sdk.ik_sdk.reward.AdLoadCallback.loadedTag();
            case 19:
                return AdLoadCallbackTwo.loadedTag();
            case 20:
                return RewardedInterManager.newAdMobAdapter();
            case 21:
                return RewardedInterManager.newAdManagerAdapter();
            case 22:
                return RewardAdLoader.createAdMobLoader();
            case 23:
                return RewardAdLoader.createMaxLoader();
            case 24:
                return RewardAdLoader.createAdManagerLoader();
            case 25:
                return RewardAdLoader.createFairBidLoader();
            case 26:
                return ShowTimeoutWatcher.startShowFailLog();
            case 27:
                return FirstAdShowCoroutine.logShowInterstitialCore();
            case 28:
                return FirstAdShowCoroutine.logNoDataError();
            // Index 29 and any out-of-range value, such as -1, both return this call's result.
            default:
                return FirstAdShowCoroutine.logShowAppOpenCore();
        }
    }
}
