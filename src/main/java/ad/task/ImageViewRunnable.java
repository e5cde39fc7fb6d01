/*
 * Runnable that applies one of four static view updates to a captured ImageView. Kinds 0 and 1 use
 * two CollapseBannerLoader methods, and kind 2 and any other kind use two BannerCollapseCoroutine
 * methods.
 */
package ad.task;

import android.widget.ImageView;

import com.dortalor.sdk.ik_sdk.banner.BannerCollapseCoroutine;
import com.dortalor.sdk.ik_sdk.banner.CollapseBannerLoader;

public final class ImageViewRunnable implements Runnable {
    public final int switching_field;
    public final ImageView mView;

    public ImageViewRunnable(ImageView imageView, int kind) {
        this.switching_field = kind;
        this.mView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The view comes from a final field, so every run acts on the same ImageView no matter how
        // many times the runnable is posted.
        switch (this.switching_field) {
            case 0:
                CollapseBannerLoader.showImageQuietly(this.mView);
                return;
            case 1:
                CollapseBannerLoader.showImage(this.mView);
                return;
            case 2:
                BannerCollapseCoroutine.showViewQuietly(this.mView);
                return;
            default:
                BannerCollapseCoroutine.showViewSafely(this.mView);
                return;
        }
    }
}
