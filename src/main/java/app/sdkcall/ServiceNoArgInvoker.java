/*
 * Turns one of thirty no-argument static SDK calls into a Function0 instance. The kind given at
 * construction picks the call, and invoke returns that call's result unchanged.
 */
package app.sdkcall;

import com.dortalor.sdk.ik_sdk.ads5.x_2;
import com.dortalor.sdk.ik_sdk.ads6.a1_2;
import com.dortalor.sdk.ik_sdk.ads6.c0_2;
import com.dortalor.sdk.ik_sdk.ads6.d2_2;
import com.dortalor.sdk.ik_sdk.ads6.i0_2;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several no-argument SDK functions, chosen by {@code kind}.
 */
public final class ServiceNoArgInvoker implements Function0 {
	public final int kind;

	public ServiceNoArgInvoker(int kind) {
		this.kind = kind;
	}

	@Override
	public Object invoke() {
		// Cases 0 to 13 all reach x_2, and cases 14 onward spread over a1_2, c0_2, d2_2 and i0_2.
		// Any kind above 28 or below 0 runs i0_2.h.
		switch (kind) {
			case 0: return x_2.A();
			case 1: return x_2.p();
			case 2: return x_2.r();
			case 3: return x_2.o();
			case 4: return x_2.n();
			case 5: return x_2.q();
			case 6: return x_2.s();
			case 7: return x_2.C();
			case 8: return x_2.x();
			case 9: return x_2.y();
			case 10: return x_2.t();
			case 11: return x_2.v();
			case 12: return x_2.w();
			case 13: return x_2.u();
			case 14: return a1_2.a();
			case 15: return a1_2.b();
			case 16: return c0_2.a();
			case 17: return c0_2.b();
			case 18: return d2_2.q();
			case 19: return d2_2.p();
			case 20: return d2_2.o();
			case 21: return d2_2.r();
			case 22: return d2_2.v();
			case 23: return d2_2.u();
			case 24: return d2_2.w();
			case 25: return d2_2.x();
			case 26: return d2_2.s();
			case 27: return i0_2.a();
			case 28: return i0_2.g();
			default: return i0_2.h();
		}
	}
}
