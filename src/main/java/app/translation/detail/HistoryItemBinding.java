/*
 * Binds four layouts through one class, keyed by layoutType. Layout 1 is the history screen and 2
 * the history list row, each with its own inflate. A dictionary word screen takes its type from
 * the caller, and 4, made by the no-argument constructor, holds no views. Each constructor writes
 * its views into shared slots, many typed Object or View, and the getters at the end read them
 * under the names the screens use, some choosing by layoutType. A slot that a constructor does not
 * write stays null, so a getter used on another layout may return null or fail its cast.
 */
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

public final class HistoryItemBinding implements ViewBinding {
    // Selects which of the merged layouts this binding holds.
    public final int layoutType;
    /**
     * Typed Object so that any root fits; getRoot casts it to ConstraintLayout, and each
     * constructor that takes views passes one.
     */
    public Object rootLayout;
    public MaterialCheckBox checkItems;
    public ImageView favoriteIcon;
    public TextView inputText;
    /**
     * Only layout 1 writes this slot, with the group_selection Group that getGroupSelection
     * returns.
     */
    public Object translatedText;
    public Object dividerView;
    /**
     * Holds view_history in layout 2, view_pager in layout 1 and the toolbar ViewGroup on the
     * dictionary screen; getItemLayout returns whichever is set.
     */
    public View favoriteView;
    /**
     * Holds tv_date_history in layout 2, which getTvDate returns, and tv_title in layout 1, which
     * getTvTitle returns.
     */
    public TextView historyView;
    /**
     * Holds tv_input_text in layout 2, read by getTvMessage and, outside layout 1, by getTvTitle.
     */
    public TextView dateText;
    // The views the other layouts hold besides the shared slots.
    public IkmWidgetAdView mainAdsNative;
    public Object resultText;
    public Object toolbar;
    public Object cvDicBriefDetails;
    public Object ivCopy;
    public Object ivShare;
    public View tvDeleteAll;
    public View viewFav;

    public HistoryItemBinding() {
        // Layout 4 sets no slot, so getRoot and every getter return null.
        this.layoutType = 4;
    }

