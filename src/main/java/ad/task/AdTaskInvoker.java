/*
 * Carries a placement string and an ad error with an integer kind, so that one Function0 class can
 * stand for fourteen different callbacks. invoke forwards the stored pair to the static a method
 * of the class that kind selects and returns that method's result unchanged. The fields are final,
 * so each instance always calls the same target.
 */
package ad.task;

import com.dortalor.android.sdk.data.dto.pub.IKAdError;
import com.dortalor.sdk.ik_sdk.ads.a0_2;
import com.dortalor.sdk.ik_sdk.ads.b0_2;
import com.dortalor.sdk.ik_sdk.ads.d0_2;
import com.dortalor.sdk.ik_sdk.ads.t;
import com.dortalor.sdk.ik_sdk.banner.z_2;
import com.dortalor.sdk.ik_sdk.ads6.a2_2;
import com.dortalor.sdk.ik_sdk.ads6.z0_2;
import com.dortalor.sdk.ik_sdk.ads7.h0_2;
import com.dortalor.sdk.ik_sdk.reward.a1_2;
import com.dortalor.sdk.ik_sdk.reward.c0_2;
import com.dortalor.sdk.ik_sdk.reward.i1_2;
import com.dortalor.sdk.ik_sdk.reward.m0_2;

import kotlin.jvm.functions.Function0;

public final class AdTaskInvoker implements Function0 {
    /**
     * 0 to 12 each select one class in invoke; any other value, including a negative one, falls
     * through to t.
     */
    public final int kind;
    public final String placement;
    public final IKAdError error;

    /**
     * The argument order differs from the field order: kind is the last argument.
     */
    public AdTaskInvoker(String placement, IKAdError error, int kind) {
        this.kind = kind;
        this.placement = placement;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Every branch passes the same two fields in the same order, and only the receiving class
        // changes.
        switch (this.kind) {
            case 0: return z_2.a(this.placement, this.error);
            case 1: return a2_2.a(this.placement, this.error);
            case 2: return com.dortalor.sdk.ik_sdk.q.q.a(this.placement, this.error);
            case 3: return z0_2.a(this.placement, this.error);
            case 4: return h0_2.a(this.placement, this.error);
            case 5: return a1_2.a(this.placement, this.error);
            case 6: return c0_2.a(this.placement, this.error);
            case 7: return i1_2.a(this.placement, this.error);
            case 8: return m0_2.a(this.placement, this.error);
            case 9: return a0_2.a(this.placement, this.error);
            case 10: return b0_2.a(this.placement, this.error);
            case 11: return com.dortalor.sdk.ik_sdk.a.c0_2.a(this.placement, this.error);
            case 12: return d0_2.a(this.placement, this.error);
            default: return t.a(this.placement, this.error);
        }
    }
}
