/*
 * Lets one Kotlin no-argument function class stand for thirty different static calls across
 * several SDK packages. The int given at construction fixes which call invoke makes and whose
 * result it returns. No state beyond that selector is kept, so an instance repeats the same call
 * every time it runs.
 */
package app.ads;

import com.dortalor.sdk.ik_sdk.config.e0_2;
import com.dortalor.sdk.ik_sdk.config.j;
import com.dortalor.sdk.ik_sdk.config.k;
import com.dortalor.sdk.ik_sdk.startup.i;
import com.dortalor.sdk.ik_sdk.startup.p1_2;
import com.dortalor.sdk.ik_sdk.startup.q1_2;
import com.dortalor.sdk.ik_sdk.startup.r1_2;
import com.dortalor.sdk.ik_sdk.startup.s0_2;
import com.dortalor.sdk.ik_sdk.startup.u0_2;
import com.dortalor.sdk.ik_sdk.banner.f1_2;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0 {

    // Selects which supplier invoke() delegates to
    public final int kind;

    /**
     * Values 0 through 28 each map to their own branch; any other value, negatives included, uses
     * the final default.
     */
    public ConfigSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.dortalor.sdk.ik_sdk.f.b_2.a();
            case 1:
                // Kind 1 is the only branch that passes an argument, a fixed multi-line string
                // literal whose newlines and escaped backslashes are part of the value.
                return e0_2.a(".\n ___    _  __    ___    __  __   _____      ____    ____    _  __\n|_ _|  | |/ /   / _ \\  |  \\/  | | ____|    / ___|  |  _ \\  | |/ /\n | |   | ' /   / /_\\ \\ | |\\/| | |  _|      \\___ \\  | | | | | ' / \n | |   | . \\   |  _  | | |  | | | |___      ___) | | |_| | | . \\ \n|___|  |_|\\_\\  |_| |_| |_|  |_| |_____|    |____/  |____/  |_|\\_\\\n.");
            case 2:
                return e0_2.d();
            case 3:
                return e0_2.e();
            case 4:
                return e0_2.b();
            case 5:
                return j.a();
            case 6:
                return k.b();
            case 7:
                return k.c();
            case 8:
                return k.d();
            case 9:
                return k.a();
            case 10:
                // This i is the startup package class imported above, not the config2 class of the
                // same short name used by other suppliers in this package.
                return i.a();
            case 11:
                return p1_2.b();
            case 12:
                return p1_2.a();
            case 13:
                return q1_2.d();
            case 14:
                return q1_2.e();
            case 15:
                return q1_2.f();
            case 16:
                return q1_2.g();
            case 17:
                return q1_2.h();
            case 18:
                return q1_2.i();
            case 19:
                return q1_2.j();
            case 20:
                return q1_2.k();
            case 21:
                return q1_2.l();
            case 22:
                return r1_2.d();
            case 23:
                return r1_2.f();
            case 24:
                return r1_2.b();
            case 25:
                return s0_2.a();
            case 26:
                return s0_2.b();
            case 27:
                return u0_2.a();
            case 28:
                return u0_2.b();
            default:
                // Every kind outside 0 to 28 reaches this call, so a new case needs a number that
                // does not collide with the existing ones.
                return f1_2.a();
        }
    }
}
