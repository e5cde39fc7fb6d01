/*
 * Click listener that passes its captured AdManager and the clicked view to one of four static
 * popup-dismiss handlers. Kinds 0 and 1 use CollapseBannerLoader, and kind 2 and every other value
 * use BannerCollapseCoroutine.
 */
package ad.task;

import android.view.View;

import com.dortalor.sdk.ik_sdk.banner.AdManager;
import com.dortalor.sdk.ik_sdk.banner.BannerCollapseCoroutine;
import com.dortalor.sdk.ik_sdk.banner.CollapseBannerLoader;

public final class ClickListener implements View.OnClickListener {
    public final int switching_field;
    public final AdManager adManager;

    public ClickListener(AdManager adManager, int kind) {
        this.switching_field = kind;
        this.adManager = adManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click; any kind
        // above 2 or below 0 takes the last handler.
        switch (this.switching_field) {
            case 0:
                CollapseBannerLoader.dismissPopup(this.adManager, view);
                return;
            case 1:
                CollapseBannerLoader.dismissPopupFromClick(this.adManager, view);
                return;
            case 2:
                BannerCollapseCoroutine.dismissPopupOnClick(this.adManager, view);
                return;
            default:
                BannerCollapseCoroutine.dismissPopupOnTap(this.adManager, view);
                return;
        }
    }
}
