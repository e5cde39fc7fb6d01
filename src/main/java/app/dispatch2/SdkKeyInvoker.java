package app.dispatch2;

import com.dortalor.sdk.ik_sdk.loader.e1_2;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of two SDK functions with an owner and a key, chosen by {@code kind}.
 */
public final class SdkKeyInvoker implements Function0 {
    public final e1_2 owner;
    public final String key;
    public final int kind;

    public SdkKeyInvoker(e1_2 owner, String key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke() {
        // Only kind 0 calls a; every other value, such as 1 or -1, calls b with the same owner and
        // key.
        switch (kind) {
            case 0: return e1_2.a(owner, key);
            default: return e1_2.b(owner, key);
        }
    }
}