    public static HistoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflates custom_history against parent without attaching it, so the caller must add the
        // row itself.
        View view = layoutInflater.inflate(R.layout.custom_history, parent, false);
        // i always holds the id being checked, so when a lookup fails, the code below names
        // exactly that id. For example, if tv_input_text is absent, i equals R.id.tv_input_text
        // when the chain ends.
        int i = R.id.check_items;
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.check_items);
        if (materialCheckBox != null) {
            i = R.id.guideline2;
            // guideline2 must exist, but the binding does not keep it.
            if (((Guideline) ViewBindings.findChildViewById(view, R.id.guideline2)) != null) {
                i = R.id.ivFavTranslation;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivFavTranslation);
                if (imageView != null) {
                    i = R.id.tv_date_history;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_date_history);
                    if (textView != null) {
                        i = R.id.tv_input_text;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_input_text);
                        if (textView2 != null) {
                            i = R.id.tv_translated_result;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_translated_result);
                            if (textView3 != null) {
                                i = R.id.view_devider;
                                View divider = ViewBindings.findChildViewById(view, R.id.view_devider);
                                if (divider != null) {
                                    i = R.id.view_fav;
                                    View favorite = ViewBindings.findChildViewById(view, R.id.view_fav);
                                    if (favorite != null) {
                                        i = R.id.view_history;
                                        View history = ViewBindings.findChildViewById(view, R.id.view_history);
                                        if (history != null) {
                                            // The argument order puts tv_date_history in
                                            // historyView, tv_input_text in dateText,
                                            // tv_translated_result in inputText, view_fav in
                                            // viewFav and view_history in favoriteView. The
                                            // getters below depend on this order.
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
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Every case returns rootLayout cast to ConstraintLayout; on layout 4 this is null.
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
     * The dictionary word screen; the caller chooses layoutType.
     */
    public HistoryItemBinding(ConstraintLayout constraintLayout, View view, ImageView imageView, ImageView imageView2, ImageView imageView3, View view2, FrameLayout frameLayout, ViewGroup viewGroup, TextView textView, int layoutType) {
        // The same viewGroup fills both toolbar and favoriteView, so getItemLayout returns it. The
        // word's textView goes to dateText, which getTvTitle and getTvMessage return. checkItems,
        // historyView and inputText stay null on this layout.
        this.layoutType = layoutType;
        this.rootLayout = constraintLayout;
        this.cvDicBriefDetails = view;
        this.favoriteIcon = imageView;
        this.ivCopy = imageView2;
        this.ivShare = imageView3;
        this.resultText = view2;
        this.dividerView = frameLayout;
        this.toolbar = viewGroup;
        this.favoriteView = viewGroup;
        this.dateText = textView;
    }

    /**
     * Layout 2, the one built by inflate: the date header, the source text and its translation,
     * the favourite and row touch targets.
     */
    public HistoryItemBinding(ConstraintLayout constraintLayout, MaterialCheckBox materialCheckBox, ImageView imageView, TextView textView, TextView textView2, TextView textView3, View view, View view2, View view3) {
        this.layoutType = 2;
        this.rootLayout = constraintLayout;
        this.checkItems = materialCheckBox;
        this.favoriteIcon = imageView;
        this.historyView = textView;
        this.dateText = textView2;
        this.inputText = textView3;
        this.dividerView = view;
        this.viewFav = view2;
        this.favoriteView = view3;
    }

    /**
     * Layout 1, the history screen: the title, its tabs and their pager, the selection controls.
     */
    public HistoryItemBinding(ConstraintLayout constraintLayout, MaterialCheckBox materialCheckBox, Group group, ImageView imageView, IkmWidgetAdView ikmWidgetAdView, TabLayout tabLayout, ImageView imageView2, TextView textView, ViewPager2 viewPager2) {
        // iv_back lands in favoriteIcon, so getBookmarkIcon and getIvFavTranslation return the
        // back icon on this layout. tab_layout lands in resultText, and tv_title in historyView.
        this.layoutType = 1;
        this.rootLayout = constraintLayout;
        this.checkItems = materialCheckBox;
        this.translatedText = group;
        this.favoriteIcon = imageView;
        this.mainAdsNative = ikmWidgetAdView;
        this.resultText = tabLayout;
        this.tvDeleteAll = imageView2;
        this.historyView = textView;
        this.favoriteView = viewPager2;
    }

    /** Inflates activity_history, the history screen (layout 1). */
    public static HistoryItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent, as the root of a screen.
        View view = layoutInflater.inflate(R.layout.activity_history, null, false);
        int[] ids = {R.id.check_all, R.id.group_selection, R.id.iv_back, R.id.main_ads_native, R.id.tab_layout,
                R.id.tv_delete_all, R.id.tv_title, R.id.view_pager};
        // Checks every id before building and throws for the first absent one in array order. The
        // constructor call then finds each view again with findViewById.
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        return new HistoryItemBinding((ConstraintLayout) view, (MaterialCheckBox) view.findViewById(R.id.check_all),
                (Group) view.findViewById(R.id.group_selection), (ImageView) view.findViewById(R.id.iv_back),
                (IkmWidgetAdView) view.findViewById(R.id.main_ads_native), (TabLayout) view.findViewById(R.id.tab_layout),
                (ImageView) view.findViewById(R.id.tv_delete_all), (TextView) view.findViewById(R.id.tv_title),
                (ViewPager2) view.findViewById(R.id.view_pager));
    }

    // The names the screens read these slots by.
    public MaterialCheckBox getCheckAll() { return checkItems; }
    public MaterialCheckBox getCheckBox() { return checkItems; }
    /**
     * A cast of null passes, so on any layout but 1 this returns null.
     */
    public Group getGroupSelection() { return (Group) translatedText; }
    public ImageView getBookmarkIcon() { return favoriteIcon; }
    public ImageView getIvFavTranslation() { return favoriteIcon; }
    /**
     * Chooses by layout. Layout 1 returns tv_title from historyView. Any other layout returns
     * dateText: tv_input_text on a row, the word text on the dictionary screen and null on layout
     * 4.
     */
    public TextView getTvTitle() { return layoutType == 1 ? historyView : dateText; }
    /**
     * On layout 1 this is tv_title, the same view getTvTitle returns.
     */
    public TextView getTvDate() { return historyView; }
    public TextView getTvMessage() { return dateText; }
    public TextView getTvTranslation() { return inputText; }
    public View getItemLayout() { return favoriteView; }
}
