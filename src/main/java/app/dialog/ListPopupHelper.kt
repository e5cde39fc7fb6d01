package app.dialog

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

/**
 * Wraps one ListPopupWindow reused across calls. Each show replaces the anchor, adapter and click
 * listener.
 */
class ListPopupHelper {
    private var context: Context
    private var popupHeight = 500

    // Create a ListPopupWindow instance
    val popupWindow: ListPopupWindow

    /**
     * popupHeight is in pixels and replaces the default of 500.
     */
    constructor(context: Context, popupHeight: Int) {
        this.context = context
        popupWindow = ListPopupWindow(context)
        this.popupHeight = popupHeight
    }

    /**
     * itemList must not be null, or the adapter line throws before the popup is touched. The width
     * stays 500 pixels on every screen size.
     */
    fun showListPopup(
        anchorView: View?,
        itemList: ArrayList<String>?,
        listener: AdapterView.OnItemClickListener?
    ) {
        // Create an ArrayAdapter to populate the list
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemList!!)

        // Set the anchor view (the view to which the popup will be anchored)
        popupWindow.anchorView = anchorView

        // Set the adapter containing the list items
        popupWindow.setAdapter(adapter)

        // Handle item clicks
        popupWindow.setOnItemClickListener(listener)

        // Customize the width and height of the popup
        popupWindow.width = 500 // Set your desired width in pixels
        popupWindow.height = popupHeight // Set your desired height in pixels

        // Show the popup
        popupWindow.show()
    }
}
