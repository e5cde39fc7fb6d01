/*
 * Sorts IKAdapterDto items by show priority, highest first. Priorities 1, 5 and null come out as
 * 5, 1, null, since null ranks lowest.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdapterShowPriorityArranger implements Comparator {
    public AdapterShowPriorityArranger() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKAdapterDto) u).getShowPriority(), ((IKAdapterDto) t).getShowPriority());
    }
}
