/*
 * Groups the root, the empty-state view and the list of one list tab, taking views the caller has
 * already found through the public constructor instead of looking them up by id. getRoot hands
 * back the ConstraintLayout, and getContentLayout and getListLayout return the same RecyclerView,
 * so callers using either name act on one list.
 */
package app.translation.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the two dictionary list tabs, chosen by layoutType: 0 fragment_fav (bookmarks), 1 the
 * recents tab. Both hold an empty view and the list.
 */
public final class FavFragmentBinding implements ViewBinding {
    public final int layoutType;
    public final ConstraintLayout rootLayout;
    public final LinearLayout emptyView;
    public final RecyclerView recyclerView;

    /**
     * Stores each argument as given, with no null check and no lookup.
     */
    public FavFragmentBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, RecyclerView recyclerView, int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = constraintLayout;
        this.emptyView = linearLayout;
        this.recyclerView = recyclerView;
    }

    // The list and the empty view under the names the lists' callbacks use.
    public RecyclerView getContentLayout() {
        return recyclerView;
    }

    public RecyclerView getListLayout() {
        return recyclerView;
    }

    public LinearLayout getEmptyLayout() {
        return emptyView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return rootLayout;
    }
}
