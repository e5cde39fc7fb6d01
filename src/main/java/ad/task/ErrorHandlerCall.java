/*
 * Wraps a failure callback of type Function1, so when invoked with an error it forwards three
 * captured values and that error to one of ten static handlers chosen by kind. Kinds 0 to 8 each
 * pair a listener object with two strings and an IKAdError, covering native, widget, banner and
 * generic ad listeners. The default kind has a different shape: it passes an AtomicBoolean, an
 * Activity and an InitCallback, and treats the argument as a Throwable.
 */
package ad.task;

import android.app.Activity;

import com.dortalor.android.sdk.data.dto.pub.IKAdError;
import com.dortalor.sdk.ik_sdk.ads8.AnalyticsProvider;
import com.dortalor.sdk.ik_sdk.ads8.InitCallback;
import com.dortalor.sdk.ik_sdk.banner.AdCallback;
import com.dortalor.sdk.ik_sdk.banner.AdEventListener;
import com.dortalor.sdk.ik_sdk.banner.AdListener2;
import com.dortalor.sdk.ik_sdk.banner.BannerAdListener;
import com.dortalor.sdk.ik_sdk.banner.NativeAdListener;
import com.dortalor.sdk.ik_sdk.banner.NativeAdShowHandler;
import com.dortalor.sdk.ik_sdk.banner.NativeBannerAdListener;
import com.dortalor.sdk.ik_sdk.banner.WidgetAdListener;
import com.dortalor.sdk.ik_sdk.banner.WidgetAdListener2;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class ErrorHandlerCall implements Function1 {
    public final int switching_field;
    /**
     * Cast per kind to the listener whose static helper receives it; for the default kind, it must
     * be an AtomicBoolean instead.
     */
    public final Object target;
    public final Object argument;
    /**
     * For kinds 0 to 8, both argument and extra must be Strings; for the default kind, they must
     * be an Activity and an InitCallback, or the cast throws ClassCastException when invoked.
     */
    public final Object extra;

    public ErrorHandlerCall(int kind, Object target, Object argument, Object extra) {
        this.switching_field = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The value is cast to IKAdError for kinds 0 to 8 and to Throwable otherwise; a null value
        // passes every cast, so what happens on null is decided by the handler.
        switch (this.switching_field) {
            case 0:
                return NativeAdListener.reportShowFail((NativeAdListener) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 1:
                return WidgetAdListener.retryShowFail((WidgetAdListener) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 2:
                return AdEventListener.reportFailure((AdEventListener) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 3:
                return AdListener2.reportShowFail((AdListener2) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 4:
                return BannerAdListener.reportFailure((BannerAdListener) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 5:
                return AdCallback.reportFailure((AdCallback) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 6:
                return WidgetAdListener2.notifyError((WidgetAdListener2) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 7:
                return NativeBannerAdListener.notifyLoadError((NativeBannerAdListener) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            case 8:
                return NativeAdShowHandler.forwardShowFailed((NativeAdShowHandler) this.target, (String) this.argument, (String) this.extra, (IKAdError) value);
            // Any kind of 9 or more, or below 0, lands here.
            default:
                return AnalyticsProvider.handleInitFailure((AtomicBoolean) this.target, (Activity) this.argument, (InitCallback) this.extra, (Throwable) value);
        }
    }
}
