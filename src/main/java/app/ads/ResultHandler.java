/*
 * Adapts three one-argument callbacks into one Kotlin function type, casting the held target and
 * the incoming argument to the types each branch needs.
 */
package app.ads;

import com.dortalor.sdk.ik_sdk.config.k;
import com.dortalor.sdk.ik_sdk.startup.q1_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableDeferred;

public final class ResultHandler implements Function1 {

    // Selects which handler invoke() runs
    public final int kind;

    public final Object target;

    public ResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return k.a((k) this.target, (String) obj);
            case 1:
                return q1_2.a((String) this.target, (Pair) obj);
            // The default completes the held deferred with the received boolean; the unboxing
            // first throws NullPointerException on a null argument.
            default:
                ((Boolean) obj).booleanValue();
                ((CompletableDeferred) this.target).complete((Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}
