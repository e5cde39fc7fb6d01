package app.dispatch2;

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd;
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto;
import com.dortalor.sdk.ik_sdk.loader.k;
import com.dortalor.sdk.ik_sdk.loader.m;

import kotlin.jvm.functions.Function1;

/**
 * Calls one of two SDK functions with an {@link IKAdUnitDto} and the given ad, chosen by
 * {@code kind}.
 */
public final class AdUnitInvoker implements Function1 {
    public final int kind;
    public final IKAdUnitDto unit;

    public AdUnitInvoker(IKAdUnitDto unit, int kind) {
        this.kind = kind;
        this.unit = unit;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0: return k.a(unit, (IKSdkBaseLoadedAd) p1);
            // Every kind except 0 calls m.a with the stored unit.
            default: return m.a(unit, (IKSdkBaseLoadedAd) p1);
        }
    }
}
