/*
 * Orders Triples by the base comparator, which puts larger second components first. When that
 * ties, it falls back to the third component's ad priority, again highest first.
 */
package com.dortalor.sdk.ik_sdk.banner2;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class AdUnitTieBreakComparator implements Comparator {
    public final TripleSecondDescBaseComparator baseComparator;

    public AdUnitTieBreakComparator(TripleSecondDescBaseComparator baseComparator) {
        this.baseComparator = baseComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        int iCompare = this.baseComparator.compare(t, u);
        if (iCompare == 0) {
            Object ad2 = ((Triple) u).getThird();
            Integer adPriority = ((IKAdUnitDto) ad2).getAdPriority();
            // A null priority is treated as 0, so a unit with priority 5 sorts ahead of one with
            // no priority.
            if (adPriority == null) {
                adPriority = 0;
            }
            Object ad = ((Triple) t).getThird();
            Integer adPriority2 = ((IKAdUnitDto) ad).getAdPriority();
            if (adPriority2 == null) {
                adPriority2 = 0;
            }
            // u's priority is compared first, which reverses the order. With t at 3 and u at 7 the
            // result is positive, so u comes before t.
            iCompare = ComparisonsKt.compareValues(adPriority, adPriority2);
        }
        return iCompare;
    }
}
