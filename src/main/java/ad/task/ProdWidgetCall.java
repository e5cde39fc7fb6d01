/*
 * Deferred shown-report call that, when invoked, passes the ad manager, two screen names, an extra
 * message, a show listener and a widget detail to one of three static reportShown helpers. The
 * kind also decides which concrete listener type the stored ShowEventListener is cast to.
 */
package ad.task;

import callback.ShowEventListener;

import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto;
import com.dortalor.sdk.ik_sdk.banner.AdListener2;
import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.AdShowListener;
import com.dortalor.sdk.ik_sdk.banner.AdShowListener2;
import com.dortalor.sdk.ik_sdk.banner.NativeAdListener;
import com.dortalor.sdk.ik_sdk.banner.ShowListener;
import com.dortalor.sdk.ik_sdk.banner.WidgetAdListener;

import kotlin.jvm.functions.Function0;

public final class ProdWidgetCall implements Function0 {
    public final int switching_field;
    public final AdManager adManager;
    /**
     * Stored as the base ShowEventListener but cast per kind: ShowListener for 0, AdShowListener
     * for 1, and AdShowListener2 otherwise; a listener of another type fails with
     * ClassCastException only when invoke runs.
     */
    public final ShowEventListener showListener;
    public final IKSdkProdWidgetDetailDto widgetDetail;
    public final String screenName;
    public final String extraMessage;
    public final String mScreenName;

    /**
     * The parameter order matches the helpers' argument order, with kind last; screenName precedes
     * mScreenName in both.
     */
    public ProdWidgetCall(AdManager adManager, String screenName, String mScreenName, String extraMessage, ShowEventListener showListener, IKSdkProdWidgetDetailDto widgetDetail, int kind) {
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
        // Kinds 0 and 1 are the only explicit cases, so 2 and every other int go to AdListener2.
        switch (this.switching_field) {
            case 0:
                return NativeAdListener.reportShown(this.adManager, this.screenName, this.mScreenName, this.extraMessage, (ShowListener) this.showListener, this.widgetDetail);
            case 1:
                return WidgetAdListener.reportShown(this.adManager, this.screenName, this.mScreenName, this.extraMessage, (AdShowListener) this.showListener, this.widgetDetail);
            default:
                return AdListener2.reportShown(this.adManager, this.screenName, this.mScreenName, this.extraMessage, (AdShowListener2) this.showListener, this.widgetDetail);
        }
    }
}
