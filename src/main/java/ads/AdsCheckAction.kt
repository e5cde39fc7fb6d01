/*
 * Runs one of two handlers with two shared boolean refs and a list, choosing by kind: 0 picks the
 * first, any other value the second.
 */
package ads

import com.dortalor.sdk.ik_sdk.billing.p1_2
import kotlin.jvm.internal.Ref

class AdsCheckAction(private val firstFlag: Ref.BooleanRef, private val secondFlag: Ref.BooleanRef, private val adList: List<*>, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> p1_2.a(firstFlag, secondFlag, adList)
            else -> p1_2.b(firstFlag, secondFlag, adList)
        }
    }
}
