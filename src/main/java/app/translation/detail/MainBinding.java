/*
 * Holds one screen's views in fixed fields, with no layout switch. Two of the fields are whole
 * nested bindings, languageBar and historyItem, so their inner views are reached through those
 * objects and not through this class. The constructor only stores what it is given and inflates
 * nothing. getRoot returns rootLayout, the first constructor argument.
 */
package app.translation.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.helper.language.utilitiess.SmartViewPagrrr;

public final class MainBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * topPanel and bottomPanel share the ProductStore type, so their order in the constructor
     * (second and fourth arguments) is what tells them apart.
     */
    public final ProductStore topPanel;
    public final LanguageListBinding languageBar;
    public final ProductStore bottomPanel;
    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;
    public final ConstraintLayout contentLayout;
    /**
     * A nested binding whose own layoutType decides which of its slots and getters hold views.
     */
    public final HistoryItemBinding historyItem;
    public final SmartViewPagrrr viewPager;
    public final TextView titleText;
    public final View dividerView;

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    public MainBinding(ConstraintLayout constraintLayout, ProductStore productStore, LanguageListBinding languageListBinding, ProductStore productStore2, ImageView imageView, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2, HistoryItemBinding historyItemBinding, SmartViewPagrrr smartViewPagrrr, TextView textView, View view) {
        this.rootLayout = constraintLayout;
        this.topPanel = productStore;
        this.languageBar = languageListBinding;
        this.bottomPanel = productStore2;
        this.leftIcon = imageView;
        this.centerIcon = imageView2;
        this.rightIcon = imageView3;
        this.contentLayout = constraintLayout2;
        this.historyItem = historyItemBinding;
        this.viewPager = smartViewPagrrr;
        this.titleText = textView;
        this.dividerView = view;
    }
}
