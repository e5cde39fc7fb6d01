/*
 * Builds a binding for the dictionary tab by inflating its layout and finding fifteen child views
 * by id, and fails with the missing id's name if any is absent. inflate never lets the inflater
 * attach the root and adds it to the parent only when asked, and both inflate overloads end in
 * bind. bind looks up the views in a fixed order, stops at the first one missing, and constructs
 * the binding only after all are found, so a binding never holds a null view. Several getters
 * return the same field under the names the tab's code uses.
 */
package app.translation.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;
import com.dortalor.android.sdk.widgets.IkmWidgetAdView;

import translate.all.language.translator.cameratranslator.R;

/** View binding of layout fragment_dictionary. */
public final class DictionaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final View historyLayout;
    @NonNull
    public final ImageView icClearSearch;
    @NonNull
    public final View loadingView;
    @NonNull
    public final View progressView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View resultsContainer;
    @NonNull
    public final AutoCompleteTextView searchInput;
    @NonNull
    public final IkmWidgetAdView mainAdsNativeHome;
    @NonNull
    public final IkmWidgetAdView bannerAdView;

    @NonNull
    public final ImageView speakButton;

    @NonNull
    public final ImageView micButton;

    @NonNull
    public final TextView wordText;

    @NonNull
    public final TextView definitionText;

    @NonNull
    public final ImageView speakerButton;

    /**
     * Private, so bind is the only way to build one, and every argument has already been checked
     * for null.
     */
    private DictionaryBinding(@NonNull ConstraintLayout rootView, @NonNull View emptyView, @NonNull View historyLayout, @NonNull ImageView icClearSearch, @NonNull View loadingView, @NonNull View progressView, @NonNull RecyclerView recyclerView, @NonNull View resultsContainer, @NonNull AutoCompleteTextView searchInput, @NonNull IkmWidgetAdView mainAdsNativeHome, @NonNull IkmWidgetAdView bannerAdView, @NonNull ImageView speakButton, @NonNull ImageView micButton, @NonNull TextView wordText, @NonNull TextView definitionText, @NonNull ImageView speakerButton) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.historyLayout = historyLayout;
        this.icClearSearch = icClearSearch;
        this.loadingView = loadingView;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.resultsContainer = resultsContainer;
        this.searchInput = searchInput;
        this.mainAdsNativeHome = mainAdsNativeHome;
        this.bannerAdView = bannerAdView;
        this.speakButton = speakButton;
        this.micButton = micButton;
        this.wordText = wordText;
        this.definitionText = definitionText;
        this.speakerButton = speakerButton;
    }

    /** The search field and its clear icon, as the tab's set-up names them. */
    @NonNull
    public AutoCompleteTextView getEtSearch() {
        return searchInput;
    }

    @NonNull
    public AutoCompleteTextView getEtDictionarySearch() {
        return searchInput;
    }

    @NonNull
    public ImageView getClearButton() {
        return icClearSearch;
    }

    /** The tab's native ad widget, as its native listener names it. */
    @NonNull
    public IkmWidgetAdView getNativeAds() {
        return mainAdsNativeHome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root takes no layout params from a parent and is not
     * attached.
     */
    @NonNull
    public static DictionaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DictionaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added afterwards only when asked, and attachToParent true needs a non-null
        // parent for addView to be called on. Passing the parent still lets the root take its
        // layout params from it.
        View root = inflater.inflate(R.layout.fragment_dictionary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DictionaryBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so a break out of the labeled block leaves it
        // naming the view that was missing.
        int id;
        // Each lookup runs only if all earlier ones found their view. For example, with
        // search_input absent the first seven lookups succeed, the eighth breaks out, and the
        // later ids are never searched.
        missingId: {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.history_layout;
            View historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }
            id = R.id.ic_clear_search;
            ImageView icClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (icClearSearch == null) {
                break missingId;
            }
            id = R.id.loading_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.progress_view;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.results_container;
            View resultsContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultsContainer == null) {
                break missingId;
            }
            id = R.id.search_input;
            AutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            // The two ad widgets are required like the rest, so a layout without either one fails
            // to bind.
            id = R.id.main_ads_native_home;
            IkmWidgetAdView mainAdsNativeHome = ViewBindings.findChildViewById(rootView, id);
            if (mainAdsNativeHome == null) {
                break missingId;
            }
            id = R.id.banner_ad_view;
            IkmWidgetAdView bannerAdView = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdView == null) {
                break missingId;
            }
            // From here the ids differ from the field names they fill, for example
            // iv_mic_dictionary fills micButton, but each is still checked in turn.
            id = R.id.iv_speak_dictionary;
            ImageView speakButton = ViewBindings.findChildViewById(rootView, id);
            if (speakButton == null) {
              break missingId;
            }
            id = R.id.iv_mic_dictionary;
            ImageView micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) {
              break missingId;
            }
            id = R.id.tv_word_of_day;
            TextView wordText = ViewBindings.findChildViewById(rootView, id);
            if (wordText == null) {
              break missingId;
            }
            id = R.id.tv_word_definition;
            TextView definitionText = ViewBindings.findChildViewById(rootView, id);
            if (definitionText == null) {
              break missingId;
            }
            id = R.id.iv_speaker_word_of_day;
            ImageView speakerButton = ViewBindings.findChildViewById(rootView, id);
            if (speakerButton == null) {
              break missingId;
            }
            // Reached only when all fifteen lookups succeed. The root is cast to ConstraintLayout,
            // so a layout with another root type throws ClassCastException here.
            return new DictionaryBinding((ConstraintLayout) rootView, emptyView, historyLayout, icClearSearch, loadingView, progressView, recyclerView, resultsContainer, searchInput, mainAdsNativeHome, bannerAdView, speakButton, micButton, wordText, definitionText, speakerButton);
        }
        // Only a missing view reaches here; getResourceName gives the package-qualified name of
        // that id, which the NullPointerException message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
