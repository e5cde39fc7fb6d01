/*
 * Captures a string and a selector so a Kotlin no-argument function can later turn that string
 * into a result. Most kinds pass it to one of many static calls, while kinds 10 to 15 build a
 * short message in place. Each instance holds only these two final fields, so invoke repeats the
 * same work every time.
 */
package app.ads;

import com.dortalor.sdk.ik_sdk.config.k;
import com.dortalor.sdk.ik_sdk.startup.u0_2;
import com.dortalor.sdk.ik_sdk.startup.z1_2;
import com.dortalor.sdk.ik_sdk.banner.a0_2;
import com.dortalor.sdk.ik_sdk.banner.j2;
import com.dortalor.sdk.ik_sdk.banner.z_2;
import com.dortalor.sdk.ik_sdk.config2.i;
import com.dortalor.sdk.ik_sdk.config2.i1_2;
import com.dortalor.sdk.ik_sdk.config2.s0_2;
import com.dortalor.sdk.ik_sdk.ads6.a1_2;
import com.dortalor.sdk.ik_sdk.ads6.a2_2;
import com.dortalor.sdk.ik_sdk.ads6.d2_2;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {

    // Selects which supplier invoke() delegates to
    public final int kind;

    public final String text;

    /**
     * Any kind outside 0 to 28, negatives included, falls to the final default branch.
     */
    public StringSupplier(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return k.a(this.text);
            case 1:
                return u0_2.a(this.text);
            case 2:
                return z1_2.b(this.text);
            case 3:
                return a0_2.a(this.text);
            case 4:
                return a0_2.b(this.text);
            case 5:
                return a0_2.c(this.text);
            case 6:
                return a0_2.d(this.text);
            case 7:
                return j2.a(this.text);
            case 8:
                return z_2.b(this.text);
            case 9:
                return z_2.a(this.text);
            case 10:
                // Kinds 10, 11, 12, 14 and 15 all hand the same helper a builder seeded with the
                // screen prefix, the captured string and the start-run suffix.
                return android.support.v4.media.a_2.y(new StringBuilder("screen = "), this.text, " start run");
            case 11:
                return android.support.v4.media.a_2.y(new StringBuilder("screen = "), this.text, " start run");
            case 12:
                return android.support.v4.media.a_2.y(new StringBuilder("screen = "), this.text, " start run");
            case 13:
                // Kind 13 alone builds its message by plain concatenation with a different prefix;
                // a null text gives screenName=null.
                return "screenName=" + this.text;
            case 14:
                return android.support.v4.media.a_2.y(new StringBuilder("screen = "), this.text, " start run");
            case 15:
                return android.support.v4.media.a_2.y(new StringBuilder("screen = "), this.text, " start run");
            case 16:
                // This i is the config2 class, not the startup one imported by ConfigSupplier.
                return i.a(this.text);
            case 17:
                return i1_2.a(this.text);
            case 18:
                return s0_2.a(this.text);
            case 19:
                // Fully qualified because u0_2 already names the startup class imported above.
                return com.dortalor.sdk.ik_sdk.h.u0_2.a(this.text);
            case 20:
                return a1_2.e(this.text);
            case 21:
                return a1_2.a(this.text);
            case 22:
                return a1_2.b(this.text);
            case 23:
                return a1_2.c(this.text);
            case 24:
                return a2_2.d(this.text);
            case 25:
                return a2_2.c(this.text);
            case 26:
                return a2_2.b(this.text);
            case 27:
                return a2_2.a(this.text);
            case 28:
                return d2_2.d(this.text);
            default:
                return d2_2.e(this.text);
        }
    }
}
