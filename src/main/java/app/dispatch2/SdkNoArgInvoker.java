/*
 * Lets one Function0 class stand for thirty different no-argument static SDK calls. The kind fixed
 * at construction picks which call invoke makes, and that call's result is returned unchanged.
 */
package app.dispatch2;

import com.dortalor.sdk.ik_sdk.loader.t1_2;
import com.dortalor.sdk.ik_sdk.loader.z1_2;
import com.dortalor.sdk.ik_sdk.ads5.h1_2;
import com.dortalor.sdk.ik_sdk.ads5.i1_2;
import com.dortalor.sdk.ik_sdk.ads5.k0_2;
import com.dortalor.sdk.ik_sdk.ads5.l0_2;
import com.dortalor.sdk.ik_sdk.ads5.m;
import com.dortalor.sdk.ik_sdk.ads5.m1_2;
import com.dortalor.sdk.ik_sdk.ads5.n;
import com.dortalor.sdk.ik_sdk.ads5.n1_2;
import com.dortalor.sdk.ik_sdk.ads5.p0_2;
import com.dortalor.sdk.ik_sdk.ads5.q0_2;
import com.dortalor.sdk.ik_sdk.ads5.r;
import com.dortalor.sdk.ik_sdk.ads5.r1_2;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several no-argument SDK functions, chosen by {@code kind}.
 */
public final class SdkNoArgInvoker implements Function0 {
    /**
     * Values 0 through 28 map to their own call. Any other value runs the default branch, so an
     * out-of-range kind selects r1_2.y without any error.
     */
    public final int kind;

    public SdkNoArgInvoker(int kind) {
        // Kind is final, so a given instance makes the same call on every invoke.
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // For example, kind 6 calls i1_2.c, and kinds 29, -1 and 100 all call r1_2.y.
        switch (kind) {
            case 0: return t1_2.a();
            case 1: return t1_2.b();
            case 2: return z1_2.b();
            case 3: return z1_2.a();
            case 4: return h1_2.a();
            case 5: return i1_2.b();
            case 6: return i1_2.c();
            case 7: return i1_2.d();
            case 8: return i1_2.a();
            case 9: return k0_2.a();
            case 10: return l0_2.b();
            case 11: return l0_2.c();
            case 12: return l0_2.d();
            case 13: return l0_2.a();
            case 14: return m.a();
            case 15: return m1_2.a();
            case 16: return n.b();
            case 17: return n.c();
            case 18: return n.a();
            case 19: return n1_2.a();
            case 20: return p0_2.a();
            case 21: return q0_2.a();
            case 22: return r.a();
            case 23: return r1_2.x();
            case 24: return r1_2.r();
            case 25: return r1_2.t();
            case 26: return r1_2.u();
            case 27: return r1_2.s();
            case 28: return r1_2.q();
            default: return r1_2.y();
        }
    }
}
