/*
 * A Kotlin Function0 that holds an IKAdError and, when invoked, hands it to one of thirty static
 * calls chosen by the integer O fixed at construction. The chosen helper's return value becomes
 * the result of invoke.
 */
package app.dispatch;

import com.dortalor.android.sdk.data.dto.pub.IKAdError;

import kotlin.jvm.functions.Function0;

/**
 * {@link Function0} that passes a stored {@link IKAdError} to the static
 * helper selected by an index.
 */
public final class ErrorSupplier implements Function0 {

    /** Selects which helper {@link #invoke()} calls. */
    public final int O;

    /** The error passed to the helper. */
    public final IKAdError error;

    /**
     * Constructs an ErrorSupplier.
     *
     * @param error the error passed to the helper
     * @param index selects the helper that is called
     */
    public ErrorSupplier(IKAdError error, int index) {
        // Both fields are final and set only here, so an instance always makes the same call with
        // the same error, and calling invoke again repeats that call.
        O = index;
        this.error = error;
    }

    @Override
    public Object invoke() {
        // The index is never range-checked: any value outside 0 to 28 reaches the default branch,
        // so O = 29 and O = -1 both end up calling p.r1_2.a.
        switch (O) {
            case 0:
                // The stored error goes to the helper as is, with no null check in this class, and
                // the helper's result is returned unchanged.
                return com.dortalor.sdk.ik_sdk.f0.p1_2.a(error);
            case 1:
                return com.dortalor.sdk.ik_sdk.g0.f1_2.a(error);
            case 2:
                return com.dortalor.sdk.ik_sdk.g0.h2_2.a(error);
            case 3:
                return com.dortalor.sdk.ik_sdk.g0.j0_2.a(error);
            case 4:
                return com.dortalor.sdk.ik_sdk.g0.q0_2.a(error);
            case 5:
                return com.dortalor.sdk.ik_sdk.g0.x0.a(error);
            case 6:
                return com.dortalor.sdk.ik_sdk.n.d0_2.a(error);
            case 7:
                return com.dortalor.sdk.ik_sdk.n.d1_2.a(error);
            case 8:
                return com.dortalor.sdk.ik_sdk.n.e.a(error);
            case 9:
                return com.dortalor.sdk.ik_sdk.n.e0_2.a(error);
            case 10:
                return com.dortalor.sdk.ik_sdk.n.i0_2.a(error);
            case 11:
                return com.dortalor.sdk.ik_sdk.n.j0_2.a(error);
            case 12:
                return com.dortalor.sdk.ik_sdk.n.j1_2.a(error);
            case 13:
                return com.dortalor.sdk.ik_sdk.n.k0_2.a(error);
            case 14:
                return com.dortalor.sdk.ik_sdk.n.n1_2.a(error);
            case 15:
                return com.dortalor.sdk.ik_sdk.n.o0_2.a(error);
            // Indices 15 and 16 reach the same class o0_2 but call its two different methods, a
            // for 15 and b for 16.
            case 16:
                return com.dortalor.sdk.ik_sdk.n.o0_2.b(error);
            case 17:
                return com.dortalor.sdk.ik_sdk.n.o1_2.a(error);
            case 18:
                return com.dortalor.sdk.ik_sdk.n.s1_2.a(error);
            case 19:
                return com.dortalor.sdk.ik_sdk.n.y_2.a(error);
            case 20:
                return com.dortalor.sdk.ik_sdk.o.z1_2.a(error);
            case 21:
                return com.dortalor.sdk.ik_sdk.p.h1_2.a(error);
            case 22:
                return com.dortalor.sdk.ik_sdk.p.k0_2.a(error);
            case 23:
                return com.dortalor.sdk.ik_sdk.p.m.a(error);
            case 24:
                return com.dortalor.sdk.ik_sdk.p.m1_2.a(error);
            case 25:
                return com.dortalor.sdk.ik_sdk.p.n1_2.a(error);
            case 26:
                return com.dortalor.sdk.ik_sdk.p.p0_2.a(error);
            case 27:
                return com.dortalor.sdk.ik_sdk.p.q0_2.a(error);
            case 28:
                return com.dortalor.sdk.ik_sdk.p.r.a(error);
            default:
                // Index 28 and every unlisted index end at the last two branches, so adding a new
                // case must take a value that is not yet listed, or it will quietly replace part
                // of the default's range.
                return com.dortalor.sdk.ik_sdk.p.r1_2.a(error);
        }
    }
}
