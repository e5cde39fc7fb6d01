/*
 * Names every ad format the SDK handles, with the lowercase name the remote config and tracking
 * use for it.
 */
package com.dortalor.android.sdk.data.dto.pub

/** Ad formats; [value] is the name used in the remote config and in tracking. */
enum class IKAdFormat(val value: String) {
    OPEN("open"),
    INTER("inter"),
    REWARD("reward"),
    /**
     * Its name is "rewarded_inter", the same key the backup configuration looks up.
     */
    REWARD_INTER("rewarded_inter"),
    BANNER("banner"),
    BANNER_INLINE("banner_inline"),
    BANNER_COLLAPSE("banner_collapse"),
    BANNER_COLLAPSE_C1("banner_collapse_c1"),
    BANNER_COLLAPSE_C2("banner_collapse_c2"),
    BANNER_COLLAPSE_C1_BN("banner_collapse_c1_bn"),
    BANNER_COLLAPSE_C1_IL("banner_collapse_c1_il"),
    NATIVE("native"),
    NATIVE_BANNER("native_banner"),
    NATIVE_FULL("native_full"),
    MREC("mrec"),
}
