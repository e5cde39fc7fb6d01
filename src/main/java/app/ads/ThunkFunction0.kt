/*
 * Packages one argument with an integer selector so that a single deferred call can be passed
 * around as a zero-argument function. Calling it casts the stored argument to the type the chosen
 * branch expects and hands it to that branch's target, returning whatever the target returns. Both
 * fields are fixed at construction, so repeated calls on one instance always take the same branch.
 */
package app.ads

import android.app.Activity
import app.ads.lifecycle.LifecycleAdManager
import com.dortalor.sdk.ik_sdk.listener.AdsListener
import com.dortalor.sdk.ik_sdk.listener.DataListener
import com.adjust.sdk.AdjustAttribution
import com.dortalor.android.sdk.activity.IKInterAdH5Activity
import com.dortalor.android.sdk.activity.IkmInterAdActivity
import com.dortalor.android.sdk.activity.IkmInterBackUpAdActivity
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBackupAdDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseCustomDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerCollapseDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkBannerInlineDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkCustomNCLDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkHp5Dto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkNativeFullScreenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkOpenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdOpenDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdRewardDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkRewardInterDto
import com.dortalor.sdk.ik_sdk.config.k
import com.dortalor.sdk.ik_sdk.startup.q1_2
import com.dortalor.sdk.ik_sdk.startup.s0_2
import com.dortalor.sdk.ik_sdk.config2.a1_2
import com.dortalor.sdk.ik_sdk.config2.c1_2
import com.dortalor.sdk.ik_sdk.config2.d1_2
import com.dortalor.sdk.ik_sdk.config2.e1_2
import com.dortalor.sdk.ik_sdk.config2.f1_2
import com.dortalor.sdk.ik_sdk.config2.g1_2
import com.dortalor.sdk.ik_sdk.config2.h1_2
import com.dortalor.sdk.ik_sdk.config2.h_2
import com.dortalor.sdk.ik_sdk.config2.m0_2
import com.dortalor.sdk.ik_sdk.config2.o0_2
import com.dortalor.sdk.ik_sdk.config2.p0_2
import com.dortalor.sdk.ik_sdk.config2.q0_2
import com.dortalor.sdk.ik_sdk.config2.r0_2
import com.dortalor.sdk.ik_sdk.config2.t0_2
import com.dortalor.sdk.ik_sdk.config2.x0
import com.dortalor.sdk.ik_sdk.config2.y0_2
import com.dortalor.sdk.ik_sdk.config2.z0_2
import com.dortalor.sdk.ik_sdk.banner2.j
import com.dortalor.sdk.ik_sdk.ads8.l0_2
import io.playgap.sdk.InitError
import kotlin.jvm.internal.Ref

/** Runs one of several deferred SDK calls, chosen by [kind], on [arg]. */
class ThunkFunction0(
    val arg: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Selectors 0 to 28 each have their own branch. Every other value, negatives included, reaches
     * the last branch, which expects an InitError. A selector paired with an argument of the wrong
     * type, or with null, fails at the cast before any target runs.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> k.a(arg as k)
        1 -> q1_2.c(arg as Activity)
        2 -> s0_2.a(arg as AdjustAttribution)
        // Runs the function stored in the shared reference at most once per assignment. The slot
        // is cleared after the call, so a second invoke on the same reference finds null and does
        // nothing. If the stored function throws, the clearing line is skipped and the slot keeps
        // its value.
        3 -> {
            val ref = arg as Ref.ObjectRef<(() -> Any?)?>
            ref.element?.invoke()
            ref.element = null
            // Yields Unit, not the stored function's result.
            Unit
        }
        4 -> a1_2.a(arg as IKSdkBannerInlineDto)
        5 -> c1_2.a(arg as IKSdkInterDto)
        6 -> d1_2.a(arg as IKSdkNativeDto)
        7 -> e1_2.a(arg as IKSdkNativeFullScreenDto)
        8 -> f1_2.a(arg as IKSdkOpenDto)
        9 -> g1_2.a(arg as IKSdkRewardDto)
        10 -> h_2.a(arg as DataListener)
        11 -> h1_2.a(arg as IKSdkRewardInterDto)
        12 -> m0_2.a(arg as IKSdkHp5Dto)
        13 -> o0_2.a(arg as IKSdkCustomNCLDto)
        14 -> p0_2.a(arg as IKSdkProdOpenDto)
        15 -> q0_2.a(arg as IKSdkProdRewardDto)
        16 -> r0_2.a(arg as IKSdkProdWidgetDto)
        17 -> t0_2.a(arg as IKSdkBackupAdDto)
        18 -> x0.a(arg as IKSdkBannerDto)
        19 -> y0_2.a(arg as IKSdkBannerCollapseDto)
        20 -> z0_2.a(arg as IKSdkBannerCollapseCustomDto)
        // Selectors 21 to 23 build a new LifecycleAdManager from the activity's lifecycle instead
        // of passing the activity on, so each invoke creates a separate instance.
        21 -> LifecycleAdManager((arg as IKInterAdH5Activity).lifecycle)
        22 -> LifecycleAdManager((arg as IkmInterAdActivity).lifecycle)
        23 -> LifecycleAdManager((arg as IkmInterBackUpAdActivity).lifecycle)
        24 -> j.a(arg as IKSdkProdWidgetDetailDto)
        // Unlike the other branches, the argument here has the same type as the class whose a is
        // called.
        25 -> com.dortalor.sdk.ik_sdk.o.e1_2.a(arg as com.dortalor.sdk.ik_sdk.o.e1_2)
        26 -> com.dortalor.sdk.ik_sdk.q.a1_2.a(arg as com.dortalor.sdk.ik_sdk.q.z0_2)
        27 -> l0_2.a(arg as AdsListener)
        28 -> com.dortalor.sdk.ik_sdk.z.l0_2.a(arg as com.dortalor.sdk.ik_sdk.z.p0_2)
        else -> com.dortalor.sdk.ik_sdk.d0.f_2.a(arg as InitError)
    }
}
