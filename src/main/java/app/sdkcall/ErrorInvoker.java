/*
 * Binds one IKAdError to one of twenty-four static SDK calls that take it, and exposes the pair as
 * a no-argument function. Invoke passes the stored error to the call chosen by kind and returns
 * its result.
 */
package app.sdkcall;

import com.dortalor.android.sdk.data.dto.pub.IKAdError;
import com.dortalor.sdk.ik_sdk.ads5.s;
import com.dortalor.sdk.ik_sdk.ads5.t;
import com.dortalor.sdk.ik_sdk.ads5.u0_2;
import com.dortalor.sdk.ik_sdk.ads5.x_2;
import com.dortalor.sdk.ik_sdk.ads6.j0_2;
import com.dortalor.sdk.ik_sdk.loader2.d1_2;
import com.dortalor.sdk.ik_sdk.loader2.e0_2;
import com.dortalor.sdk.ik_sdk.loader2.i0_2;
import com.dortalor.sdk.ik_sdk.loader2.j1_2;
import com.dortalor.sdk.ik_sdk.loader2.o0_2;
import com.dortalor.sdk.ik_sdk.loader2.p0_2;
import com.dortalor.sdk.ik_sdk.loader2.p1_2;
import com.dortalor.sdk.ik_sdk.loader2.q;
import com.dortalor.sdk.ik_sdk.loader2.q1_2;
import com.dortalor.sdk.ik_sdk.loader2.u1_2;
import com.dortalor.sdk.ik_sdk.loader2.v;
import com.dortalor.sdk.ik_sdk.loader2.z_2;
import com.dortalor.sdk.ik_sdk.ads7.w_2;
import com.dortalor.sdk.ik_sdk.reward.d_2;
import com.dortalor.sdk.ik_sdk.reward.e;
import com.dortalor.sdk.ik_sdk.ads8.n0_2;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of several SDK functions with an {@link IKAdError}, chosen by {@code kind}.
 */
public final class ErrorInvoker implements Function0 {
	public final int kind;
	/**
	 * Held unchanged and handed to the chosen call on every invoke.
	 */
	public final IKAdError error;

	/**
	 * The constructor takes the error first and the kind second, the reverse of the field order.
	 */
	public ErrorInvoker(IKAdError error, int kind) {
		this.kind = kind;
		this.error = error;
	}

	@Override
	public Object invoke() {
		// Case 9 and the default reach classes named j0_2 and s in other packages. They use fully
		// qualified names because the simple names j0_2 and s already refer to the imported
		// classes.
		switch (kind) {
			case 0: return s.a(error);
			case 1: return t.a(error);
			case 2: return u0_2.a(error);
			case 3: return x_2.b(error);
			case 4: return x_2.a(error);
			case 5: return j0_2.a(error);
			case 6: return d1_2.a(error);
			case 7: return e0_2.a(error);
			case 8: return i0_2.a(error);
			case 9: return com.dortalor.sdk.ik_sdk.s.j0_2.a(error);
			case 10: return j1_2.a(error);
			case 11: return o0_2.a(error);
			case 12: return p0_2.a(error);
			case 13: return p1_2.a(error);
			case 14: return q.a(error);
			case 15: return q1_2.a(error);
			case 16: return u1_2.a(error);
			case 17: return v.a(error);
			case 18: return z_2.a(error);
			case 19: return w_2.a(error);
			case 20: return d_2.a(error);
			case 21: return e.a(error);
			case 22: return n0_2.a(error);
			// Any kind outside 0 to 22 ends here, for example 23 or -1.
			default: return com.dortalor.sdk.ik_sdk.a.s.a(error);
		}
	}
}
