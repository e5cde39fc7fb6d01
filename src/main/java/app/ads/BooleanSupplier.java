/*
 * Captures a boolean and a selector so a Kotlin no-argument function can later pass that boolean
 * to one of three static calls.
 */
package app.ads;

import com.dortalor.sdk.ik_sdk.config2.i;

import kotlin.jvm.functions.Function0;

public final class BooleanSupplier implements Function0 {

    // Selects which supplier invoke() delegates to
    public final int kind;

    public final boolean flag;

    public BooleanSupplier(boolean flag, int i) {
        this.kind = i;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.dortalor.sdk.ik_sdk.f.c_2.a(this.flag);
            case 1:
                return i.a(this.flag);
            // Any kind other than 0 or 1, negatives included, takes this branch.
            default:
                return com.dortalor.sdk.ik_sdk.a.f_2.a(this.flag);
        }
    }
}
