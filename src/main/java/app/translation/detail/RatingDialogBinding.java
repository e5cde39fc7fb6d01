/*
 * Binds one of two layouts in shared slots, chosen by the constructor. Layout 1 is the rate-us
 * sheet, with a rating bar, a text field, a button and a native ad. Layout 0 is the image
 * translation screen, and its views are also copied into the named fields. The getters near the
 * top and getRateButton serve the sheet's handler, and the named fields serve the translation
 * screen. getRoot returns rootLayout in both layouts.
 */
package app.translation.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

import translate.all.language.translator.cameratranslator.util.ocr.CustomZoomageView;
import translate.all.language.translator.cameratranslator.views.ratingbar.ScaleRatingBar;

public final class RatingDialogBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds.
    public final int layoutType;
    public final ConstraintLayout rootLayout;
    public final View accentView;
    public final View primaryButton;
    public final ImageView iconView;
    public final View inputField;
    public final View contentFrame;
    /**
     * Both layouts put their IkmWidgetAdView here, so getAdContainer works on either.
     */
    public final IkmWidgetAdView nativeAdView;
    public final View ratingBar;
    public final View ratingLayout;
    public final View dividerView;
    public final TextView titleText;
    /**
     * Layout 0 stores its SwitchCompat here. SwitchCompat is a TextView subclass, so
     * getTextViewDesc returns the switch there and does not throw.
     */
    public final TextView messageText;
    /**
     * Holds the third TextView in layout 1, which getTextViewTitle returns. In layout 0 it holds
     * the viewLoading Group, so getTextViewTitle throws ClassCastException there.
     */
    public final View labelView;
    // Layout 0 (the image translation screen) under the names its callers use; null in layout 1.
    public ImageView back;
    public ImageView cameraIcon;
    public ConstraintLayout constraintMenus;
    // The confirm button of either layout: a ConstraintLayout in layout 0, a MaterialButton in 1.
    public View confirmButton;
    public ImageView copyText;
    public ImageView ivHome;
    public CustomZoomageView ivImage;
    /**
     * In layout 0 this is the same CustomZoomageView as ivImage and dividerView.
     */
    public CustomZoomageView separatorView;
    public TextView ivTranslate;
    public IkmWidgetAdView mainAdsNative;
    public ImageView shareText;
    public SwitchCompat switchShowText;
    public View viewBackLayer;
    public Group viewLoading;

    // The rate-us sheet's views (layout 1) under the names its handler uses.
    public IkmWidgetAdView getAdContainer() {
        return nativeAdView;
    }

    public TextView getTextViewTitle() {
        return (TextView) labelView;
    }

    public TextView getTextViewDesc() {
        return messageText;
    }

    public RatingDialogBinding(ConstraintLayout constraintLayout, View view, MaterialButton materialButton, ImageView imageView, EditText editText, FrameLayout frameLayout, IkmWidgetAdView ikmWidgetAdView, ScaleRatingBar scaleRatingBar, RelativeLayout relativeLayout, View view2, TextView textView, TextView textView2, TextView textView3) {
        this.layoutType = 1;
        this.rootLayout = constraintLayout;
        this.accentView = view;
        this.primaryButton = materialButton;
        this.iconView = imageView;
        this.inputField = editText;
        this.contentFrame = frameLayout;
        this.nativeAdView = ikmWidgetAdView;
        this.ratingBar = scaleRatingBar;
        this.ratingLayout = relativeLayout;
        this.dividerView = view2;
        this.titleText = textView;
        this.messageText = textView2;
        this.labelView = textView3;
        // The MaterialButton fills both primaryButton and confirmButton, so getRateButton returns
        // the sheet's button.
        this.confirmButton = materialButton;
    }

    /** The rate button, as the dialog's click handler names it. */
    public final View getRateButton() {
        return this.confirmButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Both cases return rootLayout.
        switch (this.layoutType) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * Each named field takes the same argument as a generic slot, such as back and iconView, or
     * ivImage and dividerView. constraintLayout2 feeds primaryButton, constraintMenus and
     * confirmButton, so getRateButton returns that menu layout here.
     */
    public RatingDialogBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout2, ImageView imageView3, ImageView imageView4, CustomZoomageView customZoomageView, TextView textView, IkmWidgetAdView ikmWidgetAdView, ImageView imageView5, SwitchCompat switchCompat, View view, Group group) {
        this.layoutType = 0;
        this.rootLayout = constraintLayout;
        this.iconView = imageView;
        this.inputField = imageView2;
        this.primaryButton = constraintLayout2;
        this.contentFrame = imageView3;
        this.ratingBar = imageView4;
        this.dividerView = customZoomageView;
        this.titleText = textView;
        this.nativeAdView = ikmWidgetAdView;
        this.ratingLayout = imageView5;
        this.messageText = switchCompat;
        this.accentView = view;
        this.labelView = group;
        this.back = imageView;
        this.cameraIcon = imageView2;
        this.constraintMenus = constraintLayout2;
        this.confirmButton = constraintLayout2;
        this.copyText = imageView3;
        this.ivHome = imageView4;
        this.ivImage = customZoomageView;
        this.separatorView = customZoomageView;
        this.ivTranslate = textView;
        this.mainAdsNative = ikmWidgetAdView;
        this.shareText = imageView5;
        this.switchShowText = switchCompat;
        this.viewBackLayer = view;
        this.viewLoading = group;
    }
}
