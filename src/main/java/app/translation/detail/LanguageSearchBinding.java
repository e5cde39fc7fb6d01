/*
 * Collects the language sheet's views into final public fields. Code that already has the inflated
 * sheet calls bind, which looks up every required child by id in a fixed order and either returns
 * a binding with all fields set or throws naming an id it could not find. There is no inflate
 * method here, so inflating the layout is the caller's job. The public constructor also lets a
 * caller build a binding from views it found itself, without bind's checks.
 */
package app.translation.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.android.sdk.widgets.IkmWidgetAdView;
import com.facebook.shimmer.ShimmerFrameLayout;

import translate.all.language.translator.cameratranslator.R;

/**
 * Binding of the OCR language sheet (layout fragment_select_language_sheet_ocr).
 */
public final class LanguageSearchBinding implements ViewBinding {
    /**
     * Public, unlike the private roots of the other bindings, so callers can reach the root
     * directly as well as through getRoot.
     */
    public final ConstraintLayout rootLayout;
    public final EditText etSearch;
    /**
     * Both are ConstraintLayout Groups, each switching the visibility of all the views it
     * references in one call.
     */
    public final Group grpAllLanguages;
    public final Group grpRecentLanguages;
    public final ImageView icClearSearch;
    public final ImageView icCloseSheet;
    public final LinearLayout linearSelector;
    public final IkmWidgetAdView mainAdsNative;
    public final RecyclerView recycleAllLanguages;
    public final RecyclerView recycleRecentLanguages;
    /**
     * Looked up under the id scroll_view_ocr, so the layout must hold a NestedScrollView with that
     * id.
     */
    public final NestedScrollView scrollViewOCR;
    /**
     * A ShimmerFrameLayout from the Facebook shimmer library, which draws a moving highlight over
     * its children while its shimmer runs.
     */
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView tvNoLanguage;
    public final TextView tvSourceSelectedLanguage;
    public final TextView tvTranslationSelectedLanguage;
    /**
     * A ProgressBar here, while the conversation binding types view_loading as a plain View. Both
     * use the one R.id.view_loading constant, so the type required depends only on which layout is
     * bound.
     */
    public final ProgressBar viewLoading;

    /**
     * Assigns the arguments without checking them; only a binding built by bind is known to have
     * no null field.
     */
    public LanguageSearchBinding(ConstraintLayout rootLayout, EditText etSearch, Group grpAllLanguages, Group grpRecentLanguages, ImageView icClearSearch, ImageView icCloseSheet, LinearLayout linearSelector, IkmWidgetAdView mainAdsNative, RecyclerView recycleAllLanguages, RecyclerView recycleRecentLanguages, NestedScrollView scrollViewOCR, ShimmerFrameLayout shimmerLayout, TextView tvNoLanguage, TextView tvSourceSelectedLanguage, TextView tvTranslationSelectedLanguage, ProgressBar viewLoading) {
        this.rootLayout = rootLayout;
        this.etSearch = etSearch;
        this.grpAllLanguages = grpAllLanguages;
        this.grpRecentLanguages = grpRecentLanguages;
        this.icClearSearch = icClearSearch;
        this.icCloseSheet = icCloseSheet;
        this.linearSelector = linearSelector;
        this.mainAdsNative = mainAdsNative;
        this.recycleAllLanguages = recycleAllLanguages;
        this.recycleRecentLanguages = recycleRecentLanguages;
        this.scrollViewOCR = scrollViewOCR;
        this.shimmerLayout = shimmerLayout;
        this.tvNoLanguage = tvNoLanguage;
        this.tvSourceSelectedLanguage = tvSourceSelectedLanguage;
        this.tvTranslationSelectedLanguage = tvTranslationSelectedLanguage;
        this.viewLoading = viewLoading;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * The root must be the sheet's ConstraintLayout. Each result is cast to its declared type on
     * assignment, so a view of another class under a listed id throws ClassCastException instead
     * of being reported as missing.
     */
    public static LanguageSearchBinding bind(View rootView) {
        // Each id is checked in turn; the first one missing from the layout is named in the error.
        int id = R.id.et_search;
        EditText etSearch = ViewBindings.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.grp_all_languages;
            Group grpAllLanguages = ViewBindings.findChildViewById(rootView, id);
            if (grpAllLanguages != null) {
                id = R.id.grp_recent_languages;
                Group grpRecentLanguages = ViewBindings.findChildViewById(rootView, id);
                if (grpRecentLanguages != null) {
                    id = R.id.ic_clear_search;
                    ImageView icClearSearch = ViewBindings.findChildViewById(rootView, id);
                    if (icClearSearch != null) {
                        id = R.id.ic_close_sheet;
                        ImageView icCloseSheet = ViewBindings.findChildViewById(rootView, id);
                        if (icCloseSheet != null) {
                            id = R.id.linear_selector;
                            LinearLayout linearSelector = ViewBindings.findChildViewById(rootView, id);
                            if (linearSelector != null) {
                                id = R.id.main_ads_native;
                                IkmWidgetAdView mainAdsNative = ViewBindings.findChildViewById(rootView, id);
                                if (mainAdsNative != null) {
                                    id = R.id.recycle_all_languages;
                                    RecyclerView recycleAllLanguages = ViewBindings.findChildViewById(rootView, id);
                                    if (recycleAllLanguages != null) {
                                        id = R.id.recycle_recent_languages;
                                        RecyclerView recycleRecentLanguages = ViewBindings.findChildViewById(rootView, id);
                                        if (recycleRecentLanguages != null) {
                                            id = R.id.scroll_view_ocr;
                                            NestedScrollView scrollViewOCR = ViewBindings.findChildViewById(rootView, id);
                                            if (scrollViewOCR != null) {
                                                id = R.id.shimmer_layout;
                                                ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (shimmerLayout != null) {
                                                    id = R.id.tv_no_language;
                                                    TextView tvNoLanguage = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvNoLanguage != null) {
                                                        id = R.id.tv_source_selected_language;
                                                        TextView tvSourceSelectedLanguage = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvSourceSelectedLanguage != null) {
                                                            id = R.id.tv_translation_selected_language;
                                                            TextView tvTranslationSelectedLanguage = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTranslationSelectedLanguage != null) {
                                                                id = R.id.view_loading;
                                                                ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewLoading != null) {
                                                                    // Reached only when all fifteen lookups returned a
                                                                    // view, at the deepest level of nesting.
                                                                    return new LanguageSearchBinding((ConstraintLayout) rootView, etSearch, grpAllLanguages, grpRecentLanguages, icClearSearch, icCloseSheet, linearSelector, mainAdsNative, recycleAllLanguages, recycleRecentLanguages, scrollViewOCR, shimmerLayout, tvNoLanguage, tvSourceSelectedLanguage, tvTranslationSelectedLanguage, viewLoading);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to this single throw. For example, if et_search and
        // grp_all_languages are found but grp_recent_languages is not, id still equals
        // R.id.grp_recent_languages, and getResourceName puts its full name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
