/*
 * Runs a three-second countdown that ticks every second and shows the whole seconds left in a text
 * view. When it ends, it hides the text and shows the image view, switching from the counter to
 * the image.
 */
package com.dortalor.sdk.ik_sdk.timer;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class CountdownSwitchTimer extends CountDownTimer {
    public final TextView countdownText;
    public final InterstitialDialog callback;
    public final ImageView imageView;

    public CountdownSwitchTimer(TextView textView, InterstitialDialog interstitialDialog, ImageView imageView) {
        // The total is 3000 ms and the tick interval is 1000 ms.
        super(3000L, 1000L);
        this.countdownText = textView;
        this.callback = interstitialDialog;
        this.imageView = imageView;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        TextView textView = this.countdownText;
        ImageView imageView = this.imageView;
        // Any error from updating the views is caught and ignored, so onFinish never throws.
        try {
            Result.Companion companion = Result.Companion;
            if (textView != null) {
                // 8 is View.GONE, which removes the counter from the layout. 0 is View.VISIBLE,
                // used below to show the image.
                textView.setVisibility(8);
            }
            if (imageView != null) {
                imageView.setVisibility(0);
            }
        } catch (Throwable e) {
            Result.Companion companion2 = Result.Companion;
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        TextView textView = this.countdownText;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            // Integer division drops the fraction, so 2999 ms shows 2 and 999 ms shows 0.
            sb.append(millisUntilFinished / 1000);
            textView.setText(sb.toString());
        }
    }
}
