/*
 * Sorts ad units by ad priority in descending order. Priorities 2, 9 and null come out as 9, 2,
 * null, because compareValues ranks null lowest.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdUnitPriorityDescSorter implements Comparator {
    public AdUnitPriorityDescSorter() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKAdUnitDto) u).getAdPriority(), ((IKAdUnitDto) t).getAdPriority());
    }
}
