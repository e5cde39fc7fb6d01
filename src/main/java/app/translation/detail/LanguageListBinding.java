/*
 * Binds one of two language bar layouts in shared slots, with layoutType set by the constructor
 * that ran. Layout 1 holds a header, five icons and a title. Layout 0 holds a header, a
 * LinearLayout, two icons, a DiscreteScrollView picker and two texts. The slots optionView,
 * pickerView and extraView are typed View so that each layout can store a different widget there,
 * and callers must cast them by layoutType.
 */
package app.translation.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class LanguageListBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds.
    public final int layoutType;
    public final ConstraintLayout rootLayout;
    public final ImageView leftIcon;
    public final ConstraintLayout headerLayout;
    public final ImageView rightIcon;
    /**
     * Holds an ImageView in layout 1 and a LinearLayout in layout 0.
     */
    public final View optionView;
    /**
     * Holds an ImageView in layout 1 and the DiscreteScrollView picker in layout 0.
     */
    public final View pickerView;
    /**
     * Holds an ImageView in layout 1 and a second TextView in layout 0.
     */
    public final View extraView;
    public final TextView titleText;

    public LanguageListBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, TextView textView) {
        this.layoutType = 1;
        this.rootLayout = constraintLayout;
        this.leftIcon = imageView;
        this.headerLayout = constraintLayout2;
        this.rightIcon = imageView2;
        this.optionView = imageView3;
        this.pickerView = imageView4;
        this.extraView = imageView5;
        this.titleText = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Both branches return rootLayout, which each constructor sets.
        switch (this.layoutType) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    public LanguageListBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ImageView imageView, ImageView imageView2, DiscreteScrollView discreteScrollView, TextView textView, TextView textView2) {
        this.layoutType = 0;
        this.rootLayout = constraintLayout;
        this.headerLayout = constraintLayout2;
        this.optionView = linearLayout;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.pickerView = discreteScrollView;
        this.titleText = textView;
        this.extraView = textView2;
    }
}
