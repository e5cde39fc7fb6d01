/*
 * Deferred call holding two untyped values that, when invoked, are cast for one of six static
 * helpers picked by kind. Kinds 0 to 2 produce widget show-start and adapter descriptions, and
 * kinds 3 to 5 handle billing errors.
 */
package ad.task;

import com.dortalor.sdk.ik_sdk.listener.BillingListener;
import callback.BillingListener2;

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBillingErrorCode;
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto;
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto;
import com.dortalor.sdk.ik_sdk.ads6.AdLoadLambda;
import com.dortalor.sdk.ik_sdk.billing.BillingCallbackAdapter;
import com.dortalor.sdk.ik_sdk.billing.PurchaseCallbackAdapter;
import com.dortalor.sdk.ik_sdk.billing.PurchaseListenerAdapter;
import com.dortalor.sdk.ik_sdk.banner.WidgetAdShowCoroutine;
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager;

import kotlin.jvm.functions.Function0;

public final class SdkRequestCall implements Function0 {
    public final int switching_field;
    /**
     * Holds a String for kinds 0, 2 and 3, the AdLoadManager for kind 1, and a billing listener
     * for kinds 4 and up.
     */
    public final Object field;
    /**
     * Holds an IKSdkProdWidgetDetailDto for kind 0, an IKAdapterDto for kinds 1 and 2, and an
     * IKSdkBillingErrorCode for kinds 3 and above.
     */
    public final Object argument;

    public SdkRequestCall(int kind, Object field, Object argument) {
        this.switching_field = kind;
        this.field = field;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 1 and 2 both describe an adapter; they differ in whether the first value is the
        // manager instance or a String.
        switch (this.switching_field) {
            case 0:
                return WidgetAdShowCoroutine.startShowMessage((String) this.field, (IKSdkProdWidgetDetailDto) this.argument);
            case 1:
                return AdLoadManager.describeAdapter((AdLoadManager) this.field, (IKAdapterDto) this.argument);
            case 2:
                return AdLoadLambda.describeAdapter((String) this.field, (IKAdapterDto) this.argument);
            case 3:
                return PurchaseCallbackAdapter.purchaseMultipleTimeErrorMessage((String) this.field, (IKSdkBillingErrorCode) this.argument);
            case 4:
                // Kind 4 expects a BillingListener, while kind 5 and any unmatched kind expect a
                // BillingListener2, the same split AdFormatErrorCall uses for purchase success.
                return PurchaseListenerAdapter.onBillingErrorAction((BillingListener) this.field, (IKSdkBillingErrorCode) this.argument);
            default:
                return BillingCallbackAdapter.onBillingErrorAction((BillingListener2) this.field, (IKSdkBillingErrorCode) this.argument);
        }
    }
}
