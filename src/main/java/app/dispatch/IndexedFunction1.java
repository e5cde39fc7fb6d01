/*
 * A Kotlin Function1 that sends its one argument to one of thirty static helpers chosen by the
 * index O fixed at construction. Each branch first casts the argument to the type that helper
 * takes, so the index also fixes what type the caller must pass. The case labels are not in
 * numeric order, so find an index by its label and not by its position.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

/**
 * {@link Function1} whose {@link #invoke} forwards its argument to the
 * static helper selected by {@link #O}.
 */
public final class IndexedFunction1 implements Function1 {

    /** Selects which helper {@link #invoke} calls. */
    public final int O;

    /**
     * Creates a new indexed Function1 adapter.
     *
     * @param index selects the helper that is called
     */
    public IndexedFunction1(int index) {
        // O is final, so the helper and the expected argument type stay the same for the life of
        // the instance.
        O = index;
    }

    /**
     * Forwards the argument to the selected helper.
     *
     * @param arg the incoming value
     * @return    the helper's result
     */
    @Override
    public Object invoke(Object arg) {
        // Each branch casts arg before the call. A value of the wrong type for the index throws
        // ClassCastException at that cast, while null passes any cast and reaches the helper.
        switch (O) {
            case 4:
                return com.dortalor.sdk.ik_sdk.h.s1_2.a(
                        (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder) arg);

            // Indices 9 and 10 both call o.e.a, but 10 casts to List and 9 to IKSdkBaseLoadedAd,
            // so Java overload resolution binds each to a different method by the cast type.
            case 10:
                return com.dortalor.sdk.ik_sdk.o.e.a(
                        (java.util.List) arg);

            // Index 12 and index 13 work the same way on o.t.a, with IKSdkBaseLoadedAd for 12 and
            // List for 13. Index 14 calls o.t.b instead.
            case 12:
                return com.dortalor.sdk.ik_sdk.o.t.a(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);

            case 13:
                return com.dortalor.sdk.ik_sdk.o.t.a(
                        (java.util.List) arg);

            case 14:
                return com.dortalor.sdk.ik_sdk.o.t.b(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);

            // Indices 18 to 23 form pairs on three classes, and each pair calls method a and then
            // b with the same SDKAdPriorityDto. Indices 27 and 28, 5 and 6, and 7 and 8 follow the
            // same pattern.
            case 18:
                return com.dortalor.sdk.ik_sdk.p.q1_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 19:
                return com.dortalor.sdk.ik_sdk.p.q1_2.b(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 20:
                return com.dortalor.sdk.ik_sdk.p.t0_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 21:
                return com.dortalor.sdk.ik_sdk.p.t0_2.b(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 22:
                return com.dortalor.sdk.ik_sdk.p.w_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 23:
                return com.dortalor.sdk.ik_sdk.p.w_2.b(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);

            // Indices 24 to 26 each take a String but call three different classes, using methods
            // d, b and b.
            case 24:
                return com.dortalor.sdk.ik_sdk.q.a1_2.d(
                        (String) arg);

            case 25:
                return com.dortalor.sdk.ik_sdk.q.l1.b(
                        (String) arg);

            case 26:
                return com.dortalor.sdk.ik_sdk.q.s1_2.b(
                        (String) arg);

            case 27:
                return com.dortalor.sdk.ik_sdk.q.u1_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 28:
                return com.dortalor.sdk.ik_sdk.q.u1_2.b(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);

            // Indices 2 and 3 both call f0.q1_2.a. A String selects one overload and a kotlin.Pair
            // selects the other.
            case 2:
                return com.dortalor.sdk.ik_sdk.f0.q1_2.a(
                        (String) arg);
            case 3:
                return com.dortalor.sdk.ik_sdk.f0.q1_2.a(
                        (kotlin.Pair) arg);

            // Indices 0 and 1 also take a String, sent to f0.a0_2 and f0.i.
            case 0:
                return com.dortalor.sdk.ik_sdk.f0.a0_2.a(
                        (String) arg);

            case 1:
                return com.dortalor.sdk.ik_sdk.f0.i.a(
                        (String) arg);

            case 5:
                return com.dortalor.sdk.ik_sdk.n.n0_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 6:
                return com.dortalor.sdk.ik_sdk.n.n0_2.b(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);

            case 11:
                return com.dortalor.sdk.ik_sdk.o.s.a(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);

            case 7:
                return com.dortalor.sdk.ik_sdk.n.r1_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);
            case 8:
                return com.dortalor.sdk.ik_sdk.n.r1_2.b(
                        (com.dortalor.android.sdk.data.dto.sdk.SDKAdPriorityDto) arg);

            case 9:
                return com.dortalor.sdk.ik_sdk.o.e.a(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);

            // Indices 15 and 16 call methods a and b of o.u_2 with the same IKSdkBaseLoadedAd.
            case 15:
                return com.dortalor.sdk.ik_sdk.o.u_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);
            case 16:
                return com.dortalor.sdk.ik_sdk.o.u_2.b(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);
            case 17:
                return com.dortalor.sdk.ik_sdk.o.w_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);

            // Any unlisted index, such as 29 or -1, lands here and casts arg to IKSdkBaseLoadedAd.
            default:
                return com.dortalor.sdk.ik_sdk.s.g_2.a(
                        (com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd) arg);
        }
    }
}
