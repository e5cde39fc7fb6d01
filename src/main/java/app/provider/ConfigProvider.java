/*
 * Function0 whose invoke result is chosen by the index fixed at construction: each index from 0 to
 * 28 has its own case, and any other value runs the ThreadProvider helper. Most cases forward to a
 * static helper and return whatever it returns. Cases 4 to 8 instead return a fixed text after
 * touching IkmWidgetAdView, and case 9 returns the Firebase Remote Config instance.
 */
package app.provider;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import com.dortalor.sdk.ik_sdk.ads.AppOpenAdListener;
import com.dortalor.sdk.ik_sdk.ads.BannerManager;
import com.dortalor.sdk.ik_sdk.ads.WidgetAdCallback;
import com.dortalor.sdk.ik_sdk.ads2.AdConfigProvider;
import com.dortalor.sdk.ik_sdk.ads2.RateUsConfig;
import com.dortalor.sdk.ik_sdk.ads3.ThreadProvider;
import com.dortalor.sdk.ik_sdk.ads8.LogHelper;

import kotlin.jvm.functions.Function0;

public final class ConfigProvider implements Function0 {
    public final int index;

    public ConfigProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // The index is final, so one instance always takes the same branch; an index such as 30 or
        // -1 falls through to the default.
        switch (index) {
            case 0:
                // Cases 0 to 3 map one-to-one onto the numbered LogHelper lambdas.
                return LogHelper.invoke$lambda$0();
            case 1:
                return LogHelper.invoke$lambda$1();
            case 2:
                return LogHelper.invoke$lambda$2();
            case 3:
                return LogHelper.invoke$lambda$3();
            case 4:
                {
                    // Reading the field makes sure IkmWidgetAdView is initialized
                    int marker = IkmWidgetAdView.INIT_MARKER;
                    return "start run";
                }
            case 5:
                {
                    // Cases 5 to 8 repeat the field read from case 4; only the returned label
                    // differs.
                    int marker = IkmWidgetAdView.INIT_MARKER;
                    return "start load f1";
                }
            case 6:
                {
                    int marker = IkmWidgetAdView.INIT_MARKER;
                    return "start load f4";
                }
            case 7:
                {
                    int marker = IkmWidgetAdView.INIT_MARKER;
                    return "start load";
                }
            case 8:
                {
                    int marker = IkmWidgetAdView.INIT_MARKER;
                    return "start load f3";
                }
            case 9:
                // Goes through the Kotlin extension on Firebase.INSTANCE, which returns the
                // default app's Remote Config instance rather than building a new one here.
                return RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            case 10:
                // From case 10 on, the helper's lambda number equals the case index; for example,
                // case 14 calls BannerManager.invoke$lambda$14.
                return AppOpenAdListener.invoke$lambda$10();
            case 11:
                return AppOpenAdListener.invoke$lambda$11();
            case 12:
                return AppOpenAdListener.invoke$lambda$12();
            case 13:
                return AppOpenAdListener.invoke$lambda$13();
            case 14:
                return BannerManager.invoke$lambda$14();
            case 15:
                return WidgetAdCallback.invoke$lambda$15();
            case 16:
                return WidgetAdCallback.invoke$lambda$16();
            case 17:
                return WidgetAdCallback.invoke$lambda$17();
            case 18:
                return WidgetAdCallback.invoke$lambda$18();
            case 19:
                return WidgetAdCallback.invoke$lambda$19();
            case 20:
                return AdConfigProvider.invoke$lambda$20();
            case 21:
                return AdConfigProvider.invoke$lambda$21();
            case 22:
                return AdConfigProvider.invoke$lambda$22();
            case 23:
                return AdConfigProvider.invoke$lambda$23();
            case 24:
                return AdConfigProvider.invoke$lambda$24();
            case 25:
                return AdConfigProvider.invoke$lambda$25();
            case 26:
                return AdConfigProvider.invoke$lambda$26();
            case 27:
                return AdConfigProvider.invoke$lambda$27();
            case 28:
                return RateUsConfig.invoke$lambda$28();
            default:
                // Reached by any index not listed above; the helper's number is 29, one past the
                // last explicit case.
                return ThreadProvider.invoke$lambda$29();
        }
    }
}
