package app.dispatch;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passes the Mobile Ads initialization status on to the SDK helper.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // The status is passed on unchanged, and the helper's result is not used.
        com.dortalor.sdk.ik_sdk.f0.y0_2.a(status);
    }
}
