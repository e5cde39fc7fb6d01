/*
 * Defers one ScreenAdsListener callback into a Runnable that can be run later.
 */
package deferred;

import com.dortalor.sdk.ik_sdk.ads6.HandlerAdShowListener;
import com.dortalor.sdk.ik_sdk.ads6.ScreenAdsListener;

public final class DispatchRunnable implements Runnable {
    public final ScreenAdsListener target;
    /**
     * Kind 0 calls onAdsDismiss; every other value, negatives included, calls onAdsShowed.
     */
    public final int kind;

    public DispatchRunnable(ScreenAdsListener screenAdsListener, int i) {
        this.kind = i;
        this.target = screenAdsListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.onAdsDismiss();
                break;
            default:
                this.target.onAdsShowed();
                break;
        }
    }
}
