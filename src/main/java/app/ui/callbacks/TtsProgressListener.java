/*
 * Relays speech progress events from the text-to-speech engine, which reports them off the main
 * thread, to the UI thread of one of two screens. Kinds 0 and 1 target a TranslationDetailActivity
 * and post an ActivityDelayedRunnable with a separate code for each event. Any other kind targets
 * a TranslationFullScreenActivity with a FullScreenRunnable. Only the event type and the kind
 * choose the code, and the utterance id is not read.
 */
package app.ui.callbacks;

import android.speech.tts.UtteranceProgressListener;

import translate.all.language.translator.cameratranslator.ui.activities.TranslationDetailActivity;
import translate.all.language.translator.cameratranslator.ui.activities.TranslationFullScreenActivity;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final int kind;
    /**
     * The runtime type must match kind: TranslationDetailActivity for 0 and 1, and
     * TranslationFullScreenActivity otherwise. Otherwise the cast in each callback throws
     * ClassCastException.
     */
    public final LocalizedActivity target;

    public TtsProgressListener(LocalizedActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onDone(String str) {
        // Codes by event: kind 0 uses start 4, error 5 and done 6, and kind 1 uses start 8, done 7
        // and error 9. Other kinds use the FullScreenRunnable codes start 3, error 4 and done 2.
        switch (this.kind) {
            case 0:
                TranslationDetailActivity translationDetailActivity = (TranslationDetailActivity) this.target;
                // Views may only be touched on the UI thread, so the work is posted there.
                // runOnUiThread runs the runnable at once if the caller is already on that thread.
                translationDetailActivity.runOnUiThread(new ActivityDelayedRunnable(translationDetailActivity, 6));
                return;
            case 1:
                TranslationDetailActivity translationDetailActivity2 = (TranslationDetailActivity) this.target;
                translationDetailActivity2.runOnUiThread(new ActivityDelayedRunnable(translationDetailActivity2, 7));
                return;
            default:
                TranslationFullScreenActivity translationFullScreenActivity = (TranslationFullScreenActivity) this.target;
                translationFullScreenActivity.runOnUiThread(new FullScreenRunnable(translationFullScreenActivity, 2));
        }
    }

    @Override
    public final void onStart(String str) {
        switch (this.kind) {
            case 0:
                TranslationDetailActivity translationDetailActivity = (TranslationDetailActivity) this.target;
                translationDetailActivity.runOnUiThread(new ActivityDelayedRunnable(translationDetailActivity, 4));
                return;
            case 1:
                TranslationDetailActivity translationDetailActivity2 = (TranslationDetailActivity) this.target;
                translationDetailActivity2.runOnUiThread(new ActivityDelayedRunnable(translationDetailActivity2, 8));
                return;
            default:
                TranslationFullScreenActivity translationFullScreenActivity = (TranslationFullScreenActivity) this.target;
                translationFullScreenActivity.runOnUiThread(new FullScreenRunnable(translationFullScreenActivity, 3));
        }
    }

    @Override
    public final void onError(String str) {
        switch (this.kind) {
            case 0:
                TranslationDetailActivity translationDetailActivity = (TranslationDetailActivity) this.target;
                translationDetailActivity.runOnUiThread(new ActivityDelayedRunnable(translationDetailActivity, 5));
                return;
            case 1:
                TranslationDetailActivity translationDetailActivity2 = (TranslationDetailActivity) this.target;
                translationDetailActivity2.runOnUiThread(new ActivityDelayedRunnable(translationDetailActivity2, 9));
                return;
            default:
                TranslationFullScreenActivity translationFullScreenActivity = (TranslationFullScreenActivity) this.target;
                translationFullScreenActivity.runOnUiThread(new FullScreenRunnable(translationFullScreenActivity, 4));
        }
    }
}
