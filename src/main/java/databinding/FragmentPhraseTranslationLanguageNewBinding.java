/*
 * Holds direct references to the views of the phrase language sheet, so a screen reaches them
 * without looking each one up again. The binding carries no logic: the constructor stores whatever
 * views it is given, and getRoot hands back the ConstraintLayout at the top of the sheet. Every
 * field is final and set once, so a binding stays tied to the one view tree it was built from.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

/** View binding of layout fragment_phrase_translation_language_new (the phrase language sheet). */
public final class FragmentPhraseTranslationLanguageNewBinding implements ViewBinding {
    /**
     * The root is private and is reached only through getRoot, as the ViewBinding contract
     * requires.
     */
    private final ConstraintLayout rootView;
    public final EditText etSearch;
    public final ImageView icClearSearch;
    public final ImageView icCloseSheet;
    public final ImageView icSearch;
    public final IkmWidgetAdView mainAdsNative;
    public final RecyclerView recycleAllLanguages;
    public final TextView tvNoLanguage;
    public final TextView tvSourceSelectedLanguage;
    public final TextView tvTranslationSelectedLanguage;

    /**
     * The views arrive already found in the inflated layout; the constructor does no lookup and no
     * null check, so a null argument stays null in its field.
     */
    public FragmentPhraseTranslationLanguageNewBinding(ConstraintLayout rootView, EditText etSearch, ImageView icClearSearch,
            ImageView icCloseSheet, ImageView icSearch, IkmWidgetAdView mainAdsNative, RecyclerView recycleAllLanguages,
            TextView tvNoLanguage, TextView tvSourceSelectedLanguage, TextView tvTranslationSelectedLanguage) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.icClearSearch = icClearSearch;
        this.icCloseSheet = icCloseSheet;
        this.icSearch = icSearch;
        this.mainAdsNative = mainAdsNative;
        this.recycleAllLanguages = recycleAllLanguages;
        this.tvNoLanguage = tvNoLanguage;
        this.tvSourceSelectedLanguage = tvSourceSelectedLanguage;
        this.tvTranslationSelectedLanguage = tvTranslationSelectedLanguage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
