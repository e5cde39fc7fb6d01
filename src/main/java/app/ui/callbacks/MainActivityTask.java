/*
 * A Runnable bound to a MainActivity that runs one of two jobs chosen by kind. Kind 1 shows the
 * paste button only when the clipboard's first item holds text that is not just spaces and the
 * flag is true. Every other kind passes the flag to runDelayedUpdate.
 */
package app.ui.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;

import kotlin.text.StringsKt;

import translate.all.language.translator.cameratranslator.ui.activities.MainActivity;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    /**
     * This flag is passed unchanged to runDelayedUpdate, and for kind 1 it must be true for the
     * paste button to appear.
     */
    public final boolean muteSfx;

    public MainActivityTask(MainActivity mainActivity, boolean muteSfx, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.muteSfx = muteSfx;
    }

    @Override
    public final void run() {
        boolean muteSfx = this.muteSfx;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                MainActivity.runDelayedUpdate(mainActivity, muteSfx);
                return;
            case 1:
                int defaultValue = MainActivity.DEFAULT_VALUE;
                ClipData primaryClip = ((ClipboardManager) mainActivity.getClipboardManager().getValue()).getPrimaryClip();
                // getPrimaryClip returns null when the clipboard holds nothing, so both that case
                // and a clip with no items hide the button.
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    ClipData.Item itemAt = primaryClip.getItemAt(0);
                    // Items without text (e.g. URIs) count as empty
                    CharSequence clipText = itemAt != null ? itemAt.getText() : null;
                    String text = clipText != null ? clipText.toString() : "";
                    // Only space characters are removed, so text made of tabs or newlines still
                    // counts as content. For example, "  " hides the button, and "a b" shows it
                    // when the flag is true.
                    if (StringsKt.replace(text, " ", "", false).length() <= 0 || !muteSfx) {
                        mainActivity.setPasteButtonVisible(false);
                    } else {
                        mainActivity.setPasteButtonVisible(true);
                    }
                } else {
                    mainActivity.setPasteButtonVisible(false);
                }
                return;
            default:
                MainActivity.runDelayedUpdate(mainActivity, muteSfx);
        }
    }
}
