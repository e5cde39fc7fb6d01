/*
 * Captures a long and a selector so a Kotlin no-argument function can later pass that long to one
 * of five static calls.
 */
package app.ads;

import com.dortalor.sdk.ik_sdk.config.d0_2;
import com.dortalor.sdk.ik_sdk.banner.j2;
import com.dortalor.sdk.ik_sdk.ads8.e0_2;

import kotlin.jvm.functions.Function0;

public final class LongSupplier implements Function0 {

    // Selects which supplier invoke() delegates to
    public final int kind;

    public final long value;

    public LongSupplier(long value, int i) {
        this.kind = i;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return d0_2.a(this.value);
            case 1:
                // Kinds 1 to 3 all go to the banner package's j2 class, each through a different
                // method.
                return j2.a(this.value);
            case 2:
                return j2.b(this.value);
            case 3:
                return j2.c(this.value);
            default:
                return e0_2.a(this.value);
        }
    }
}
