package app.dispatch;

import app.ads.ResultHandler;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * {@link Predicate} that tests a value with the static helper selected by an
 * index, passing along a stored {@link Function1}.
 */
public final class IndexedPredicate implements Predicate {

    /** Selects which helper {@link #test(Object)} calls. */
    public final int index;

    /** The function passed to the helper. */
    public final Function1 function;

    /**
     * @param index    selects the helper that is called
     * @param function the function passed to the helper
     */
    public IndexedPredicate(int index, Function1 function) {
        // The function is stored without a type check. Its cast happens only when test runs.
        this.index = index;
        this.function = function;
    }

    /**
     * Tests the value with the selected helper.
     *
     * @param value the value to test
     * @return the helper's result
     */
    @Override
    public boolean test(Object value) {
        // The stored function's type must match the index. Index 0 needs a ResultHandler and any
        // other value needs an IndexedFunction1, otherwise ClassCastException is thrown.
        switch (index) {
            case 0:
                return com.dortalor.sdk.ik_sdk.f0.q1_2.b(
                        (ResultHandler) this.function, value);
            default:
                return com.dortalor.sdk.ik_sdk.f0.q1_2.a(
                        (IndexedFunction1) this.function, value);
        }
    }
}
