package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

import translate.all.language.translator.cameratranslator.R;

/**
 * Binds one of several layouts, chosen by layoutType. The other slots are Object because each
 * layout stores a different widget type in the same slot.
 */
public final class HistoryItemBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds.
    public final int layoutType;
    public Object rootLayout;
    public Object checkItems;
    public Object favoriteIcon;
    public Object inputText;
    public Object translatedText;
    public Object dividerView;
    public Object favoriteView;
    public Object historyView;
    public Object dateText;

    /**
     * Type 4 with every slot null, so getRoot returns null until rootLayout is set.
     */
    public HistoryItemBinding() {
        this.layoutType = 4;
    }

    /**
     * Inflates custom_history without attaching it to parent. Every lookup must return non-null or
     * the binding is not created.
     */
    public static HistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.custom_history, parent, false);
        // i always holds the id of the lookup being attempted, so the exception names the first
        // view that came back null.
        int i = R.id.check_items;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.a(R.id.check_items, view);
        if (materialCheckBox != null) {
            i = R.id.guideline2;
            // The guideline only has to exist. It is checked but not stored.
            if (((Guideline) ViewBindings.a(R.id.guideline2, view)) != null) {
                i = R.id.ivFavTranslation;
                ImageView imageView = (ImageView) ViewBindings.a(R.id.ivFavTranslation, view);
                if (imageView != null) {
                    i = R.id.tv_date_history;
                    TextView textView = (TextView) ViewBindings.a(R.id.tv_date_history, view);
                    if (textView != null) {
                        i = R.id.tv_input_text;
                        TextView textView2 = (TextView) ViewBindings.a(R.id.tv_input_text, view);
                        if (textView2 != null) {
                            i = R.id.tv_translated_result;
                            TextView textView3 = (TextView) ViewBindings.a(R.id.tv_translated_result, view);
                            if (textView3 != null) {
                                i = R.id.view_devider;
                                View divider = ViewBindings.a(R.id.view_devider, view);
                                if (divider != null) {
                                    i = R.id.view_fav;
                                    View favorite = ViewBindings.a(R.id.view_fav, view);
                                    if (favorite != null) {
                                        i = R.id.view_history;
                                        View history = ViewBindings.a(R.id.view_history, view);
                                        if (history != null) {
                                            return new HistoryItemBinding((ConstraintLayout) view, materialCheckBox, imageView, textView, textView2, textView3, divider, favorite, history);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Throws NullPointerException naming the first view that was not found.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Every layout type is rooted at the ConstraintLayout in rootLayout.
        switch (this.layoutType) {
            case 0:
                return (ConstraintLayout) this.rootLayout;
            case 1:
                return (ConstraintLayout) this.rootLayout;
            case 2:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    /**
     * The caller chooses layoutType. The slots are filled in argument order, whatever their names
     * suggest.
     */
    public HistoryItemBinding(ConstraintLayout constraintLayout, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, View view2, FrameLayout frameLayout, ViewGroup viewGroup, TextView textView, int layoutType) {
        this.layoutType = layoutType;
        this.rootLayout = constraintLayout;
        this.checkItems = view;
        this.favoriteIcon = imageView;
        this.inputText = imageView2;
        this.translatedText = imageView3;
        this.dividerView = view2;
        this.favoriteView = frameLayout;
        this.historyView = viewGroup;
        this.dateText = textView;
    }

    /**
     * Layout 2, the one built by inflate. The date text is the fourth argument but goes into
     * dateText.
     */
    public HistoryItemBinding(ConstraintLayout constraintLayout, MaterialCheckBox materialCheckBox, ImageView imageView, TextView textView, TextView textView2, TextView textView3, View view, View view2, View view3) {
        this.layoutType = 2;
        this.rootLayout = constraintLayout;
        this.checkItems = materialCheckBox;
        this.favoriteIcon = imageView;
        this.dateText = textView;
        this.inputText = textView2;
        this.translatedText = textView3;
        this.dividerView = view;
        this.favoriteView = view2;
        this.historyView = view3;
    }

    /**
     * Layout 1. The ad widget goes to favoriteView and the ViewPager2 goes to historyView.
     */
    public HistoryItemBinding(ConstraintLayout constraintLayout, MaterialCheckBox materialCheckBox, Group group, ImageView imageView, IkmWidgetAdView ikmWidgetAdView, TabLayout tabLayout, ImageView imageView2, TextView textView, ViewPager2 viewPager2) {
        this.layoutType = 1;
        this.rootLayout = constraintLayout;
        this.checkItems = materialCheckBox;
        this.translatedText = group;
        this.favoriteIcon = imageView;
        this.favoriteView = ikmWidgetAdView;
        this.dividerView = tabLayout;
        this.inputText = imageView2;
        this.dateText = textView;
        this.historyView = viewPager2;
    }
}
