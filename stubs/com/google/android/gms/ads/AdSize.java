// Stand-in for Google Mobile Ads (play-services-ads, not served): banner sizes in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** An anchored banner is about a sixth as high as it is wide, 50 to 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int w = width == FULL_WIDTH ? screenDp(context, true) : width;
        return new AdSize(w, Math.max(50, Math.min(90, w / 6)));
    }

    /** An inline banner may be as high as the screen. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, screenDp(context, false));
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    private static int screenDp(Context context, boolean width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) ((width ? metrics.widthPixels : metrics.heightPixels) / metrics.density);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
