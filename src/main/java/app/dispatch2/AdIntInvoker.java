package app.dispatch2;

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd;
import com.dortalor.sdk.ik_sdk.loader.f_2;
import com.dortalor.sdk.ik_sdk.loader.v;

import kotlin.jvm.functions.Function1;

/**
 * Calls one of two SDK functions with a stored int and the given ad, chosen by {@code mode}.
 */
public final class AdIntInvoker implements Function1 {
    public final int mode;
    public final int adId;

    /**
     * Parameter order is (adId, mode); two int arguments passed in swapped order compile fine but
     * pick the wrong branch.
     */
    public AdIntInvoker(int adId, int mode) {
        this.mode = mode;
        this.adId = adId;
    }

    @Override
    public Object invoke(Object p1) {
        switch (mode) {
            case 0: return f_2.a(adId, (IKSdkBaseLoadedAd) p1);
            // Any mode other than 0 lands here.
            default: return v.a(adId, (IKSdkBaseLoadedAd) p1);
        }
    }
}
