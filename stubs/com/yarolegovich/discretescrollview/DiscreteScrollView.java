// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): a RecyclerView that scrolls item
// by item (each fling or drag settles on one item) and reports the current item to its listeners.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setLayoutManager is not overridden here, so the layout can be replaced, unlike the
        // library, which throws if it is called.
        setLayoutManager(new DiscreteScrollLayoutManager(context));
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void removeOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.remove(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(adapter == null || adapter.getItemCount() == 0 ? NO_POSITION : 0);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        setCurrentItem(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) return;
        View snapped = snapHelper.findSnapView(getLayoutManager());
        if (snapped != null) setCurrentItem(getChildAdapterPosition(snapped));
    }

    private void setCurrentItem(int position) {
        if (position == currentItem) return;
        currentItem = position;
        post(() -> {
            ViewHolder holder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
            for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
                listener.onCurrentItemChanged(holder, position);
            }
        });
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
