/*
 * Defers a call that takes a single string key: the constructor stores the key and a kind, and
 * invoke switches on the kind to pass that key to one static method on an ad loader, callback or
 * display class, returning the result unchanged. Cases are grouped by target class, several
 * consecutive kinds per class, so adding a target means adding a new kind value rather than a new
 * field.
 */
package deferred;

import com.dortalor.sdk.ik_sdk.ads6.AdCallbackForwarder;
import com.dortalor.sdk.ik_sdk.ads6.AdDisplayHelper;
import com.dortalor.sdk.ik_sdk.ads6.AdLoader2;
import com.dortalor.sdk.ik_sdk.ads6.InterstitialShowCoroutine;
import com.dortalor.sdk.ik_sdk.ads6.LabelAdLoader;
import com.dortalor.sdk.ik_sdk.ads6.LoadResultListener;
import com.dortalor.sdk.ik_sdk.ads6.ScreenAdListener;
import com.dortalor.sdk.ik_sdk.ads6.ScreenAdsListener;
import com.dortalor.sdk.ik_sdk.ads6.ShowInterAdCoroutine;
import com.dortalor.sdk.ik_sdk.ads7.AppOpenAdCallbackWrapper;
import com.dortalor.sdk.ik_sdk.loader2.AdLoaderRegistry;

import kotlin.jvm.functions.Function0;

public final class StringCall implements Function0 {
    /**
     * The same key goes to every target; it is not checked here, so a null reaches the callee as
     * is.
     */
    public final String key;
    /**
     * Kinds 0 to 28 have their own case; any other value runs the default,
     * AppOpenAdCallbackWrapper.describeReadyState.
     */
    public final int kind;

    public StringCall(String str, int i) {
        this.kind = i;
        this.key = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Groups: 0 to 3 AdLoader2, 4 to 7 AdCallbackForwarder, 8 to 12 ShowInterAdCoroutine, 13
        // and 14 LabelAdLoader, 16 to 19 ScreenAdsListener, 20 to 22 InterstitialShowCoroutine, 24
        // and 25 ScreenAdListener, 27 onward AppOpenAdCallbackWrapper.
        switch (this.kind) {
            case 0:
                return AdLoader2.getAdUnit(this.key);
            case 1:
                return AdLoader2.loadAd(this.key);
            case 2:
                return AdLoader2.showAd(this.key);
            case 3:
                return AdLoader2.preloadAd(this.key);
            case 4:
                return AdCallbackForwarder.buildShowFailLog(this.key);
            case 5:
                return AdCallbackForwarder.buildShowedLog(this.key);
            case 6:
                return AdCallbackForwarder.buildShowTimeoutLog(this.key);
            case 7:
                return AdCallbackForwarder.buildDismissLog(this.key);
            case 8:
                return ShowInterAdCoroutine.buildPremiumErrorLog(this.key);
            case 9:
                return ShowInterAdCoroutine.buildStartShowLog(this.key);
            case 10:
                return ShowInterAdCoroutine.buildNoScreenIdLog(this.key);
            case 11:
                return ShowInterAdCoroutine.buildNotValidAdsLog(this.key);
            case 12:
                return ShowInterAdCoroutine.getScreenId(this.key);
            case 13:
                return LabelAdLoader.describeLoaded(this.key);
            case 14:
                return LabelAdLoader.describeLoadFail(this.key);
            case 15:
                return LoadResultListener.describeLoaded(this.key);
            case 16:
                return ScreenAdsListener.describeShowed(this.key);
            case 17:
                return ScreenAdsListener.describeShowFail(this.key);
            case 18:
                return ScreenAdsListener.describeShowTimeout(this.key);
            case 19:
                return ScreenAdsListener.describeDismiss(this.key);
            case 20:
                return InterstitialShowCoroutine.buildPremiumMessage(this.key);
            case 21:
                return InterstitialShowCoroutine.buildStartMessage(this.key);
            case 22:
                return InterstitialShowCoroutine.identity(this.key);
            case 23:
                return AdDisplayHelper.resolve(this.key);
            case 24:
                return ScreenAdListener.screenShowedMessage(this.key);
            case 25:
                return ScreenAdListener.dismissedMessage(this.key);
            case 26:
                return AdLoaderRegistry.getLoader(this.key);
            case 27:
                return AppOpenAdCallbackWrapper.describeReady(this.key);
            case 28:
                return AppOpenAdCallbackWrapper.describeDismiss(this.key);
            default:
                return AppOpenAdCallbackWrapper.describeReadyState(this.key);
        }
    }
}
