/*
 * Adapts an ad failure callback of type Function1 to one of four static failure handlers,
 * forwarding the IKAdError it receives together with values captured when it was built. The kind
 * picks the handler and also fixes how the untyped source, owner and detail fields are cast, so
 * each kind must be constructed with objects of the matching types. Kinds 0 and 1 carry a
 * CompletableDeferred as source, while kinds 2 and 3 carry an AdEventReporter.
 */
package ad.task;

import com.dortalor.android.sdk.data.dto.pub.IKAdError;
import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd;
import com.dortalor.sdk.ik_sdk.ads2.AdLoadAdapter;
import com.dortalor.sdk.ik_sdk.ads2.AppOpenShowCoroutine;
import com.dortalor.sdk.ik_sdk.ads2.ConversationObserver;
import com.dortalor.sdk.ik_sdk.ads2.InterstitialAdManager;
import com.dortalor.sdk.ik_sdk.banner.AdLoadListener;
import com.dortalor.sdk.ik_sdk.banner.NativeShowCallback;
import com.dortalor.sdk.ik_sdk.tracking.AdEventReporter;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;

public final class AdErrorHandlerCall implements Function1 {
    /**
     * Routes 0 to NativeShowCallback, 1 to AdLoadListener, 2 to AppOpenShowCoroutine, and every
     * other value to ConversationObserver.
     */
    public final int switching_field;
    public final String mAdFormat;
    public final Object source;
    public final Object detail;
    public final Object owner;

    public AdErrorHandlerCall(int kind, String adFormat, Object source, Object owner, Object detail) {
        this.switching_field = kind;
        this.source = source;
        this.mAdFormat = adFormat;
        this.owner = owner;
        this.detail = detail;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.switching_field) {
            case 0:
                return NativeShowCallback.failWithError((CompletableDeferred) this.source, (NativeShowCallback) this.owner, this.mAdFormat, (String) this.detail, (IKAdError) value);
            case 1:
                return AdLoadListener.failLoad((CompletableDeferred) this.source, (AdLoadListener) this.owner, this.mAdFormat, (String) this.detail, (IKAdError) value);
            case 2:
                return AppOpenShowCoroutine.onShowFailed((AdLoadAdapter) this.source, (IKSdkBaseLoadedAd) this.owner, (AdEventReporter) this.detail, this.mAdFormat, (IKAdError) value);
            default:
                return ConversationObserver.onShowFailed((InterstitialAdManager) this.source, (AdEventReporter) this.owner, this.mAdFormat, (IKSdkBaseLoadedAd) this.detail, (IKAdError) value);
        }
    }

    /**
     * Shortcut for kind 2 that stores the adapter as source, the loaded ad as owner and the
     * reporter as detail, which is the order case 2 casts them in, even though the parameters
     * arrive in a different order.
     */
    public AdErrorHandlerCall(AdLoadAdapter adLoadAdapter, AdEventReporter reporter, String adFormat, IKSdkBaseLoadedAd loadedAd) {
        this.switching_field = 2;
        this.source = adLoadAdapter;
        this.owner = loadedAd;
        this.detail = reporter;
        this.mAdFormat = adFormat;
    }
}
