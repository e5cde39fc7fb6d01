/*
 * Drives smooth scrolling for a DiscreteScrollLayoutManager, taking the distances, the direction
 * and the duration from that manager's fields rather than from the target view.
 */
package app.tasks;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;

public final class DiscreteSmoothScroller extends LinearSmoothScroller {

    public final DiscreteScrollLayoutManager layoutManager;

    public DiscreteSmoothScroller(DiscreteScrollLayoutManager discreteScrollLayoutManager, Context context) {
        super(context);
        this.layoutManager = discreteScrollLayoutManager;
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int i) {
        DiscreteScrollLayoutManager discreteScrollLayoutManager = this.layoutManager;
        // The view and snap preference are ignored; the offset comes only from the manager,
        // negated relative to the scroll vector below.
        return discreteScrollLayoutManager.n.f(-discreteScrollLayoutManager.j);
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int i) {
        DiscreteScrollLayoutManager discreteScrollLayoutManager = this.layoutManager;
        return discreteScrollLayoutManager.n.g(-discreteScrollLayoutManager.j);
    }

    @Override
    public final int calculateTimeForScrolling(int i) {
        int abs = Math.abs(i);
        DiscreteScrollLayoutManager discreteScrollLayoutManager = this.layoutManager;
        // Duration is q times the distance's share of g, clamped between 1 and 100 percent; with g
        // of 400 and q of 300, a 200-pixel move takes 150 ms.
        return (int) (Math.max(0.01f, ((float) Math.min(abs, discreteScrollLayoutManager.g)) / discreteScrollLayoutManager.g) * discreteScrollLayoutManager.q);
    }

    @Override
    public final PointF computeScrollVectorForPosition(int i) {
        DiscreteScrollLayoutManager discreteScrollLayoutManager = this.layoutManager;
        return new PointF(discreteScrollLayoutManager.n.f(discreteScrollLayoutManager.j), discreteScrollLayoutManager.n.g(discreteScrollLayoutManager.j));
    }
}
