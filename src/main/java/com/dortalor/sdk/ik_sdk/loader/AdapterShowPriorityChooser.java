/*
 * Orders adapters by descending show priority by comparing u to t. For example, priorities 3, 8
 * and null sort as 8, 3, null.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdapterShowPriorityChooser implements Comparator {
    public AdapterShowPriorityChooser() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKAdapterDto) u).getShowPriority(), ((IKAdapterDto) t).getShowPriority());
    }
}
