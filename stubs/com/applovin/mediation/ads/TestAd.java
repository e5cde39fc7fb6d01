// Stand-in for AppLovin MAX (applovin-sdk, not served): how the stand-in answers: a test ad (revenue 0), or "No Fill" when
// the system property stubs.ads.noFill is true; full-screen ads show as a dialog over the current
// activity. No network is called.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

public final class TestAd implements MaxAd {
    public static final MaxError NO_FILL = new MaxError() {
        @Override
        public int getCode() {
            return 204;
        }

        @Override
        public String getMessage() {
            return "No Fill";
        }
    };

    private static Activity currentActivity;
    private static boolean tracking;

    private final MaxAdFormat format;
    private final String adUnitId;
    private final MaxNativeAd nativeAd;

    public TestAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
        nativeAd = format == MaxAdFormat.NATIVE ? new MaxNativeAd() : null;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public double getRevenue() {
        // Always 0 here, while a MaxAd from the AppLovin SDK reports the impression's estimated
        // revenue.
        return 0.0;
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    public static boolean noFill() {
        return Boolean.getBoolean("stubs.ads.noFill");
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        return label;
    }

    /** Follows the resumed activity, for ads shown without one. */
    static synchronized void track(Context context) {
        if (context instanceof Activity) currentActivity = (Activity) context;
        if (tracking || !(context.getApplicationContext() instanceof Application)) return;
        tracking = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity activity) {
                        currentActivity = activity;
                    }

                    public void onActivityPaused(Activity activity) {
                        if (currentActivity == activity) currentActivity = null;
                    }

                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    public void onActivityStarted(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    static Activity currentActivity() {
        return currentActivity;
    }

    /** A full-screen dialog with the label and a close button; false when it cannot show. */
    static boolean showFullScreen(Activity activity, Runnable onShown, Runnable onClicked, Runnable onClosed) {
        if (activity == null || activity.isFinishing()) return false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView label = label(activity, "Test Ad");
        label.setOnClickListener(v -> onClicked.run());
        content.addView(label, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return true;
    }
}
