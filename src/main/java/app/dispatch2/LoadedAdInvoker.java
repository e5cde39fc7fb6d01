package app.dispatch2;

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd;
import com.dortalor.sdk.ik_sdk.loader.e1_2;

import kotlin.jvm.functions.Function1;

/**
 * Calls one of several SDK functions with a stored ad and the given ad, chosen by {@code kind}.
 */
public final class LoadedAdInvoker implements Function1 {
    public final int kind;
    public final IKSdkBaseLoadedAd ad;

    public LoadedAdInvoker(int kind, IKSdkBaseLoadedAd ad) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0: return e1_2.a(ad, (IKSdkBaseLoadedAd) p1);
            case 1: return e1_2.b(ad, (IKSdkBaseLoadedAd) p1);
            // Every kind except 0 and 1 reaches c.
            default: return e1_2.c(ad, (IKSdkBaseLoadedAd) p1);
        }
    }
}
