// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served): lays the items out in a
// horizontal row.
package com.yarolegovich.discretescrollview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class DiscreteScrollLayoutManager extends LinearLayoutManager {
    public DiscreteScrollLayoutManager(Context context) {
        // A plain LinearLayoutManager, unlike the library's own centring layout manager.
        super(context, HORIZONTAL, false);
    }
}
