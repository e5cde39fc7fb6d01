/*
 * Orders loaded ads by ad priority, highest first. Priorities 2, 7 and null sort as 7, 2, null.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LoadedAdPriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKSdkBaseLoadedAd) u).getAdPriority(), ((IKSdkBaseLoadedAd) t).getAdPriority());
    }
}
