/*
 * Popup dismiss callback that, once the window closes, hands the captured AdManager and loaded ad
 * to a static helper. Kind 0 calls CollapseBannerLoader.showLoadedAd, and any other kind calls
 * BannerCollapseCoroutine.notifyDismissed.
 */
package ad.task;

import android.widget.PopupWindow;

import com.dortalor.android.sdk.data.dto.sdk.IKSdkBaseLoadedAd;
import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.BannerCollapseCoroutine;
import com.dortalor.sdk.ik_sdk.banner.CollapseBannerLoader;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int switching_field;
    /**
     * The loaded ad is fixed at construction, so the helper receives the ad that was current when
     * the listener was created, not whatever is current at dismiss time.
     */
    public final IKSdkBaseLoadedAd loadedAd;
    public final AdManager adManager;

    public PopupDismissListener(AdManager adManager, IKSdkBaseLoadedAd loadedAd, int kind) {
        this.switching_field = kind;
        this.adManager = adManager;
        this.loadedAd = loadedAd;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        switch (this.switching_field) {
            case 0:
                CollapseBannerLoader.showLoadedAd(this.adManager, this.loadedAd);
                return;
            default:
                BannerCollapseCoroutine.notifyDismissed(this.adManager, this.loadedAd);
                return;
        }
    }
}
