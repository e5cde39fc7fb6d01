/*
 * Touch interceptor for the language sheet's list. While a finger is down on the RecyclerView, the
 * bottom sheet cannot be dragged, and dragging is enabled again on release. This keeps list
 * gestures from being taken as sheet drags.
 */
package app.ui.helpers

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import translate.all.language.translator.cameratranslator.ui.fragments.LanguageSelectionSheetDialogue

class LanguageSheetDragListener(
    private val dialogue: LanguageSelectionSheetDialogue
) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                (dialogue.dialog as? BottomSheetDialog)
                    ?.behavior
                    ?.isDraggable = false
            }
            MotionEvent.ACTION_UP -> {
                (dialogue.dialog as? BottomSheetDialog)
                    ?.behavior
                    ?.isDraggable = true
            }
        }
        // Returning false leaves every event with the list, so scrolling still works and only the
        // sheet's drag flag changes.
        return false
    }

    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent
    ) {
    }

    override fun onRequestDisallowInterceptTouchEvent(
        disallowIntercept: Boolean
    ) {
    }

}
