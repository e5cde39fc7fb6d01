/*
 * Zero-argument deferred call that routes three captured values to one of six static helpers
 * chosen by kind. The helpers cover banner load-error and show-start descriptions, an AdManager
 * action description, a show notification, and purchase-success actions for two billing listener
 * types. The untyped field and payload are cast per kind, so the values stored must match the
 * kind.
 */
package ad.task;

import com.dortalor.sdk.ik_sdk.listener.BillingListener;
import callback.BillingListener2;
import callback.ShowEventListener;

import com.dortalor.android.sdk.billing.dto.PurchaseInfo;
import com.dortalor.android.sdk.data.dto.pub.IKAdError;
import com.dortalor.android.sdk.data.dto.pub.IKAdFormat;
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto;
import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.BannerLoadCoroutine;
import com.dortalor.sdk.ik_sdk.banner.ShowBannerCoroutine;
import com.dortalor.sdk.ik_sdk.banner.WidgetAdListener2;
import com.dortalor.sdk.ik_sdk.billing.BillingCallbackAdapter;
import com.dortalor.sdk.ik_sdk.billing.PurchaseListenerAdapter;

import kotlin.jvm.functions.Function0;

public final class AdFormatErrorCall implements Function0 {
    public final int switching_field;
    /**
     * Holds an IKAdFormat for kinds 0, 1 and 3, an AdManager for kind 2, and a billing listener
     * for kinds 4 and up.
     */
    public final Object field;
    public final String name;
    /**
     * Holds an IKAdError, a widget detail, a Function0 action, a ShowEventListener or a
     * PurchaseInfo depending on kind; kind 3 is the one case where the listener sits here and the
     * format sits in field.
     */
    public final Object payload;

    /**
     * General constructor; kinds 0, 1, 4 and 5 are built this way, and kind 2 or 3 can be too if
     * the argument types match their casts.
     */
    public AdFormatErrorCall(Object field, String name, Object payload, int kind) {
        this.switching_field = kind;
        this.field = field;
        this.name = name;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 4 and any value from 5 up differ only in listener type: kind 4 casts field to
        // BillingListener, and the rest cast it to BillingListener2.
        switch (this.switching_field) {
            case 0:
                return BannerLoadCoroutine.describeLoadError((IKAdFormat) this.field, this.name, (IKAdError) this.payload);
            case 1:
                return ShowBannerCoroutine.describeShowStart((IKAdFormat) this.field, this.name, (IKSdkProdWidgetDetailDto) this.payload);
            case 2:
                return AdManager.describeAction(this.name, (AdManager) this.field, (Function0) this.payload);
            case 3:
                return WidgetAdListener2.notifyShowed((ShowEventListener) this.payload, (IKAdFormat) this.field, this.name);
            case 4:
                return PurchaseListenerAdapter.onPurchaseSuccessAction((BillingListener) this.field, this.name, (PurchaseInfo) this.payload);
            default:
                return BillingCallbackAdapter.onPurchaseSuccessAction((BillingListener2) this.field, this.name, (PurchaseInfo) this.payload);
        }
    }

    /**
     * Fixes kind 2; the action is stored as payload and passed to AdManager.describeAction after
     * the name and the manager.
     */
    public AdFormatErrorCall(String name, AdManager adManager, Function0 action) {
        this.switching_field = 2;
        this.name = name;
        this.field = adManager;
        this.payload = action;
    }

    /**
     * Fixes kind 3 and swaps slots, so the listener goes to payload and the format goes to field.
     */
    public AdFormatErrorCall(ShowEventListener listener, IKAdFormat adFormat, String name) {
        this.switching_field = 3;
        this.payload = listener;
        this.field = adFormat;
        this.name = name;
    }
}
