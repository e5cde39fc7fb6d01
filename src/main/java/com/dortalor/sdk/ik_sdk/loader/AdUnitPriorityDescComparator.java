/*
 * Orders IKAdUnitDto items by ad priority, highest first, because u is compared to t. A null
 * priority ranks lowest under compareValues and sorts last.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdUnitPriorityDescComparator implements Comparator {
    public AdUnitPriorityDescComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKAdUnitDto) u).getAdPriority(), ((IKAdUnitDto) t).getAdPriority());
    }
}
