/*
 * Flattens the activity toolbar when the list is at its top and raises it otherwise.
 */
package app.favourites.ui

import androidx.recyclerview.widget.RecyclerView
import translate.all.language.translator.cameratranslator.dic.fav.FavRecentActivity
import translate.all.language.translator.cameratranslator.dic.fav.fragmnts.FavFragment

class ToolbarElevationScrollListener(private val fragment: FavFragment) :
    RecyclerView.OnScrollListener() {

    /**
     * Runs only on scroll state changes, not on every offset; canScrollVertically(-1) is false at
     * the top, giving elevation 0, and otherwise 8 pixels.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!recyclerView.canScrollVertically(-1)) {
            (fragment.mContext as FavRecentActivity).binding?.toolbar?.elevation = 0f
        } else {
            (fragment.mContext as FavRecentActivity).binding?.toolbar?.elevation = 8f
        }
    }
}
