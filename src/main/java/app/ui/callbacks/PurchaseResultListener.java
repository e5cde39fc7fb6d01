/*
 * Records the outcome of a billing attempt as the IS_PURCHASED boolean. Success writes true and
 * failure writes false, through the object that d_2.j returns for the held context. Kind picks the
 * cast that is applied first.
 */
package app.ui.callbacks;

import android.content.ContextWrapper;

import com.dortalor.sdk.ik_sdk.listener.BillingListener;
import translate.all.language.translator.cameratranslator.TranslateApp;
import translate.all.language.translator.cameratranslator.ui.activities.OnboardingActivity;

public final class PurchaseResultListener implements BillingListener {
    public final int kind;
    /**
     * This must be an OnboardingActivity when kind is 0 and a TranslateApp for any other kind, or
     * the casts in both callbacks throw ClassCastException.
     */
    public final ContextWrapper ghost;

    public PurchaseResultListener(ContextWrapper contextWrapper, int kind) {
        this.kind = kind;
        this.ghost = contextWrapper;
    }

    @Override
    public final void onBillingSuccess() {
        switch (this.kind) {
            case 0:
                com.bumptech.glide.d_2.j((OnboardingActivity) this.ghost).setBoolean("IS_PURCHASED", true);
                return;
            default:
                com.bumptech.glide.d_2.j((TranslateApp) this.ghost).setBoolean("IS_PURCHASED", true);
                return;
        }
    }

    @Override
    public final void onBillingFail() {
        // A failure writes false rather than leaving the flag alone, so a failed attempt
        // overwrites an earlier success.
        switch (this.kind) {
            case 0:
                com.bumptech.glide.d_2.j((OnboardingActivity) this.ghost).setBoolean("IS_PURCHASED", false);
                return;
            default:
                com.bumptech.glide.d_2.j((TranslateApp) this.ghost).setBoolean("IS_PURCHASED", false);
                return;
        }
    }
}
