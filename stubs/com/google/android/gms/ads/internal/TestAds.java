// Stand-in for Google Mobile Ads: how the stand-in answers a load (a test ad, or "no fill" when the
// system property stubs.ads.noFill is true) and shows a full-screen test ad. No network is called.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;

public final class TestAds {
    public static final String NO_FILL_PROPERTY = "stubs.ads.noFill";

    private TestAds() {
    }

    public static boolean noFill() {
        return Boolean.getBoolean(NO_FILL_PROPERTY);
    }

    public static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null, null);
    }

    public static ResponseInfo responseInfo() {
        // Every ad names the AdMob adapter, while the SDK names the adapter that actually served
        // it.
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }

    /** A test ad earns nothing. */
    public static AdValue zeroValue() {
        return new AdValue("USD", 0L);
    }

    /** Callbacks come later on the main thread, as the real SDK's do. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static <T> void answer(AdLoadCallback<T> callback, T ad) {
        post(() -> {
            // A load only ever fills or gives no fill; the network, invalid-request and internal
            // errors the SDK can report never happen here.
            if (noFill()) callback.onAdFailedToLoad(noFillError());
            else callback.onAdLoaded(ad);
        });
    }

    public static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        return label;
    }

    /** A full-screen dialog with the label and a close button. */
    public static Dialog showFullScreen(Activity activity, Runnable onShown, Runnable onClicked, Runnable onClosed) {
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
        return dialog;
    }
}
