/*
 * Wraps one DiscreteScrollView in a final reference set once at construction.
 */
package app.tasks;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class ScrollViewRef {

    public final DiscreteScrollView scrollView;

    public ScrollViewRef(DiscreteScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
