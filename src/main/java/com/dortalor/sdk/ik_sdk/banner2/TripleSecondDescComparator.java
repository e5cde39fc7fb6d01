/*
 * Sorts Triples by second component in descending order. compareValues puts nulls last, and the
 * values must be Comparable with each other.
 */
package com.dortalor.sdk.ik_sdk.banner2;

import java.util.Comparator;

import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class TripleSecondDescComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object u) {
        Comparable second = (Comparable) ((Triple) u).getSecond();
        Comparable second2 = (Comparable) ((Triple) t).getSecond();
        return ComparisonsKt.compareValues(second, second2);
    }
}
