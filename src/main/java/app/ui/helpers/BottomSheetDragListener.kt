/*
 * Keeps the bottom sheet from being dragged while a finger is down on the list, so vertical swipes
 * scroll the RecyclerView instead of moving the dialog: a press turns dragging off on the
 * BottomSheetDialog behavior and a release turns it back on.
 */
package app.ui.helpers

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetForOCR

/**
 * Handles drag and touch events within the sheet.
 */
class BottomSheetDragListener(val sheet: LanguageSelectionSheetForOCR) : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> (sheet.dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
            MotionEvent.ACTION_UP -> (sheet.dialog as? BottomSheetDialog)?.behavior?.isDraggable = true
        }
        // Returning false never claims the gesture, so the RecyclerView still handles scrolling
        // itself.
        return false
    }
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
