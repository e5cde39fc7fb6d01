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

    private DictionaryBinding(@NonNull ConstraintLayout rootView, @NonNull View emptyView, @NonNull View historyLayout, @NonNull ImageView icClearSearch, @NonNull View loadingView, @NonNull View progressView, @NonNull RecyclerView recyclerView, @NonNull View resultsContainer, @NonNull AutoCompleteTextView searchInput) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.historyLayout = historyLayout;
        this.icClearSearch = icClearSearch;
        this.loadingView = loadingView;
        this.progressView = progressView;
        this.recyclerView = recyclerView;
        this.resultsContainer = resultsContainer;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DictionaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DictionaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dictionary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DictionaryBinding bind(@NonNull View rootView) {
        int id;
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
            return new DictionaryBinding((ConstraintLayout) rootView, emptyView, historyLayout, icClearSearch, loadingView, progressView, recyclerView, resultsContainer, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
