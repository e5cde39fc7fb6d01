/*
 * Defers showing a popup at the bottom of the screen until a posted callback runs. It hands the
 * captured activity, coroutine scope, ad manager and offset to one of two static helpers. The kind
 * chosen at construction picks the helper: 0 goes to CollapseBannerLoader, and any other value
 * goes to BannerCollapseCoroutine.
 */
package ad.task;

import android.app.Activity;

import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.BannerCollapseCoroutine;
import com.dortalor.sdk.ik_sdk.banner.CollapseBannerLoader;

import kotlinx.coroutines.CoroutineScope;

public final class ActivityDelayRunnable implements Runnable {
    /**
     * Selects the target in run(); only 0 is matched explicitly, so 1, -1 or any other int takes
     * the default branch.
     */
    public final int switching_field;
    public final Activity activity;
    public final CoroutineScope scope;
    public final AdManager adManager;
    public final int offset;

    /**
     * The int kind comes last but is stored first; all fields are final, so the target and its
     * arguments are fixed once built.
     */
    public ActivityDelayRunnable(Activity activity, CoroutineScope scope, AdManager adManager, int offset, int kind) {
        this.switching_field = kind;
        this.activity = activity;
        this.scope = scope;
        this.adManager = adManager;
        this.offset = offset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.switching_field) {
            case 0:
                {
                    AdManager adManager = this.adManager;
                    int offset = this.offset;
                    CollapseBannerLoader.showPopupAtBottom(this.activity, this.scope, adManager, offset);
                    return;
                }
            default:
                {
                    AdManager adManager = this.adManager;
                    int offset = this.offset;
                    BannerCollapseCoroutine.showPopupAtBottom(this.activity, this.scope, adManager, offset);
                    return;
                }
        }
    }
}
