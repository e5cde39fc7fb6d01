/*
 * Holds the views of one of two screens in a single set of generic slots, and layoutType tells
 * which screen it is. Layout 0 is the camera screen, built from fifteen views passed in. Layout 1
 * is the three-plan premium screen, built by inflate. Each constructor fills every final slot, so
 * the same slot holds a different kind of view in each layout, and getRoot and the getters read
 * the slots by that layout. Layout 0 also copies its views into the named camera fields, while the
 * getters at the end serve layout 1.
 */
package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

import app.binding.ViewBindingHolder;

import translate.all.language.translator.cameratranslator.R;

public final class CameraPreviewBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds.
    public final int layoutType;
    /**
     * Layout 1 puts its MotionLayout root here, and getRoot returns it. Layout 0 puts the view
     * here that it also stores as ivCaptureButton.
     */
    public final View contentLayout;
    public final TextView titleView;
    /**
     * Layout 0 puts its root here. Layout 1 puts the cl_weekly view here, which is not the root,
     * so getRoot does not read this slot for layout 1.
     */
    public final ConstraintLayout rootLayout;
    public final View actionLayout;
    public final TextView subtitleView;
    public final View closeButton;
    public final ImageView imageView;
    public final View controlsPanel;
    /**
     * Holds the native ad widget in layout 0 and the progress_lifetime bar in layout 1, which
     * getProgressLifetime reads.
     */
    public final View adView;
    /**
     * Typed Object because it holds a ViewBindingHolder in layout 0 and the txt_yearly_time_price
     * TextView in layout 1.
     */
    public final Object adContainer;
    public final View previewView;
    public final View bottomBar;
    public final View footerPanel;
    public final View previewOverlay;
    public final View overlayView;
    // Layout 0 (the camera screen) under the names its callers use; null in layout 1.
    public ImageView ivBack;
    public ImageView ivCaptureButton;
    public ImageView ivPicImage;
    public ImageView ivSwapLanguage;
    public ImageView ivTorch;
    public IkmWidgetAdView mainAdsNative;
    public ViewBindingHolder permissionDialogue;
    public TextView tvSourceLanguage;
    public TextView tvTranslationLanguage;
    public View viewSource;
    public View viewTranslation;

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Only layout 0 roots at rootLayout. Every other value, including 1, returns contentLayout
        // cast to MotionLayout, because layout 1 keeps a card view in rootLayout.
        switch (this.layoutType) {
            case 0:
                return this.rootLayout;
            default:
                return (MotionLayout) this.contentLayout;
        }
    }

    /**
     * Parameter order matches the ids array in inflate, so views[k] reaches the (k+2)-th
     * parameter. For example, views[0] goes to titleView, views[5] (iv_close) to imageView and
     * views[13] (txt_monthly_price) to overlayView.
     */
    public CameraPreviewBinding(MotionLayout motionLayout, TextView textView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3, ImageView imageView, ProgressBar progressBar, ProgressBar progressBar2, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        this.layoutType = 1;
        this.contentLayout = motionLayout;
        this.titleView = textView;
        this.rootLayout = constraintLayout;
        this.actionLayout = constraintLayout2;
        this.subtitleView = textView2;
        this.closeButton = textView3;
        this.imageView = imageView;
        this.controlsPanel = progressBar;
        this.adView = progressBar2;
        this.adContainer = textView4;
        this.previewView = textView5;
        this.bottomBar = textView6;
        this.footerPanel = textView7;
        this.previewOverlay = textView8;
        this.overlayView = textView9;
    }

    /**
     * Each named camera field gets the same argument as one of the generic slots, so both names
     * reach one view: ivBack and imageView share imageView, and tvSourceLanguage and titleView
     * share textView. The arguments view and view2 fill only bottomBar and footerPanel.
     */
    public CameraPreviewBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, IkmWidgetAdView ikmWidgetAdView, ViewBindingHolder viewBindingHolder, PreviewView previewView, TextView textView, TextView textView2, View view, View view2, View view3, View view4) {
        this.layoutType = 0;
        this.rootLayout = constraintLayout;
        this.imageView = imageView;
        this.contentLayout = imageView2;
        this.actionLayout = imageView3;
        this.closeButton = imageView4;
        this.controlsPanel = imageView5;
        this.adView = ikmWidgetAdView;
        this.adContainer = viewBindingHolder;
        this.previewView = previewView;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.bottomBar = view;
        this.footerPanel = view2;
        this.previewOverlay = view3;
        this.overlayView = view4;
        this.ivBack = imageView;
        this.ivCaptureButton = imageView2;
        this.ivPicImage = imageView3;
        this.ivSwapLanguage = imageView4;
        this.ivTorch = imageView5;
        this.mainAdsNative = ikmWidgetAdView;
        this.permissionDialogue = viewBindingHolder;
        this.tvSourceLanguage = textView;
        this.tvTranslationLanguage = textView2;
        this.viewSource = view3;
        this.viewTranslation = view4;
    }

    /**
     * Layout 1, the three-plan premium screen (activity_premium), in the way generated bindings
     * inflate: a missing view throws with its resource name.
     */
    public static CameraPreviewBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root comes back detached, and
        // the caller attaches it.
        View root = inflater.inflate(R.layout.activity_premium, null, false);
        // Order matters: entry k must match parameter k+2 and its cast. For example, entry 5 is
        // iv_close, is cast to ImageView and stored in imageView, which getIvClose returns.
        int[] ids = {R.id.cl_monthly, R.id.cl_weekly, R.id.cl_lifetime, R.id.lifetime_description,
                R.id.btn_continue, R.id.iv_close, R.id.progress_weekly, R.id.progress_lifetime,
                R.id.txt_yearly_time_price, R.id.price_summary, R.id.txt_weekly_price, R.id.lifetime_title,
                R.id.weekly_title, R.id.txt_monthly_price};
        View[] views = new View[ids.length];
        // Looks the ids up in array order and throws at the first one that is absent, naming it
        // through getResourceName, so ids after it are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a MotionLayout, and a found view whose class does not fit its cast
        // throws ClassCastException.
        return new CameraPreviewBinding((MotionLayout) root, (TextView) views[0], (ConstraintLayout) views[1],
                (ConstraintLayout) views[2], (TextView) views[3], (TextView) views[4], (ImageView) views[5],
                (ProgressBar) views[6], (ProgressBar) views[7], (TextView) views[8], (TextView) views[9],
                (TextView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13]);
    }

    // The names the three-plan premium screen's code reads layout 1's fields by.
    public ImageView getIvClose() { return this.imageView; }
    /**
     * Each getter casts the slot that inflate filled on a layout 1 binding: controlsPanel holds
     * views[6], adView views[7], adContainer views[8], bottomBar views[10] and overlayView
     * views[13]. On a layout 0 binding these slots hold camera views, so call the getters only on
     * layout 1.
     */
    public ProgressBar getProgressWeekly() { return (ProgressBar) this.controlsPanel; }
    public ProgressBar getProgressLifetime() { return (ProgressBar) this.adView; }
    public TextView getTxtWeeklyPrice() { return (TextView) this.bottomBar; }
    public TextView getTxtMonthlyPrice() { return (TextView) this.overlayView; }
    public TextView getTxtYearlyTimePrice() { return (TextView) this.adContainer; }
}
