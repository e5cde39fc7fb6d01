/*
 * Captures everything needed to finish a load or a show for a deferred result and, when invoked,
 * hands it all to one static completion helper. Kind 0 goes to NativeShowCallback.completeShow,
 * and any other kind goes to AdLoadListener.completeLoad. Both helpers receive the same eight
 * values in the same order, so the two kinds differ only in which helper runs.
 */
package ad.task;

import callback.ShowEventListener;

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd;
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto;
import com.dortalor.sdk.ik_sdk.banner.AdLoadListener;
import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.NativeShowCallback;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CompletableDeferred;

public final class DeferredLoadCall implements Function0 {
    public final int switching_field;
    public final String extraMessage;
    public final IKSdkBaseLoadedAd loadedAd;
    public final AdManager adManager;
    public final ShowEventListener showListener;
    public final IKSdkProdWidgetDetailDto widgetDetail;
    public final CompletableDeferred deferred;
    public final String mScreenName;
    /**
     * screenName and mScreenName are separate values; the constructor takes screenName before
     * mScreenName, and invoke passes them on in that same order.
     */
    public final String screenName;

    /**
     * The kind arrives last; 0 and the default are the only branches, so any nonzero kind
     * completes a load.
     */
    public DeferredLoadCall(CompletableDeferred deferred, IKSdkBaseLoadedAd loadedAd, AdManager adManager, String screenName, String mScreenName, String extraMessage, ShowEventListener showListener, IKSdkProdWidgetDetailDto widgetDetail, int kind) {
        this.switching_field = kind;
        this.deferred = deferred;
        this.loadedAd = loadedAd;
        this.adManager = adManager;
        this.screenName = screenName;
        this.mScreenName = mScreenName;
        this.extraMessage = extraMessage;
        this.showListener = showListener;
        this.widgetDetail = widgetDetail;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return NativeShowCallback.completeShow(this.deferred, this.loadedAd, this.adManager, this.screenName, this.mScreenName, this.extraMessage, this.showListener, this.widgetDetail);
            default:
                return AdLoadListener.completeLoad(this.deferred, this.loadedAd, this.adManager, this.screenName, this.mScreenName, this.extraMessage, this.showListener, this.widgetDetail);
        }
    }
}
