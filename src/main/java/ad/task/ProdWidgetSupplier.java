/*
 * Shown-report call for banner, callback, native banner and native show handlers that, when
 * invoked, copies its six captured values into locals and passes them unchanged to one of four
 * static helpers picked by kind. Unlike ProdWidgetCall, it passes the listener as the base
 * ShowEventListener type without a cast, so no branch can fail on the listener's concrete type.
 */
package ad.task;

import callback.ShowEventListener;

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto;
import com.dortalor.sdk.ik_sdk.banner.AdCallback;
import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.BannerAdListener;
import com.dortalor.sdk.ik_sdk.banner.NativeAdShowHandler;
import com.dortalor.sdk.ik_sdk.banner.NativeBannerAdListener;

import kotlin.jvm.functions.Function0;

public final class ProdWidgetSupplier implements Function0 {
    public final int switching_field;
    public final AdManager adManager;
    public final ShowEventListener showListener;
    public final IKSdkProdWidgetDetailDto widgetDetail;
    public final String screenName;
    public final String extraMessage;
    public final String mScreenName;

    public ProdWidgetSupplier(AdManager adManager, String screenName, String mScreenName, String extraMessage, ShowEventListener showListener, IKSdkProdWidgetDetailDto widgetDetail, int kind) {
        this.switching_field = kind;
        this.adManager = adManager;
        this.screenName = screenName;
        this.mScreenName = mScreenName;
        this.extraMessage = extraMessage;
        this.showListener = showListener;
        this.widgetDetail = widgetDetail;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reading the fields once into locals keeps each branch a plain call with the same
        // argument list; the values cannot change in between because every field is final.
        int kind = this.switching_field;
        ShowEventListener showListener = this.showListener;
        IKSdkProdWidgetDetailDto widgetDetail = this.widgetDetail;
        AdManager adManager = this.adManager;
        String screenName = this.screenName;
        String mScreenName = this.mScreenName;
        String extraMessage = this.extraMessage;
        switch (kind) {
            // Kind 0 goes to BannerAdListener, 1 to AdCallback, and 2 to NativeBannerAdListener,
            // while 3 and any other value go to NativeAdShowHandler.
            case 0:
                return BannerAdListener.reportShown(adManager, screenName, mScreenName, extraMessage, showListener, widgetDetail);
            case 1:
                return AdCallback.reportShown(adManager, screenName, mScreenName, extraMessage, showListener, widgetDetail);
            case 2:
                return NativeBannerAdListener.reportLoadedAndShow(adManager, screenName, mScreenName, extraMessage, showListener, widgetDetail);
            default:
                return NativeAdShowHandler.notifyShown(adManager, screenName, mScreenName, extraMessage, showListener, widgetDetail);
        }
    }
}
