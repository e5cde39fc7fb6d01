/*
 * Wraps a shared Ref.BooleanRef as a no-argument function. Kind 0 passes it to e0_2.a and any
 * other kind passes it to k1.a, returning that result.
 */
package lambdas

import com.dortalor.sdk.ik_sdk.ads.e0_2
import com.dortalor.sdk.ik_sdk.billing.k1
import kotlin.jvm.internal.Ref

class FlagFunction(
    private val flag: Ref.BooleanRef,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> e0_2.a(flag)
            else -> k1.a(flag)
        }
    }
}
