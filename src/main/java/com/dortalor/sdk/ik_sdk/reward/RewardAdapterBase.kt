/*
 * Base for reward adapters: sets adType to "reward" and fixes fullName as adType, underscore, ad
 * format.
 */
package com.dortalor.sdk.ik_sdk.reward

import com.dortalor.android.sdk.data.dto.AdNetwork
import com.dortalor.sdk.ik_sdk.loader.AdLoadManager

abstract class RewardAdapterBase(
    adNetwork: AdNetwork
) : AdLoadManager(adNetwork) {

    init { adType = "reward" }

    final override fun fullName(): String = "${adType}_${getAdFormat()}"
}
