/*
 * Wraps the fallback comparator, which puts Triples with a larger second component first. On a tie
 * it compares the ad priority of each Triple's third component, which must be an IKAdUnitDto,
 * again highest first.
 */
package com.dortalor.sdk.ik_sdk.banner2;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class TripleSecondDescFallbackTieBreakComparator implements Comparator {
    public final TripleSecondDescFallbackComparator baseComparator;

    public TripleSecondDescFallbackTieBreakComparator(TripleSecondDescFallbackComparator comparator) {
        this.baseComparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        int iCompare = this.baseComparator.compare(t, u);
        if (iCompare == 0) {
            Object ad = ((Triple) u).getThird();
            Integer adPriority = ((IKAdUnitDto) ad).getAdPriority();
            // A missing priority counts as 0, so it ties with an explicit 0 and loses to any
            // positive value.
            if (adPriority == null) {
                adPriority = 0;
            }
            Object ad2 = ((Triple) t).getThird();
            Integer adPriority2 = ((IKAdUnitDto) ad2).getAdPriority();
            if (adPriority2 == null) {
                adPriority2 = 0;
            }
            // Comparing u before t gives descending order. With t at 2 and u at 4 the result is
            // positive, so u sorts first.
            iCompare = ComparisonsKt.compareValues(adPriority, adPriority2);
        }
        return iCompare;
    }
}
