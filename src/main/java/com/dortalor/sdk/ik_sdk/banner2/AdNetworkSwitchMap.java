/*
 * Fills a table that maps each AdNetwork constant's ordinal to a case number from 1 (AD_MOB) to 4
 * (AD_FAIR_BID). Lookups can then use a small fixed value instead of the enum's own order.
 */
package com.dortalor.sdk.ik_sdk.banner2;

import com.dortalor.android.sdk.data.dto.AdNetwork;

public abstract class AdNetworkSwitchMap {
    public static final int[] $SwitchMap$com$dortalor$android$sdk$data$dto$AdNetwork;

    static {
        int[] iArr = new int[AdNetwork.values().length];
        // A listed constant missing from AdNetwork at run time raises NoSuchFieldError, which is
        // swallowed so the other entries are still filled.
        try {
            iArr[AdNetwork.AD_MOB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AdNetwork.AD_MANAGER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[AdNetwork.AD_MAX.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[AdNetwork.AD_FAIR_BID.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        $SwitchMap$com$dortalor$android$sdk$data$dto$AdNetwork = iArr;
    }
}
