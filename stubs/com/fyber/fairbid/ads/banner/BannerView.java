// Stand-in for Fyber FairBid (fairbid-sdk, not served): a banner view; a load shows a "Test Ad" label (nothing when the
// system property stubs.ads.noFill is true).
package com.fyber.fairbid.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    public BannerView(Context context, String placementId) {
        // The placement id is dropped here; FairBid loads that placement's ad.
        super(context);
    }

    public void load(BannerOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.getBoolean("stubs.ads.noFill")) return;
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Test Ad");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.LTGRAY);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
