/*
 * Dispatches to one of thirty no-argument static SDK calls. The kind fixed at construction chooses
 * which one invoke makes, and its result is returned as is.
 */
package app.sdkcall;

import com.dortalor.sdk.ik_sdk.ads5.r1_2;
import com.dortalor.sdk.ik_sdk.ads5.s;
import com.dortalor.sdk.ik_sdk.ads5.t;
import com.dortalor.sdk.ik_sdk.ads5.u0_2;
import com.dortalor.sdk.ik_sdk.ads5.x_2;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several no-argument SDK functions, chosen by {@code kind}.
 */
public final class AdNoArgInvoker implements Function0 {
	public final int kind;

	public AdNoArgInvoker(int kind) {
		this.kind = kind;
	}

	@Override
	public Object invoke() {
		// Kinds 0 through 28 each have their own call. Any other value, such as 29 or a negative
		// number, goes to x_2.z.
		switch (kind) {
			case 0: return r1_2.A();
			case 1: return r1_2.B();
			case 2: return r1_2.z();
			case 3: return r1_2.o();
			case 4: return r1_2.p();
			case 5: return r1_2.n();
			case 6: return r1_2.v();
			case 7: return r1_2.w();
			case 8: return s.a();
			case 9: return t.a();
			case 10: return u0_2.B();
			case 11: return u0_2.A();
			case 12: return u0_2.w();
			case 13: return u0_2.x();
			case 14: return u0_2.q();
			case 15: return u0_2.o();
			case 16: return u0_2.n();
			case 17: return u0_2.p();
			case 18: return u0_2.r();
			case 19: return u0_2.s();
			case 20: return u0_2.u();
			case 21: return u0_2.v();
			case 22: return u0_2.t();
			case 23: return u0_2.y();
			case 24: return u0_2.z();
			case 25: return u0_2.C();
			case 26: return x_2.E();
			case 27: return x_2.B();
			case 28: return x_2.D();
			default: return x_2.z();
		}
	}
}
