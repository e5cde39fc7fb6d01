/*
 * Captures an exception and a selector so a Kotlin no-argument function can later hand that
 * exception to one of four static calls.
 */
package app.ads;

import com.dortalor.sdk.ik_sdk.config2.i;
import com.dortalor.sdk.ik_sdk.config2.q1_2;

import kotlin.jvm.functions.Function0;

public final class ExceptionSupplier implements Function0 {

    // Selects which supplier invoke() delegates to
    public final int kind;

    public final Exception exception;

    public ExceptionSupplier(Exception exc, int i) {
        this.kind = i;
        this.exception = exc;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.dortalor.sdk.ik_sdk.f.b_2.a(this.exception);
            case 1:
                return com.dortalor.sdk.ik_sdk.h.b_2.a(this.exception);
            case 2:
                return i.a(this.exception);
            default:
                // Kinds other than 0, 1 or 2 come here; q1_2 is the config2 class, not the startup
                // one.
                return q1_2.a(this.exception);
        }
    }
}
