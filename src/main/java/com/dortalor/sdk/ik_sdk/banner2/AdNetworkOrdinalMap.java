/*
 * Builds a table that maps each AdNetwork ordinal to a fixed case number, AD_MOB 1 through
 * AD_FAIR_BID 4. Code can then branch on these numbers however the enum constants are ordered.
 */
package com.dortalor.sdk.ik_sdk.banner2;

import com.dortalor.android.sdk.data.dto.AdNetwork;

public abstract class AdNetworkOrdinalMap {
    public static final int[] $SwitchMap$com$dortalor$android$sdk$data$dto$AdNetwork;

    static {
        // The table is sized to the whole enum, so any constant not listed here keeps the default
        // 0.
        int[] iArr = new int[AdNetwork.values().length];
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
