/*
 * Ranks adapters by show priority, highest first, by swapping the arguments. Priorities 5, null
 * and 9 come out as 9, 5, null.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdapterShowPriorityRanking implements Comparator {
    public AdapterShowPriorityRanking() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKAdapterDto) u).getShowPriority(), ((IKAdapterDto) t).getShowPriority());
    }
}
