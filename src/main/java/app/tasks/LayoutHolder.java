/*
 * Holds one mutable, initially null reference to a discrete scroll layout manager.
 */
package app.tasks;

import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;

public final class LayoutHolder {

    public DiscreteScrollLayoutManager layoutManager;
}
