/*
 * Holds the views of the cropper screen as final fields and returns its root constraint layout as
 * the binding root. The constructor takes fourteen views and stores each one under its own name
 * and, for most of them, under one or two more names. Every alias is therefore the same object as
 * its source field, and a change made through one name is seen through the other.
 */
package app.translation.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the cropper screen (layout activity_cropper). The cropper and its callbacks read the
 * same views under several names; each alias below points at the view its constructor argument
 * names.
 */
public final class ActivityCropperBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton btnTranslate;
    public final ImageView imageView;
    public final ImageView ivBack;
    public final ImageView ivSwapLanguage;
    public final IkmWidgetAdView mainAdsNative;
    public final TextView tvSourceLanguage;
    public final TextView tvTranslationLanguage;
    public final TextView txtTessPercentage;
    public final View viewBackLayer;
    public final View viewLayer;
    public final Group viewLoading;
    public final View viewSource;
    public final View viewTranslation;

    /**
     * rootLayout, viewBackLayer and viewLayer have no second name; each field below is assigned
     * from exactly one constructor argument.
     */
    public final ImageView pivotMatrix;
    public final MaterialButton skewMatrix;
    public final ImageView scaleMatrix;
    public final ImageView valuesBuffer;
    public final IkmWidgetAdView anchorAnimation;
    public final TextView translationAnimation;
    public final TextView sourceLabel;
    public final TextView scaleAnimation;
    public final TextView targetLabel;
    public final TextView rotationAnimation;
    public final Group endOpacityAnimation;
    public final Group loadingGroup;
    public final View skewAngleAnimation;
    public final View sourceCard;
    public final View startOpacityAnimation;
    public final View targetCard;

    /**
     * The arguments are stored as given, with no null checks, so a null view leaves its field and
     * all of its aliases null.
     */
    public ActivityCropperBinding(ConstraintLayout rootLayout, MaterialButton btnTranslate, ImageView imageView, ImageView ivBack, ImageView ivSwapLanguage, IkmWidgetAdView mainAdsNative, TextView tvSourceLanguage, TextView tvTranslationLanguage, TextView txtTessPercentage, View viewBackLayer, View viewLayer, Group viewLoading, View viewSource, View viewTranslation) {
        this.rootLayout = rootLayout;
        this.btnTranslate = btnTranslate;
        this.imageView = imageView;
        this.ivBack = ivBack;
        this.ivSwapLanguage = ivSwapLanguage;
        this.mainAdsNative = mainAdsNative;
        this.tvSourceLanguage = tvSourceLanguage;
        this.tvTranslationLanguage = tvTranslationLanguage;
        this.txtTessPercentage = txtTessPercentage;
        this.viewBackLayer = viewBackLayer;
        this.viewLayer = viewLayer;
        this.viewLoading = viewLoading;
        this.viewSource = viewSource;
        this.viewTranslation = viewTranslation;
        // For example, translationAnimation and sourceLabel both hold tvSourceLanguage, and
        // endOpacityAnimation and loadingGroup both hold viewLoading, so hiding loadingGroup hides
        // the same group that viewLoading refers to.
        this.pivotMatrix = imageView;
        this.skewMatrix = btnTranslate;
        this.scaleMatrix = ivBack;
        this.valuesBuffer = ivSwapLanguage;
        this.anchorAnimation = mainAdsNative;
        this.translationAnimation = tvSourceLanguage;
        this.sourceLabel = tvSourceLanguage;
        this.scaleAnimation = tvTranslationLanguage;
        this.targetLabel = tvTranslationLanguage;
        this.rotationAnimation = txtTessPercentage;
        this.endOpacityAnimation = viewLoading;
        this.loadingGroup = viewLoading;
        this.skewAngleAnimation = viewSource;
        this.sourceCard = viewSource;
        this.startOpacityAnimation = viewTranslation;
        this.targetCard = viewTranslation;
    }

    /**
     * Returns the first constructor argument, the root of the layout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
