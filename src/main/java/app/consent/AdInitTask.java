/*
 * Packs many zero-argument callbacks into one class, where the int chosen at construction selects
 * which value each invoke produces. Kinds 0 to 9 return fixed message strings, kinds 10 to 25 and
 * 27 onward forward to static getters of the SDK's config and banner helpers, and kind 26 builds a
 * main-thread Handler. Instances share no state, and invoke needs no particular call order.
 */
package app.consent;

import android.os.Handler;
import android.os.Looper;

import com.dortalor.android.sdk.activity.IkmLoadingAdActivity;
import com.dortalor.sdk.ik_sdk.banner2.BannerHelper;
import com.dortalor.sdk.ik_sdk.config2.ConfigHelper;
import com.dortalor.sdk.ik_sdk.config2.ConfigLoader;
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigCallback;
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigFetchTask;
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigLoader;
import com.dortalor.sdk.ik_sdk.config2.RemoteConfigManager;

import kotlin.jvm.functions.Function0;

public final class AdInitTask implements Function0<Object> {
    /**
     * Selector read by invoke; it is fixed once set, so one instance always takes the same branch.
     */
    public final int kind;

    public AdInitTask(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind outside 0 to 28, negatives included, falls through to the default banner
        // getter.
        switch (this.kind) {
            // Each of cases 0 to 9 reads RemoteConfigRepository.INSTANCE into an unused local and
            // then returns a constant string, so repeated calls return the same text.
            case 0:
                RemoteConfigRepository remoteConfigRepository2 = RemoteConfigRepository.INSTANCE;
                return "cmp start run";
            case 1:
                RemoteConfigRepository remoteConfigRepository3 = RemoteConfigRepository.INSTANCE;
                return "cmp check onFail";
            case 2:
                RemoteConfigRepository remoteConfigRepository4 = RemoteConfigRepository.INSTANCE;
                return "cmp checkForm onUpdate";
            case 3:
                RemoteConfigRepository remoteConfigRepository5 = RemoteConfigRepository.INSTANCE;
                return "cmp check showForm canLoadAd";
            case 4:
                RemoteConfigRepository remoteConfigRepository6 = RemoteConfigRepository.INSTANCE;
                return "cmp check showForm disable";
            case 5:
                RemoteConfigRepository remoteConfigRepository7 = RemoteConfigRepository.INSTANCE;
                return "start run";
            case 6:
                RemoteConfigRepository remoteConfigRepository8 = RemoteConfigRepository.INSTANCE;
                return "No lib";
            case 7:
                RemoteConfigRepository remoteConfigRepository9 = RemoteConfigRepository.INSTANCE;
                return "start";
            case 8:
                RemoteConfigRepository remoteConfigRepository10 = RemoteConfigRepository.INSTANCE;
                return "Context null";
            case 9:
                RemoteConfigRepository remoteConfigRepository11 = RemoteConfigRepository.INSTANCE;
                return "No data";
            // Cases 10 to 25 return whatever the named static getter returns, so the result type
            // varies by kind and the caller must know what to expect for the kind it built.
            case 10:
                return ConfigHelper.getConfigFirst();
            case 11:
                return ConfigHelper.getConfigSecond();
            case 12:
                return ConfigLoader.getStatus();
            case 13:
                return RemoteConfigCallback.getMessageFirst();
            case 14:
                return RemoteConfigCallback.getMessageSecond();
            case 15:
                return RemoteConfigFetchTask.getMessage();
            case 16:
                return RemoteConfigLoader.getMessageFirst();
            case 17:
                return RemoteConfigLoader.getMessageSecond();
            case 18:
                return RemoteConfigManager.fetchRemoteConfig();
            case 19:
                return RemoteConfigManager.getAdsConfig();
            case 20:
                return RemoteConfigManager.getBannerConfig();
            case 21:
                return RemoteConfigManager.getInterConfig();
            case 22:
                return RemoteConfigManager.getNativeConfig();
            case 23:
                return RemoteConfigManager.getRewardConfig();
            case 24:
                return RemoteConfigManager.getAppOpenConfig();
            case 25:
                return RemoteConfigManager.getSplashConfig();
            case 26:
                // Reads a static field of IkmLoadingAdActivity, then builds a new Handler on the
                // main Looper, so each invoke of kind 26 gives a fresh Handler that posts to the
                // UI thread.
                int i = IkmLoadingAdActivity.$r8$clinit;
                return new Handler(Looper.getMainLooper());
            case 27:
                // Kinds 27 and 28 pick the first and second banner getters.
                return BannerHelper.getBannerFirst();
            case 28:
                return BannerHelper.getBannerSecond();
            default:
                return BannerHelper.getBannerDefault();
        }
    }
}
