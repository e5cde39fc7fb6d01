/*
 * Sorts Triples by second component, largest first, using the wrapped comparator. Ties are broken
 * by the ad priority of the IKAdUnitDto in the third slot, with the higher priority first.
 */
package com.dortalor.sdk.ik_sdk.banner2;

import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class TripleSecondDescTieBreakComparator implements Comparator {
    public final TripleSecondDescComparator baseComparator;

    public TripleSecondDescTieBreakComparator(TripleSecondDescComparator baseComparator) {
        this.baseComparator = baseComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        int iCompare = this.baseComparator.compare(t, u);
        if (iCompare == 0) {
            Object ad2 = ((Triple) u).getThird();
            Integer adPriority = ((IKAdUnitDto) ad2).getAdPriority();
            // A null priority is replaced by 0 before comparing, so an unset priority ties with
            // priority 0.
            if (adPriority == null) {
                adPriority = 0;
            }
            Object ad3 = ((Triple) t).getThird();
            Integer adPriority2 = ((IKAdUnitDto) ad3).getAdPriority();
            if (adPriority2 == null) {
                adPriority2 = 0;
            }
            // Swapping the arguments makes higher priorities sort earlier. For example, t at 1 and
            // u at 6 gives a positive result, placing u ahead.
            iCompare = ComparisonsKt.compareValues(adPriority, adPriority2);
        }
        return iCompare;
    }
}
