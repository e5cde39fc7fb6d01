/*
 * Handles the keyboard action key for several text fields, and kind decides whether the event
 * counts as consumed.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import translate.all.language.translator.cameratranslator.ui.activities.MainActivity;
import translate.all.language.translator.cameratranslator.ui.activities.PhraseSentencesActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;

    public EditorActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Kinds 0, 1 and 2 return true for every actionId, so the system's default action handling
        // never runs for those fields.
        switch (this.kind) {
            case 0:
                int defaultValue = MainActivity.DEFAULT_VALUE;
                return true;
            case 1:
                int initialIndex = PhraseSentencesActivity.INITIAL_INDEX;
                return true;
            case 2:
                return true;
            default:
                // 3 is EditorInfo.IME_ACTION_SEARCH
                return actionId == 3;
        }
    }
}
