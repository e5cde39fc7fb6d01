/*
 * Runnable that, when run, shows a popup tied to a screen position by passing the captured
 * activity, coroutine scope, ad manager and int[] location to a static helper. Kind 0 calls
 * CollapseBannerLoader.showPopupAtTop, and any other kind calls
 * BannerCollapseCoroutine.showPopupAtLocation.
 */
package ad.task;

import android.app.Activity;

import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.BannerCollapseCoroutine;
import com.dortalor.sdk.ik_sdk.banner.CollapseBannerLoader;

import kotlinx.coroutines.CoroutineScope;

public final class ActivityRunnable implements Runnable {
    public final int switching_field;
    public final Activity mActivity;
    public final CoroutineScope scope;
    public final AdManager adManager;
    /**
     * Only the array reference is stored, so any write the caller makes to the array before run()
     * executes is seen by the helper.
     */
    public final int[] location;

    public ActivityRunnable(Activity activity, CoroutineScope scope, AdManager adManager, int[] location, int kind) {
        this.switching_field = kind;
        this.mActivity = activity;
        this.scope = scope;
        this.adManager = adManager;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 is tested; every other value, such as 1 or a negative number, falls to the
        // default helper, which takes the location array as its last argument.
        switch (this.switching_field) {
            case 0:
                {
                    AdManager adManager = this.adManager;
                    int[] location = this.location;
                    CollapseBannerLoader.showPopupAtTop(this.mActivity, this.scope, adManager, location);
                    return;
                }
            default:
                {
                    AdManager adManager = this.adManager;
                    int[] location = this.location;
                    BannerCollapseCoroutine.showPopupAtLocation(this.mActivity, this.scope, adManager, location);
                    return;
                }
        }
    }
}
