/*
 * Orders IKAdapterDto items by show priority in descending order. Priorities 2, 6 and null sort as
 * 6, 2, null.
 */
package com.dortalor.sdk.ik_sdk.loader;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdapterShowPriorityOrderer implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        return ComparisonsKt.compareValues(((IKAdapterDto) u).getShowPriority(), ((IKAdapterDto) t).getShowPriority());
    }
}
