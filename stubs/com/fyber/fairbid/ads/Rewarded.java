// Stand-in for Fyber FairBid (fairbid-sdk, not served): a request makes the placement available with a test ad (or
// unavailable when the system property stubs.ads.noFill is true); show puts it in a dialog over the
// activity and reports shown, clicks, and on close completion (rewarded) and hide. No network.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class Rewarded {
    private static final Set<String> AVAILABLE = new HashSet<>();
    private static RewardedListener listener;

    private Rewarded() {
    }

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
    }

    public static void request(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedListener l = listener;
            if (l != null) l.onRequestStart(placementId, UUID.randomUUID().toString());
            if (Boolean.getBoolean("stubs.ads.noFill")) {
                AVAILABLE.remove(placementId);
                if (l != null) l.onUnavailable(placementId);
            } else {
                AVAILABLE.add(placementId);
                if (l != null) l.onAvailable(placementId);
            }
        });
    }

    public static boolean isAvailable(String placementId) {
        return AVAILABLE.contains(placementId);
    }

    public static void show(String placementId, Activity activity) {
        RewardedListener l = listener;
        if (!AVAILABLE.remove(placementId) || activity == null || activity.isFinishing()) {
            if (l != null) l.onShowFailure(placementId, TEST_IMPRESSION);
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(activity);
        label.setText("Test Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        label.setOnClickListener(v -> {
            if (listener != null) listener.onClick(placementId);
        });
        content.addView(label, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onShow(placementId, TEST_IMPRESSION);
        });
        dialog.setOnDismissListener(d -> {
            // Every close counts as rewarded here; in FairBid the flag tells whether the user
            // earned the reward.
            if (listener != null) listener.onCompletion(placementId, true);
            if (listener != null) listener.onHide(placementId);
        });
        dialog.show();
    }

    private static final ImpressionData TEST_IMPRESSION = new ImpressionData() {
        // Fixed at 0 here; FairBid reports the impression's payout.
        public double getNetPayout() {
            return 0.0;
        }

        public String getCurrency() {
            return "USD";
        }

        public String getDemandSource() {
            return "Test";
        }

        public PlacementType getPlacementType() {
            return PlacementType.REWARDED;
        }
    };
}
