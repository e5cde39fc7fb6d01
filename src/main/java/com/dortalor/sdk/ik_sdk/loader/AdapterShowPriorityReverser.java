/*
 * Sorts adapters in reverse natural order of show priority, so the largest comes first. Priorities
 * 1, 4 and null sort as 4, 1, null.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdapterShowPriorityReverser implements Comparator {
    public AdapterShowPriorityReverser() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKAdapterDto) u).getShowPriority(), ((IKAdapterDto) t).getShowPriority());
    }
}
