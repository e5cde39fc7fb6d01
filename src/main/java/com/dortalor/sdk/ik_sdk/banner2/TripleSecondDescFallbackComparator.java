package com.dortalor.sdk.ik_sdk.banner2;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

/**
 * Compares Triples by second component with the arguments swapped, so the larger value comes
 * first. A null second value ranks lowest and ends up last.
 */
public final class TripleSecondDescFallbackComparator implements Comparator {
    public TripleSecondDescFallbackComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        Comparable second = (Comparable) ((Triple) u).getSecond();
        Comparable second2 = (Comparable) ((Triple) t).getSecond();
        return ComparisonsKt.compareValues(second, second2);
    }
}
