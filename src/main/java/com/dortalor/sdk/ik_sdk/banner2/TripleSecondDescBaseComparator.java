/*
 * Orders Triples by their second component, largest first, by comparing u's value to t's.
 * compareValues ranks null lowest, so a null second component sorts last.
 */
package com.dortalor.sdk.ik_sdk.banner2;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class TripleSecondDescBaseComparator implements Comparator {
    public TripleSecondDescBaseComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        Comparable second = (Comparable) ((Triple) u).getSecond();
        Comparable second2 = (Comparable) ((Triple) t).getSecond();
        return ComparisonsKt.compareValues(second, second2);
    }
}
