/*
 * Handles taps on phrase rows by flipping open flags in PhraseAdapter2's items and asking the
 * adapter to redraw the affected rows. The constructor used fixes the mode: the (position,
 * adapter) form leaves 0, the (adapter, position) form sets 1. Mode 0 tracks selectedPosition so
 * that opening a row closes the last one; mode 1 leaves selectedPosition as it was. Each tap logs
 * analytics events.
 */
package app.adapters

import android.app.Activity
import android.util.Log
import android.view.View
import app.config.RatingUtils
import com.dortalor.sdk.ik_sdk.analytics.AnalyticsLogger
import java.util.Locale

// mode 0 toggles the tapped row open or closed, mode 1 collapses an open row
class PhraseCategoryClickListener(val position : Int, val adapter: PhraseAdapter2) : View.OnClickListener {

    var mode = 0
        private set
    constructor(adapter: PhraseAdapter2, position : Int) : this(position, adapter) {
        this.mode = 1
    }

    override fun onClick(v: View?) {
        if(mode == 0) {
            // Example: row 2 open and selected, tap row 5: row 5 opens, row 2 closes, both redraw,
            // selectedPosition becomes 5; tapping row 5 again just closes it.
            if(position >= 0 && position < adapter.items.size) {
                adapter.items[position].open = !adapter.items[position].open
                if(adapter.selectedPosition != -1 && adapter.selectedPosition != position) {
                    if(adapter.selectedPosition < adapter.items.size) {
                        adapter.items[adapter.selectedPosition].open = false
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                }
                adapter.notifyItemChanged(position)
                adapter.selectedPosition = position
            }
            else {
                Log.d("Exception", "bind: Index Out Of bounds exception")
            }
            // the context has to be an Activity here
            adapter.context as Activity
            AnalyticsLogger.logEvent("phrase_category_expand_click ".lowercase(Locale.ROOT), true)
        }
        else {
            adapter.items[position].open = false
            adapter.notifyItemChanged(position)
            RatingUtils.logAnalyticsEvent(adapter.context as Activity, "phrase_category_click")
            RatingUtils.logAnalyticsEvent(adapter.context as Activity, "phrase_category_close_click")
        }
    }
}
